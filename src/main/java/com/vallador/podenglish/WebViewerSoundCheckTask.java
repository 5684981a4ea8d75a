/*
 * Checks off the main thread whether a pronunciation file exists for a word. It shows the
 * fragment's sound button only if the server answers a HEAD request with status 200.
 */
package com.vallador.podenglish;

import android.os.AsyncTask;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

final class WebViewerSoundCheckTask extends AsyncTask {
    final WebViewerFragment fragment;

    WebViewerSoundCheckTask(WebViewerFragment fragment) {this.fragment = fragment;}

    private static Boolean checkSoundExists(String word) {
        try {
            // setFollowRedirects is static and applies to every HttpURLConnection in the process;
            // here a redirect counts as no sound.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection connection = (HttpURLConnection) new URL(WebViewerFragment.soundUrl(word)).openConnection();
            connection.setRequestMethod("HEAD");
            return (connection.getResponseCode() == HttpURLConnection.HTTP_OK) ? Boolean.TRUE : Boolean.FALSE;
        } catch (Exception unused) {
            // Any network or URL error counts as no sound, so the button stays hidden.
            return Boolean.FALSE;
        }
    }

    protected final Object doInBackground(Object[] params) {
        return checkSoundExists(((String[]) params)[0]);
    }

    protected final void onPostExecute(Object result) {
        Boolean exists = (Boolean) result;
        super.onPostExecute(exists);
        // onPostExecute runs on the main thread, so the button can be changed here.
        this.fragment.soundButton.setVisibility(exists ? View.VISIBLE : View.GONE);
    }
}
