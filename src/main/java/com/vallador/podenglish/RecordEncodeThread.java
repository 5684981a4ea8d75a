/*
 * Records 16-bit mono microphone audio at the recorder's sample rate, encodes it to MP3 through
 * the native SimpleLame wrapper and writes it to the recorder's output path. It sets
 * recorder.recording once the encoder is set up, then loops until stop clears that flag or a step
 * fails, and afterwards flushes the encoder and closes the file. Progress and each failure are
 * reported to the handler as empty messages with distinct codes. Nested finally blocks release the
 * AudioRecord, close the encoder and clear the flag on every path after the encoder is
 * initialised.
 */
package com.vallador.podenglish;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.vallador.podenglish.lame.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class RecordEncodeThread extends Thread {

    final Mp3Recorder recorder;

    RecordEncodeThread(Mp3Recorder mp3Recorder) {
        this.recorder = mp3Recorder;
    }

    @Override
    public void run() {
        // Runs this thread at audio priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        int bufferRead = 0;
        // A negative result means the device rejects this rate and format; message 2 is then sent
        // before anything is opened.
        int bufferSize = AudioRecord.getMinBufferSize(recorder.sampleRate, channelConfiguration, audioEncoding);

        if (bufferSize < 0) {
            if (recorder.handler != null) {
                recorder.handler.sendEmptyMessage(2);
            }
            return;
        }

        // Requests twice the minimum internal buffer size.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, recorder.sampleRate,
                channelConfiguration, audioEncoding, bufferSize * 2);

        // sampleRate*2*1*5 shorts: at 8000 Hz that is 80000. Each read fills at most bufferSize of
        // them.
        short[] buffer = new short[recorder.sampleRate * 2 * 1 * 5];
        // 7200 bytes plus 1.25 bytes for each input byte: at 8000 Hz, 7200 + 80000*2*1.25 = 207200
        // bytes.
        byte[] mp3Buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(new File(recorder.outputPath));
        } catch (FileNotFoundException e) {
            // If the file can't be opened, capture is released and message 3 is sent before any
            // encoder setup.
            audioRecord.release();
            if (recorder.handler != null) {
                recorder.handler.sendEmptyMessage(3);
            }
            return;
        }

        SimpleLame.initDefault(recorder.sampleRate, recorder.sampleRate, recorder.title);
        // Set only after setup succeeds; the loop below runs until stop clears it.
        recorder.recording = true;
        try {
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                audioRecord.release();
                try {
                    output.close();
                } catch (IOException ignored) {
                }
                if (recorder.handler != null) {
                    recorder.handler.sendEmptyMessage(4);
                }
                // Returning here still runs the outer finally block, but message 1 is skipped.
                return;
            }
            try {
                if (recorder.handler != null) {
                    // Message 0 marks the start of capture.
                    recorder.handler.sendEmptyMessage(0);
                }
                while (recorder.recording) {
                    // Reads up to bufferSize samples into the start of buffer. A negative count is
                    // a read error (message 5), and zero leaves nothing to encode.
                    bufferRead = audioRecord.read(buffer, 0, bufferSize);
                    if (bufferRead < 0) {
                        if (recorder.handler != null) {
                            recorder.handler.sendEmptyMessage(5);
                        }
                        break;
                    }
                    if (bufferRead == 0)
                        continue;
                    // A negative result is an encoder error (message 6); zero produces no bytes to
                    // write.
                    int encodedSize = SimpleLame.encode(buffer, buffer, bufferRead, mp3Buffer);
                    if (encodedSize < 0) {
                        if (recorder.handler != null) {
                            recorder.handler.sendEmptyMessage(6);
                        }
                        break;
                    }
                    if (encodedSize == 0)
                        continue;
                    try {
                        output.write(mp3Buffer, 0, encodedSize);
                    } catch (IOException e) {
                        if (recorder.handler != null) {
                            recorder.handler.sendEmptyMessage(7);
                        }
                        break;
                    }
                }

                // Drains what remains in the encoder into mp3Buffer and writes it, even after a
                // loop error ended the recording.
                int flushResult = SimpleLame.flush(mp3Buffer);
                if (flushResult < 0) {
                    if (recorder.handler != null) {
                        recorder.handler.sendEmptyMessage(6);
                    }
                }
                if (flushResult > 0) {
                    try {
                        output.write(mp3Buffer, 0, flushResult);
                    } catch (IOException e) {
                        if (recorder.handler != null) {
                            recorder.handler.sendEmptyMessage(7);
                        }
                    }
                }
                try {
                    output.close();
                } catch (IOException e) {
                    if (recorder.handler != null) {
                        recorder.handler.sendEmptyMessage(8);
                    }
                }
            } finally {
                // Capture is stopped and released whether encoding ended normally or threw.
                audioRecord.stop();
                audioRecord.release();
            }
        } finally {
            // Runs on every path after encoder setup, so isRecording reports false once the thread
            // ends.
            SimpleLame.close();
            recorder.recording = false;
        }
        // Reached after normal completion and after loop errors that broke out early.
        if (recorder.handler != null) {
            recorder.handler.sendEmptyMessage(1);
        }
    }
}
