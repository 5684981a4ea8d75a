package com.vallador.podenglish;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback that ignores both outcomes, failure and response alike; the response is only closed.
 */
final class NoOpListCallback implements Callback {
    final EPEpisodeListFragment fragment;

    NoOpListCallback(EPEpisodeListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onFailure(Call call, IOException e) {

    }

    @Override
    public final void onResponse (Call call, Response response) throws IOException {
        response.close();
    }
}
