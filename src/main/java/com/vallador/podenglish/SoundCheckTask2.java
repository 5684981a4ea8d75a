package com.vallador.podenglish;

import android.os.AsyncTask;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uses a HEAD request to decide whether pronunciation audio exists, then shows or hides
 * soundButton on the UI thread.
 */
final class SoundCheckTask2 extends AsyncTask {
    final WebViewerFragment fragment;

    SoundCheckTask2(WebViewerFragment this2) {this.fragment = this2;}

    private static Boolean checkSoundExists(String str) {
        try {
            // setFollowRedirects is static and affects every HttpURLConnection in the process.
            // With it off, a redirect counts as missing, because only 200 passes.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection connection = (HttpURLConnection) new URL(WebViewerFragment.soundUrl(str)).openConnection();
            connection.setRequestMethod("HEAD");
            return (connection.getResponseCode() == HttpURLConnection.HTTP_OK) ? Boolean.TRUE : Boolean.FALSE;
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    protected final Object doInBackground(Object[] objArr) {
        return checkSoundExists(((String[]) objArr)[0]);
    }

    protected final void onPostExecute(Object obj) {
        Boolean valueOf = (Boolean) obj;
        super.onPostExecute(valueOf);
        this.fragment.soundButton.setVisibility(valueOf ? View.VISIBLE : View.GONE);
    }
}
