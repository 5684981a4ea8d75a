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

/**
 * Parses search results into fragment.episodes like EpisodeListCallback, but never sets
 * downloadSize or publishDate, so those keep the Episode defaults.
 */
final class SearchResultCallback implements Callback {
    final EPEpisodeSearchFragment fragment;

    SearchResultCallback(EPEpisodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(() -> showNetworkError());
    }

    /**
     * Tells of the failure and ends loading with the list as it is, so the next scroll to its end
     * asks for the page again.
     */
    private void showNetworkError() {
        Toast.makeText(fragment.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
        if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
        fragment.loading = false;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A non-success reply is told like a failed request, before parsing, so nothing is added.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }
        try {
            // An OkHttp body can be read only once, so it is read here into a string.
            String body = response.body().string();

            JSONObject json = new JSONObject(body);
            JSONArray array = json.getJSONArray("data");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject episodeObject = array.getJSONObject(i);
                    Episode episode = new Episode();
                    episode.epId = episodeObject.getInt("_id");
                    episode.mediaPath = fragment.feed.title;
                    episode.author = fragment.feed.url;
                    // Author plus id, e.g. author "abc" and id 42 give "abc_42".
                    episode.feedTitle = fragment.feed.url + "_" + episodeObject.getInt("_id");
                    episode.epTitle = episodeObject.getString("a_title");
                    episode.setDescription(episodeObject.getString("a_subtitle"));
                    episode.transData = episodeObject.getString("a_mp3_url");
                    episode.scriptUrl = episodeObject.getString("a_script_url");
                    episode.sourceUrl = episodeObject.getString("article_url");
                    episode.videoTitle = episodeObject.getString("a_date");
                    episode.subtitle = episodeObject.getString("etc1");
                    episode.duration = episodeObject.getInt("searchCnt");
                    String mediaType = episodeObject.getString("media_type");
                    // An empty media_type becomes "AUDIO".
                    if(TextUtils.isEmpty(mediaType)) mediaType = "AUDIO";
                    episode.videoPath = mediaType;
                    String imageUrl = episodeObject.getString("a_thumbnail_image");
                    // org.json returns a JSON null as the text "null", so that and the empty
                    // string fall back to the feed's default thumbnail.
                    if(imageUrl==null || imageUrl.equals("null") || imageUrl.equals("")) imageUrl = fragment.feed.imageUrl;
                    episode.imageUrl = imageUrl;
                    fragment.episodes.add(episode);
                }
            }
            // Loading is finished here, on the main thread, only when no progress dialog is in use;
            // SearchDismissListener finishes it when a dialog is dismissed. An empty next page
            // leaves loading set: the list has ended and the scroll listener asks no more.
            if(!fragment.showProgress && array.length() > 0) new Handler(Looper.getMainLooper()).post(() -> EPEpisodeSearchFragment.finishLoading(fragment));
        } catch (JSONException e) {
            Log.d(fragment.TAG, "JSONException " + e.getMessage());
            e.printStackTrace();
            // cancel also dismisses the dialog, so the dismiss below then has nothing left to do.
            // Loading ends with the list as it is, so the next scroll asks for the page again.
            if(fragment.progressDialog != null) fragment.progressDialog.cancel();
            new Handler(Looper.getMainLooper()).post(() -> fragment.loading = false);
        } catch (Exception e) {
            e.printStackTrace();
            if(fragment.progressDialog != null) fragment.progressDialog.cancel();
            new Handler(Looper.getMainLooper()).post(() -> fragment.loading = false);
        }
        if(fragment.progressDialog != null) fragment.progressDialog.dismiss();
    }
}
