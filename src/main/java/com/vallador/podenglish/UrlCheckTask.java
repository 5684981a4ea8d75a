/*
 * Background check for whether a sound file exists for the given text. doInBackground sends a HEAD
 * request to the URL from ExoPlayer.soundUrlFor, and onPostExecute shows the player's sound button
 * only on an HTTP 200 answer and hides it otherwise.
 */
package com.vallador.podenglish;

import android.os.AsyncTask;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

final class UrlCheckTask extends AsyncTask {

    final ExoPlayer player;

    UrlCheckTask(ExoPlayer player) {
        this.player = player;
    }

    private static Boolean checkUrlExists(String... params) {
        String urlStr = params[0];
        try {
            String wav = ExoPlayer.soundUrlFor(urlStr);
            // setFollowRedirects is a static, process-wide HttpURLConnection setting; with it off,
            // a redirect answer is not 200, so it hides the button.
            HttpURLConnection.setFollowRedirects(false);
            URL url = new URL(wav);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            // Any exception, including a malformed URL, counts as not found.
            return false;
        }
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        return checkUrlExists((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean found = (Boolean) result;
        super.onPostExecute(found);
        player.soundButton.setVisibility(found ? View.VISIBLE : View.GONE);
    }
}
