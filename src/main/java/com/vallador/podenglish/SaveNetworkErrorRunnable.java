/*
 * Shows the check-network message as a long toast on the main thread when the save request fails
 * before any response arrives.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class SaveNetworkErrorRunnable
        implements Runnable
    {

        final SaveMemoCallback owner;

        public final void run()
        {
            Toast.makeText(owner.activity.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
        }

        SaveNetworkErrorRunnable(SaveMemoCallback callback)
        {
            super();
            owner = callback;
        }
    }
