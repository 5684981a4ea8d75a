/*
 * Handles the reply to the episode-list request. It builds one Episode from each object in the
 * JSON "data" array, appends them to fragment.episodes and then calls onEpisodesLoaded. Failed
 * requests and non-success codes post a toast and dismiss the progress dialog on the main thread.
 * A parse error is only logged: entries added before the bad item stay in the list and
 * onEpisodesLoaded is skipped.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.vallador.podenglish.episode.Episode;

final class EpisodeListCallback implements Callback {
    final EPEpisodeListFragment fragment;

    EpisodeListCallback(EPEpisodeListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        // Show the error on the main thread's message queue
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // This callback may run off the main thread, so the toast and dialog work is posted to the
        // main looper.
        mainHandler.post(() -> showNetworkError());

    }

    private void showNetworkError() {
        Toast.makeText(fragment.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
        if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A non-success reply is told like a failed request, before parsing, so nothing is added
        // and onEpisodesLoaded is not called.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }
        try {

            // string() reads the whole body into memory and closes it; it can be called only once
            // per response.
            String body = response.body().string();
            JSONObject json = new JSONObject(body);
            // getJSONArray throws JSONException if "data" is missing or is not an array, which
            // skips onEpisodesLoaded.
            JSONArray array = json.getJSONArray("data");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject episodeObject = array.getJSONObject(i);
                    Episode episode = new Episode();
                    episode.epId = episodeObject.getInt("_id");
                    // Episode fields are reused under other names: mediaPath and author carry the
                    // feed's title and URL, and feedTitle is a key of feed URL, "_" and _id; for
                    // example, feed URL u with _id 42 gives "u_42".
                    episode.mediaPath = fragment.feed.title;
                    episode.author = fragment.feed.url;
                    episode.feedTitle = fragment.feed.url + "_" + episodeObject.getInt("_id");
                    episode.epTitle = episodeObject.getString("a_title");
                    episode.setDescription(episodeObject.getString("a_subtitle"));
                    // transData holds the mp3 URL; the adapter checks download state with it and
                    // extracts from it the file name that is matched against downloadingKey.
                    episode.transData = episodeObject.getString("a_mp3_url");
                    episode.scriptUrl = episodeObject.getString("a_script_url");
                    episode.sourceUrl = episodeObject.getString("article_url");
                    // The date string goes into videoTitle, which EpisodeDateComparator sorts on
                    // and the row shows as its date.
                    episode.videoTitle = episodeObject.getString("a_date");
                    episode.subtitle = episodeObject.getString("etc1");
                    episode.duration = episodeObject.getInt("searchCnt");
                    episode.downloadSize = episodeObject.getInt("exp_cnt");
                    episode.publishDate = episodeObject.getString("subtitle_use_yn");
                    String mediaType = episodeObject.getString("media_type");
                    // getString throws if media_type is absent; an empty value defaults to AUDIO,
                    // which the row treats as playable audio.
                    if(TextUtils.isEmpty(mediaType)) mediaType = "AUDIO";
                    episode.videoPath = mediaType;
                    String imageUrl = episodeObject.getString("a_thumbnail_image");
                    // A thumbnail sent as JSON null comes back from getString as the text "null",
                    // so it falls back to the feed's image just like an empty string.
                    if(imageUrl==null || imageUrl.equals("null") || imageUrl.equals("")) imageUrl = fragment.feed.imageUrl;
                    episode.imageUrl = imageUrl;
                    fragment.episodes.add(episode);
                }

            }
            // Reached only when every item parsed, including when the array is empty.
            EPEpisodeListFragment.onEpisodesLoaded(fragment);
        } catch (JSONException e) {
            Log.d(fragment.TAG, "JSONException " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success and after a parse error, so the dialog is closed either way; unlike
        // the failure path, this call is not posted to the main thread.
        if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
    }
}
