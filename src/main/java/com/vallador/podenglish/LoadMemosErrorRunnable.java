/*
 * Posted by the memo-load callback when reading or parsing the reply fails; it shows the
 * exception's message as a long toast on the list screen.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class LoadMemosErrorRunnable implements Runnable {
    final LoadMemosCallback callback;
    final Exception error;

    LoadMemosErrorRunnable(LoadMemosCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.listActivity.context, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
