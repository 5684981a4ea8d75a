/*
 * Posted by the memo copy callback when the reply cannot be read or parsed, or holds no result; it
 * shows the exception's message as a long toast.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class SaveMemoErrorRunnable implements Runnable {
    final CopyMemoCallback callback;
    final Exception error;

    SaveMemoErrorRunnable(CopyMemoCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.listActivity.context, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
