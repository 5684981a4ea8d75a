package com.vallador.podenglish;

import android.view.View;

/**
 * Hides the translation and memo progress bars on the UI thread.
 */
final class HideProgressRunnable
        implements Runnable
    {

        final MemoListCallback owner;

        public final void run()
        {
            owner.activity.mProTrans.setVisibility(View.GONE);
            owner.activity.mProMemo.setVisibility(View.GONE);
        }

        HideProgressRunnable(MemoListCallback callback)
        {
            super();
            owner = callback;
        }
    }
