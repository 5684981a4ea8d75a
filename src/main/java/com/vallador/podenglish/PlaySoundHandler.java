/*
 * Plays the current expression when message code 0 arrives and ignores every other code. It runs
 * on the looper this handler was created on.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PlaySoundHandler extends Handler {
    final ScriptStudyActvity activity;

    PlaySoundHandler(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            Log.d(this.activity.logTag, "mHandler 0/ playNativeSound() call");
            this.activity.playExpression();
        }
    }
}
