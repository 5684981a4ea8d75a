package com.vallador.podenglish;

import android.widget.Toast;

/**
 * Shows the exception message as a long toast on the UI thread.
 */
final class ErrorToastRunnable
        implements Runnable
    {

        final MemoListCallback owner;
        final Exception exception;

        public final void run()
        {
            Toast.makeText(owner.activity.context, exception.getMessage(), 1).show();
        }

        ErrorToastRunnable(MemoListCallback memolistcallback, Exception exception1)
        {
            super();
            owner = memolistcallback;
            exception = exception1;
        }
    }
