/*
 * Posted by the memo copy callback when the request fails at the network level; it shows the
 * check-network message as a long toast.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class SaveMemoFailRunnable implements Runnable {
    final CopyMemoCallback callback;

    SaveMemoFailRunnable(CopyMemoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.listActivity.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
    }
}
