package com.vallador.podenglish;

import android.widget.Toast;

/**
 * Runnable that shows the exception's message in a long toast.
 */
final class ErrorToastRunnable2 implements Runnable {
    final Exception error;
    final SaveMemoCallback host;

    ErrorToastRunnable2(SaveMemoCallback host, Exception error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public final void run() {
        Toast.makeText(this.host.activity.context, this.error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
