/*
 * OkHttp callback for ValladorYouTubePlayer's subtitle list request. It runs on OkHttp's
 * background thread, so every UI step is posted to the main looper. A network failure posts a
 * toast runnable, and a response is parsed with Gson into player.subtitles using the type from
 * SubtitleListTypeToken. Whether parsing succeeds or throws, RefreshSubtitlesRunnable is posted
 * afterwards.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class YouTubeSubtitleCallback implements Callback {
    final ValladorYouTubePlayer player;

    YouTubeSubtitleCallback(ValladorYouTubePlayer player) {this.player = player;}

    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new NetworkErrorToastRunnable(this));
    }

    public final void onResponse(Call call, Response response) throws IOException {
        Handler handler = new Handler(Looper.getMainLooper());
        // The body is read once as a whole string before parsing.
        String body = response.body().string();
        try {
            this.player.subtitles =
                    new GsonBuilder().create().fromJson(body, new SubtitleListTypeToken(this).getType());
            // Logging reads the first element, so an empty or null list throws here and takes the
            // error-toast path.
            Log.d("VideoPlayer", "gson - mSubtitleFiles " + this.player.subtitles.get(0).subtitle);
        } catch (Exception e) {
            handler.post(new SubtitleErrorToastRunnable(this, e));
            e.printStackTrace();
        }
        handler.post(new RefreshSubtitlesRunnable(this));
    }
}
