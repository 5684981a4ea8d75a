package com.vallador.podenglish.fragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the play-count request of a home episode: the count is fire-and-forget, so both
 * outcomes are ignored.
 */
final class SearchCountCallback implements Callback {
	final HomeFragment fragment;

	SearchCountCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		response.close();
	}
}
