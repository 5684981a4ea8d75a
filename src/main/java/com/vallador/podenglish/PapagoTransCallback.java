/*
 * OkHttp callback for the translation request. A failed call is only logged, an unsuccessful
 * response closes the response and shows a toast, and a successful one hands its body to
 * PapagoParseRunnable on the main thread.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class PapagoTransCallback implements Callback {
    final StudyMemoActivity activity;

    PapagoTransCallback(StudyMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Nothing is shown to the user here, only logged.
        Log.d("StudyMemoActivity", "papagoTransCallback onFailure " + e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Log.d("StudyMemoActivity", "papagoTransCallback onResponse " + response.isSuccessful());
        if (!response.isSuccessful()) {
            response.close();
            // OkHttp calls back on a worker thread; the toast has to be shown on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.context, "papagoTransCallback isSuccessful false", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // The body is read here on the OkHttp thread because string() is blocking I/O and also
        // closes the body; the view is touched only in the posted runnable.
        new Handler(Looper.getMainLooper()).post(new PapagoParseRunnable(this, response.body().string()));
    }
}
