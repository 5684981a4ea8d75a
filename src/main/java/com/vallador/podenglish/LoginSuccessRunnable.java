/*
 * Runs on the main thread after a login response with a non-negative code. It shows the success
 * toast, stores the first result's msg as the user id in the account preferences, then refreshes
 * the screen with updateUi(true).
 */
package com.vallador.podenglish;

import android.widget.Toast;

import com.vallador.podenglish.model.ModelJobResult;

import java.util.ArrayList;

final class LoginSuccessRunnable implements Runnable {
    final LoginCallback callback;
    final ArrayList<ModelJobResult> results;

    LoginSuccessRunnable(LoginCallback callback, ArrayList<ModelJobResult> results) {
        this.callback = callback;
        this.results = results;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity.context, R.string.msg_login_success, Toast.LENGTH_LONG).show();
        // results is not empty here, since LoginCallback has already read element 0.
        this.callback.activity.accountPref.setUserId(this.results.get(0).msg);
        this.callback.activity.updateUi(true);
    }
}
