package com.vallador.podenglish.fragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp invokes both methods on a background thread, not the UI thread.
 */
final class HomeFragmentCallback implements Callback {
	final HomeFragment fragment;

	HomeFragmentCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onFailure(Call call, IOException e) {

	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
	}
}
