package com.vallador.podenglish;

/**
 * Hides the translation and memo progress bars on the UI thread; 8 is View.GONE.
 */
final class HideProgressRunnable
        implements Runnable
    {

        final MemoListCallback owner;

        public final void run()
        {
            owner.activity.mProTrans.setVisibility(8);
            owner.activity.mProMemo.setVisibility(8);
        }

        HideProgressRunnable(MemoListCallback memolistcallback)
        {
            super();
            owner = memolistcallback;
        }
    }
