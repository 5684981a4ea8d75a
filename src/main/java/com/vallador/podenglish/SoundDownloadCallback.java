/*
 * Saves a downloaded sound clip to the given file, then passes the file's absolute path to the
 * activity's onSoundDownloaded.
 */
package com.vallador.podenglish;

import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class SoundDownloadCallback implements Callback {

    final ScriptStudyActvity activity;
    final File file;

    SoundDownloadCallback(ScriptStudyActvity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    /**
     * A failure shows the network message; the clip is fetched again on the next play.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        // The toast is posted to the UI thread because this callback may run elsewhere.
        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.msg_check_network, Toast.LENGTH_LONG).show());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // An unsuccessful status closes the response and returns with no toast and no callback.
        if (!response.isSuccessful()) {
            response.close();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // bytes() loads the whole clip into memory before writing, and try-with-resources
            // closes the stream even if the write fails.
            out.write(response.body().bytes());
        }
        // Called directly, not posted to the UI thread like the failure toast, and only after the
        // file is written and closed.
        this.activity.onSoundDownloaded(file.getAbsolutePath());
    }
}
