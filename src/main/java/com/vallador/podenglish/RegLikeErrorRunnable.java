/*
 * Posted by the like callback when the reply cannot be read or parsed; it shows the exception's
 * message as a long toast on the list screen.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class RegLikeErrorRunnable implements Runnable {
    final RegLikeCallback callback;
    final Exception error;

    RegLikeErrorRunnable(RegLikeCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.listActivity.context, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
