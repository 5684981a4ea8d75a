/*
 * Handles the answer to the home sections request. A parsed body replaces the fragment's sections,
 * refreshes its adapter and closes the loading dialog. A network error or a body Gson cannot parse
 * shows the check-network toast and closes the dialog instead. Both outcomes are posted to the
 * main looper, where the fragment's views are touched.
 */
package com.vallador.podenglish.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vallador.podenglish.R;
import com.vallador.podenglish.com.SectionData;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp invokes both methods on a background thread, not the UI thread.
 */
final class EpisodeListCallback implements Callback {
	final HomeFragment fragment;

	EpisodeListCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onFailure(Call call, IOException e) {
		new Handler(Looper.getMainLooper()).post(() -> showNetworkError());
	}

	private void showNetworkError() {
		Toast.makeText(fragment.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
		// The dialog may be null, and the toast still shows without one.
		if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
	}

	/**
	 * The body is a JSON array of sections; the rows are shown on the main thread.
	 */
	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		ArrayList<SectionData> sections;
		try {
			sections = new Gson().fromJson(response.body().string(), new SectionListTypeToken(this).getType());
		} catch (RuntimeException e) {
			e.printStackTrace();
			// A malformed body takes the network-failure path, so the user sees the same toast.
			onFailure(call, new IOException(e));
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> showSections(sections));
	}

	private void showSections(ArrayList<SectionData> sections) {
		fragment.sections = sections;
		fragment.adapter.notifyDataSetChanged();
		if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
	}
}
