/*
 * Declares static native methods for an MP3 encoder implemented in native code. initDefault passes
 * 1, 32 and 5 as init's outChannels, outBitrate and quality, and passes its other arguments
 * through.
 */
package com.vallador.podenglish.lame;

public class SimpleLame {
    public static void initDefault(int inSampleRate, int outSampleRate, String id3tag) {
        init(inSampleRate, 1, outSampleRate, 32, 5, id3tag);
    }

    public static native void init(int inSampleRate, int outChannels, int outSampleRate, int outBitrate, int quality, String id3tag);

    public static native int encode(short[] leftBuffer, short[] rightBuffer, int samples, byte[] mp3Buffer);

    public static native int flush(byte[] mp3Buffer);

    public static native void close();
}
