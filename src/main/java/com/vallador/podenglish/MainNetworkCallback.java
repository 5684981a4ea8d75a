package com.vallador.podenglish;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Failures only print a stack trace. Responses are accepted, closed and ignored.
 */
final class MainNetworkCallback implements Callback {
    final Main activity;

    MainNetworkCallback(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        response.close();
    }
}
