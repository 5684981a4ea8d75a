/*
 * Posted by the memo-load callback when the request fails at the network level; it shows the
 * check-network message as a long toast.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class LoadMemosFailRunnable implements Runnable {
    final LoadMemosCallback callback;

    LoadMemosFailRunnable(LoadMemosCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.listActivity.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
    }
}
