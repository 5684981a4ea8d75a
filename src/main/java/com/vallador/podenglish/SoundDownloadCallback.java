package com.vallador.podenglish;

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
     * Failures are dropped, so the activity gets no callback.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.body().bytes());
        }
        this.activity.onSoundDownloaded(file.getAbsolutePath());
    }
}
