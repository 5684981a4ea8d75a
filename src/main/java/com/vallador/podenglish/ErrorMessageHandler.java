/*
 * Maps message codes to long toasts that name a recording or file error. The toasts run on the
 * looper this handler was created on. The activity serves only as the toast context.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows codes 2 to 8 as long toasts naming the error. Any other code shows
 * nothing.
 */
final class ErrorMessageHandler extends Handler {
    final ScriptStudyActvity activity;

    ErrorMessageHandler(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // The text is the constant's name written literally, not a string resource, so it
                // is shown untranslated.
                Toast.makeText(this.activity, "MSG_ERROR_GET_MIN_BUFFERSIZE", Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(this.activity, "MSG_ERROR_CREATE_FILE", Toast.LENGTH_LONG).show();
                break;
            case 4:
                Toast.makeText(this.activity, "MSG_ERROR_REC_START", Toast.LENGTH_LONG).show();
                break;
            case 5:
                Toast.makeText(this.activity, "MSG_ERROR_AUDIO_RECORD", Toast.LENGTH_LONG).show();
                break;
            case 6:
                Toast.makeText(this.activity, "MSG_ERROR_AUDIO_ENCODE", Toast.LENGTH_LONG).show();
                break;
            case 7:
                Toast.makeText(this.activity, "MSG_ERROR_WRITE_FILE", Toast.LENGTH_LONG).show();
                break;
            case 8:
                // This last case falls into an empty default, so it acts as if it ended with a
                // break.
                Toast.makeText(this.activity, "MSG_ERROR_CLOSE_FILE", Toast.LENGTH_LONG).show();
            default:
        }
    }
}
