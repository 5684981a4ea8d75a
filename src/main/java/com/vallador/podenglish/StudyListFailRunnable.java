/*
 * Posted to the main thread after the study-list request fails. It shows a network-check toast and
 * closes the fragment's progress dialog if there is one.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class StudyListFailRunnable implements Runnable {
    final StudyListCallback callback;

    StudyListFailRunnable(StudyListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();

        if (callback.fragment.progressDialog != null) {
            callback.fragment.progressDialog.dismiss();
        }
    }
}
