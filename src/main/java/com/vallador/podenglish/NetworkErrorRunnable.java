package com.vallador.podenglish;

import android.widget.Toast;

final class NetworkErrorRunnable
        implements Runnable
    {

        final MemoListCallback owner;

        public final void run()
        {
            // 8 is View.GONE and 1 is Toast.LENGTH_LONG. Both spinners are hidden before the
            // network message.
            owner.activity.mProTrans.setVisibility(8);
            owner.activity.mProMemo.setVisibility(8);
            Toast.makeText(owner.activity.context, R.string.msg_check_network, 1).show();
        }

        NetworkErrorRunnable(MemoListCallback memolistcallback)
        {
            super();
            owner = memolistcallback;
        }
    }
