/*
 * Checks in the background whether the sound URL built from the given string answers a HEAD
 * request with 200, then shows or hides the player's sound button to match.
 */
package com.vallador.podenglish;

import android.os.AsyncTask;
import android.widget.ImageButton;

import java.net.HttpURLConnection;
import java.net.URL;

final class YouTubeUrlCheckTask extends AsyncTask<String, Void, Boolean> {
    final ValladorYouTubePlayer player;

    YouTubeUrlCheckTask(ValladorYouTubePlayer player) {
        this.player = player;
    }

    private static Boolean checkUrl(String... urls) {
        String urlStr = urls[0];
        boolean result = false;

        try {
            String buildSoundUrl = ValladorYouTubePlayer.buildSoundUrl(urlStr);
            // This static setting turns off redirect following for every HttpURLConnection created
            // afterwards in the process, so a redirect reply counts as unavailable here.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection httpURLConnection = (HttpURLConnection) (new URL(buildSoundUrl)).openConnection();
            httpURLConnection.setRequestMethod("HEAD");
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                result = true;
            }
        } catch (Exception exception) {
            // Any failure, such as a bad URL or a network error, yields false and hides the
            // button.
            result = false;
        }

        return result;
    }

    protected final Boolean doInBackground(String... urls) {
        return checkUrl(urls);
    }

    protected final void onPostExecute(Boolean available) {
        super.onPostExecute(available);
        if (available) {
            this.player.soundButton.setVisibility(ImageButton.VISIBLE);
        } else {
            this.player.soundButton.setVisibility(ImageButton.GONE);
        }
    }
}
