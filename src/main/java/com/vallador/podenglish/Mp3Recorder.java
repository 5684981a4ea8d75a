/*
 * Holds the settings and running flag for one MP3 voice recording. start hands the object to a new
 * RecordEncodeThread, which reads these fields. stop clears the flag that the thread's loop
 * checks.
 */
package com.vallador.podenglish;

import android.os.Handler;

public final class Mp3Recorder {
    static {
        // Loads the native LAME library when the class is first used.
        System.loadLibrary("mp3lame");
    }

    boolean recording = false;
    Handler handler = null;
    int sampleRate = 8000;
    String outputPath, title;

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void setOutput(String path, String title) {
        this.outputPath = path;
        this.title = title;
    }

    public final void start() {
        if (recording) return;

        new RecordEncodeThread(this).start();
    }

    public final boolean isRecording() {
        return recording;
    }

    public final void stop() {
        recording = false;
    }

}
