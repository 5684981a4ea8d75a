/*
 * Appends each object of the response's "data" array to fragment.feeds, converted by
 * CpFeedCallback.feedOf. After that it dismisses the progress dialog. On a network failure it
 * instead posts a toast and the dismissal to the main thread.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp callback of the feed-group request: appends the feeds of the "data" array to
 * fragment.feeds, then closes the dialog, whose dismiss listener shows or caches them.
 */
final class FeedResponseCallback implements Callback {
    final EPFeedListFragment fragment;

    FeedResponseCallback(EPFeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // OkHttp calls this off the main thread, so the toast is posted to the main Looper.
        new Handler(Looper.getMainLooper()).post(() -> showNetworkError());
    }

    private void showNetworkError() {
        Toast.makeText(fragment.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
        if (fragment.mProgressDialog != null) fragment.mProgressDialog.dismiss();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The HTTP status is not checked; any body is parsed, and a JSONException keeps the feeds
        // appended before it.
        try {
            JSONArray dataJsonArr = new JSONObject(response.body().string()).getJSONArray("data");
            for (int i = 0; i < dataJsonArr.length(); i++) {
                // feeds is appended here on the OkHttp thread.
                fragment.feeds.add(CpFeedCallback.feedOf(dataJsonArr.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.d(fragment.TAG, "JSONException " + e.getMessage());
        }
        // Runs after a full parse or a JSONException; an IOException from reading the body
        // propagates and skips it.
        if (fragment.mProgressDialog != null) fragment.mProgressDialog.dismiss();
    }
}
