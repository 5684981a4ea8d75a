/*
 * Shows the caught exception's message as a long toast on the login activity's context;
 * LoginCallback posts it to the main thread when parsing fails.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class LoginErrorRunnable implements Runnable {
    final LoginCallback callback;
    final Exception exception;

    LoginErrorRunnable(LoginCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity.context, this.exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
