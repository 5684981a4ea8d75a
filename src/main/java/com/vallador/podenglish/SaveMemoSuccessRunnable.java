/*
 * Posted by the memo copy callback only when the first job result's rtnCode is 0; it shows the
 * save-success message as a long toast.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class SaveMemoSuccessRunnable implements Runnable {
    final CopyMemoCallback callback;

    SaveMemoSuccessRunnable(CopyMemoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.listActivity.context, R.string.msg_save_success, Toast.LENGTH_LONG).show();
    }
}
