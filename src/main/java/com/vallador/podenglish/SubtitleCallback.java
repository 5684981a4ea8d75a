/*
 * Receives the subtitle JSON for the player. Gson parses the body into player.subtitles as an
 * ArrayList of Subtitle, and player.loadSubtitles is then posted to the main thread. A parse error
 * first posts a toast with the exception message, and a network failure only posts the
 * check-network toast.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class SubtitleCallback implements Callback {

    final ExoPlayer player;

    SubtitleCallback(ExoPlayer player) {
        this.player = player;
    }


    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(() -> showNetworkError());
    }

    public final void onResponse(Call call, Response response) throws IOException {

        // The body is read outside the try, so an IOException here propagates out of onResponse
        // and skips both the toast and the loadSubtitles post.
        String responseData = response.body().string();
        try {
            Gson gson = new GsonBuilder().create();
            player.subtitles = gson.fromJson(responseData, new SubtitleListType(this).getType());
        } catch (Exception e) {
            e.printStackTrace();

            // The error toast is posted before the loadSubtitles call below, and the main looper
            // runs them in that order.
            new Handler(Looper.getMainLooper()).post(() -> showError(e));
        }

        new Handler(Looper.getMainLooper()).post(() -> onSubtitlesLoaded());

    }

    private void onSubtitlesLoaded() {
        player.loadSubtitles();
    }


    private void showError(Exception e) {
        Toast.makeText(player.context, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void showNetworkError() {
        Toast.makeText(player.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
    }
}
