/*
 * Posted by MemoListCallback when the request itself fails. It hides the translation and memo
 * progress bars and shows the check-network message as a long toast.
 */
package com.vallador.podenglish;

import android.view.View;
import android.widget.Toast;

final class NetworkErrorRunnable
        implements Runnable
    {

        final MemoListCallback owner;

        public final void run()
        {
            // Both spinners are hidden before the network message.
            owner.activity.mProTrans.setVisibility(View.GONE);
            owner.activity.mProMemo.setVisibility(View.GONE);
            Toast.makeText(owner.activity.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
        }

        NetworkErrorRunnable(MemoListCallback callback)
        {
            super();
            owner = callback;
        }
    }
