/*
 * Checks in the background whether the word's sound URL from StudyMemoActivity.buildSoundUrl
 * answers a HEAD request with 200, and afterwards shows mBtn_sound only if it did.
 */
package com.vallador.podenglish;

import android.os.AsyncTask;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

final class SoundCheckTask extends AsyncTask<String, Void, Boolean> {
    final StudyMemoActivity activity;

    SoundCheckTask(StudyMemoActivity activity) {
        this.activity = activity;
    }

    private static Boolean isUrlReachable(String... words) {
        // Only the first argument is used.
        String word = words[0];
        try {
            String soundUrl = StudyMemoActivity.buildSoundUrl(word);
            // setFollowRedirects is static and applies to every HttpURLConnection in the process;
            // with it off, a redirect returns 3xx and counts as unavailable.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(soundUrl).openConnection();
            httpURLConnection.setRequestMethod("HEAD");
            return Boolean.valueOf(httpURLConnection.getResponseCode() == 200);
        } catch (Exception e) {
            // Any failure, such as no network or a malformed URL, gives false, which hides the
            // button.
            return Boolean.FALSE;
        }
    }

    @Override
    protected final Boolean doInBackground(String[] words) {
        return isUrlReachable(words);
    }

    @Override
    protected final void onPostExecute(Boolean reachable) {
        super.onPostExecute(reachable);
        this.activity.mBtn_sound.setVisibility(reachable ? View.VISIBLE : View.GONE);
    }
}
