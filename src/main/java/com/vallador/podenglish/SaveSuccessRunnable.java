/*
 * Runs on the main thread after a save returns rtnCode 0. It shows the success toast, then calls
 * the activity's prepareInput.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class SaveSuccessRunnable
        implements Runnable
    {

        final SaveMemoCallback owner;

        public final void run()
        {
            Toast.makeText(owner.activity.context, R.string.msg_save_success, Toast.LENGTH_LONG).show();
            owner.activity.prepareInput();
        }

        SaveSuccessRunnable(SaveMemoCallback callback)
        {
            super();
            owner = callback;
        }
    }
