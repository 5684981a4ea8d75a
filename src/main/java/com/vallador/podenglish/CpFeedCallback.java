/*
 * Handles the OkHttp answer to a feed-list request for CPFeedListFragment. A successful body is
 * parsed as JSON whose "data" array holds one object per feed, and feedOf turns each object into a
 * Sentence kept in a local list. That list is then posted to the main thread, where it is appended
 * to the fragment's feedList and the list view's adapter is notified; the progress dialog is
 * dismissed. Network failures and non-2xx answers go through onFailure, which posts an error task
 * to the main thread instead.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vallador.podenglish.episode.Sentence;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CpFeedCallback implements Callback {
    final CPFeedListFragment fragment;

    CpFeedCallback(CPFeedListFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * OkHttp calls this off the main thread, so the error task is posted to the main looper, where
     * it can touch views.
     */
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new NetworkErrorTask(this));
    }

    public final void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            // A non-2xx status is told like a failed request, and no feeds are added.
            response.close();
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }
        // A parse error partway through keeps the feeds read so far, because the list is still
        // posted below.
        ArrayList<Sentence> feeds = new ArrayList<>();
        try {
            String responseData = response.body().string();
            JSONObject rootJson = new JSONObject(responseData);
            JSONArray dataJsonArr = rootJson.getJSONArray("data");

            if (dataJsonArr.length() > 0) {
                for (int i = 0; i < dataJsonArr.length(); i++) {
                    feeds.add(feedOf(dataJsonArr.getJSONObject(i)));

                }
            }
        } catch (JSONException e) {
            Log.d(fragment.tag, "JSONException " + e.getMessage());
            e.printStackTrace();
            if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
        }
        // The feeds join the list on the main thread, where its adapter reads it, before the
        // dismiss listener shows them; a dialog closed by Back has shown the list already.
        new Handler(Looper.getMainLooper()).post(() -> {
            fragment.feedList.addAll(feeds);
            if (fragment.listView.getAdapter() != null) fragment.listView.getAdapter().notifyDataSetChanged();
        });
        if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
    }

    /** One feed of a feed-list answer. */
    static Sentence feedOf(JSONObject feedJson) throws JSONException {
        // Every key must be present with a usable type, or getInt or getString throws
        // JSONException, and the caller then skips the rest of the array.
        Sentence feed = new Sentence(feedJson.getInt("feed_id"), feedJson.getString("feed_title"), feedJson.getString("feed_key"), feedJson.getString("thumbnail"));
        feed.episodeCount = feedJson.getInt("feed_cnt");
        feed.newEpisodeCount = feedJson.getInt("feed_new_cnt");
        feed.latestTitle = feedJson.getString("lately_feed_title");
        return feed;
    }
}
