/*
 * Shows an exception's message as a long toast. MemoListCallback posts it to the main looper when
 * a memo list response cannot be parsed.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class ErrorToastRunnable
        implements Runnable
    {

        final MemoListCallback owner;
        final Exception exception;

        public final void run()
        {
            Toast.makeText(owner.activity.context, exception.getMessage(), Toast.LENGTH_LONG).show();
        }

        ErrorToastRunnable(MemoListCallback callback, Exception exception)
        {
            super();
            owner = callback;
            this.exception = exception;
        }
    }
