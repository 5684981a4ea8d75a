/*
 * Runs on the main thread after a failed site-list request: it shows the check-network toast
 * through the fragment's context and dismisses the progress dialog if there is one.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class NetworkErrorToast implements Runnable {
    final SiteListCallback callback;

    NetworkErrorToast(SiteListCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        Toast.makeText(callback.fragment.context,R.string.msg_check_network, Toast.LENGTH_LONG).show();

        if(callback.fragment.progressDialog != null)
            callback.fragment.progressDialog.dismiss();
    }
}
