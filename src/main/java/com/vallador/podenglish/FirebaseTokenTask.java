/*
 * Fetches the Firebase instance ID token on a background thread and hands it, with the activity,
 * to Main.registerToken. The task's result is always the empty string, and onPostExecute does
 * nothing.
 */
package com.vallador.podenglish;

import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;

final class FirebaseTokenTask extends AsyncTask {
    final Main activity;

    FirebaseTokenTask(Main activity) {
        this.activity = activity;
    }

    private String fetchToken() {
        // Any exception from the token fetch or the registration is swallowed, so a failure is
        // silent.
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            Main.registerToken(this.activity, token);
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchToken();
    }

    @Override
    protected final void onPostExecute(Object result) {
    }
}
