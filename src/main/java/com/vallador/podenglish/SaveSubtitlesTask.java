/*
 * Writes the player's parsed subtitles as JSON to a file in the app storage path, on a background
 * thread.
 */
package com.vallador.podenglish;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

final class SaveSubtitlesTask extends AsyncTask<Void, Void, Void> {
     final ValladorYouTubePlayer player;

    SaveSubtitlesTask(ValladorYouTubePlayer player) {
        this.player = player;
    }

    private Void saveSubtitles() {
        try {
            File savePath = new File(Main.storagePath, this.player.subtitleFileName());
            // The whole list is serialized to one string before the file is opened, so a
            // serialization failure leaves the file untouched.
            String jsonSubtitles = (new GsonBuilder()).create().toJson(this.player.parsedSubtitles);
            // Both are closed even when the write fails.
            try (FileOutputStream fos = new FileOutputStream(savePath);
                 OutputStreamWriter writer = new OutputStreamWriter(fos)) {
                // OutputStreamWriter without a charset uses the platform default encoding.
                writer.write(jsonSubtitles);
            }
            Log.d("VideoPlayer", "saveSubtitles success mSubtitles " + this.player.parsedSubtitles.size());
        } catch (IOException e) {
            // Write failures are only logged; the task returns null either way and reports nothing
            // back.
            Log.d("VideoPlayer", e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    protected final Void doInBackground(Void... params) {
        return this.saveSubtitles();
    }
}
