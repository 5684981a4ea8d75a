/*
 * Plays a compressed audio source on a background thread. It decodes the source with MediaCodec
 * and writes raw 16-bit PCM to a streaming AudioTrack. start() launches a DecodeTask thread that
 * runs decode(). stop() and the seek fields are flags that this loop reads each round, which is
 * why they are volatile. The loop feeds extractor samples to the codec and writes the decoded
 * output to the track. It ends when the input end-of-stream is queued, on a stop, or after 50
 * rounds without output, then releases everything and reports through PlayerHandler.
 */
package com.vallador.podenglish.lame;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class AudioStreamPlayer {
    private MediaExtractor extractor = null;
    private MediaCodec codec = null;
    private AudioTrack audioTrack = null;
    private String source;
    private int inputIndex = 0;
    private volatile boolean stopRequested = false;
    private volatile boolean paused = false;
    /**
     * Extra playback rate as a percentage of the sample rate. It is applied when decode() starts.
     */
    private int speed = 1;
    protected PlaybackListener listener = null;
    /**
     * Holds one of the PlayerState values: PREPARING after start(), PLAYING once output is
     * written, PAUSED while paused, and IDLE once decode ends.
     */
    int state;
    /**
     * This handler is created with the player, so the player must be constructed on a thread that
     * has a Looper, as Handler's no-argument constructor requires.
     */
    private PlayerHandler handler = new PlayerHandler(this);
    /**
     * Set from another thread to request a seek. The loop applies it before its next input read
     * and then clears it.
     */
    volatile boolean seekPending = false;
    volatile int seekSeconds = 0;

    public AudioStreamPlayer() {
        this.state = PlayerState.IDLE;
    }

    /**
     * Runs on the thread made by start(). Because it is synchronized, a second start waits until
     * the running decode finishes; a stop() made meanwhile ends the running one.
     */
    final synchronized void decode() {
        this.stopRequested = false;
        this.extractor = new MediaExtractor();

        try {
            this.extractor.setDataSource(this.source);
        } catch (Exception e) {
            // If the source cannot be opened, the extractor is released and the listener told.
            this.extractor.release();
            this.extractor = null;
            this.state = PlayerState.IDLE;
            this.handler.dispatchStopped();
            return;
        }

        // Only track 0 is decoded, and its format configures both the codec and the AudioTrack.
        MediaFormat format = this.extractor.getTrackFormat(0);
        String mime = format.getString(MediaFormat.KEY_MIME);
        format.getLong(MediaFormat.KEY_DURATION);
        ByteBuffer[] inputBuffer = null;
        ByteBuffer[] outputBuffer;

        try {
            this.codec = MediaCodec.createDecoderByType(mime);
            this.codec.configure(format, null, null, 0);
            this.codec.start();
            inputBuffer = this.codec.getInputBuffers();
            outputBuffer = this.codec.getOutputBuffers();
        } catch (Exception e) {
            outputBuffer = null;
            // No decoder: the loop is skipped and the ending below releases the rest.
            if (this.codec != null) {
                this.codec.release();
                this.codec = null;
            }
            this.stopRequested = true;
        }

        // A channel count of 1 selects mono output, and every other count is played as stereo.
        int numOfChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // The result is a size in bytes.
        int chunkSize = AudioTrack.getMinBufferSize(sampleRate, numOfChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        short[] aBuffer = new short[chunkSize / 2];
        // The buffer is chunkSize bytes: halved into shorts, then doubled back.
        this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, numOfChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, aBuffer.length * 2, AudioTrack.MODE_STREAM);
        // This uses integer math. At 44100 Hz and speed 1 the rate is 44100 + 441 = 44541, about
        // 1% fast; speed 0 keeps 44100, and speed 10 gives 48510.
        int playbackRate = sampleRate + sampleRate / 100 * this.speed;
        this.audioTrack.setPlaybackRate(playbackRate);
        this.audioTrack.play();
        this.extractor.selectTrack(0);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        // counts loop rounds without decoded output; 50 in a row ends playback
        int idleCount = 0;

        while (!inputDone && idleCount < 50 && !this.stopRequested) {
            if (!inputDone) {
                // While paused, the loop spins without feeding or draining the codec. The continue
                // skips the idleCount increment, so a pause never reaches the idle limit, and the
                // loop condition still checks stopRequested.
                if (this.paused) {
                    if (this.state != PlayerState.PAUSED) {
                        this.state = PlayerState.PAUSED;
                    }
                    continue;
                }

                // Rises on each active round and is reset only by an output buffer that holds
                // data. About 50 rounds of empty or missing output therefore end playback.
                ++idleCount;
                if (this.seekPending) {
                    // seekTo takes microseconds, so 90 s becomes 90,000,000.
                    this.extractor.seekTo(this.seekSeconds * 1000L * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    this.seekPending = false;
                }

                // Waits up to 10,000 µs (10 ms) for a free input buffer; a negative index just
                // skips feeding this round.
                this.inputIndex = this.codec.dequeueInputBuffer(10000L);
                if (this.inputIndex >= 0) {
                    ByteBuffer buffer = inputBuffer[this.inputIndex];
                    int sampleSize = this.extractor.readSampleData(buffer, 0);
                    long presentationTimeUs;
                    // A negative size means no more samples. An empty buffer is queued with the
                    // end-of-stream flag.
                    if (sampleSize < 0) {
                        Log.d("AudioStreamPlayer", "saw input EOS.");
                        presentationTimeUs = 0L;
                        inputDone = true;
                        sampleSize = 0;
                    } else {
                        presentationTimeUs = this.extractor.getSampleTime();
                    }

                    this.codec.queueInputBuffer(this.inputIndex, 0, sampleSize, presentationTimeUs, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    if (!inputDone) {
                        // Advancing only after the sample is queued keeps the extractor on the
                        // next unread sample.
                        this.extractor.advance();
                    }
                } else {
                    Log.e("AudioStreamPlayer", "inputBufIndex " + this.inputIndex);
                }
            }

            // Output is polled every round, even when no input was queued, with the same 10 ms
            // timeout.
            int outputIndex = this.codec.dequeueOutputBuffer(bufferInfo, 10000L);
            if (outputIndex >= 0) {
                if (bufferInfo.size > 0) {
                    idleCount = 0;
                }

                ByteBuffer outBuffer = outputBuffer[outputIndex];
                // Copies exactly bufferInfo.size bytes, and clear() resets the codec's buffer
                // before it is returned.
                byte[] chunk = new byte[bufferInfo.size];
                outBuffer.get(chunk);
                outBuffer.clear();
                if (chunk.length > 0) {
                    this.audioTrack.write(chunk, 0, chunk.length);
                    // onStarted fires only on a change into PLAYING, such as the first write or
                    // the first write after a pause.
                    if (this.state != PlayerState.PLAYING) {
                        this.handler.dispatchStarted();
                    }

                    this.state = PlayerState.PLAYING;
                }

                // The flag is false because output goes to the AudioTrack, not to a rendering
                // surface.
                this.codec.releaseOutputBuffer(outputIndex, false);
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // With the buffer-array API, the cached output array must be refreshed here, or
                // later indices would refer to replaced buffers.
                outputBuffer = this.codec.getOutputBuffers();
                Log.d("AudioStreamPlayer", "output buffers have changed.");
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat outputFormat = this.codec.getOutputFormat();
                Log.d("AudioStreamPlayer", "output format has changed to " + outputFormat);
            } else {
                Log.d("AudioStreamPlayer", "dequeueOutputBuffer returned " + outputIndex);
            }
        }

        Log.d("AudioStreamPlayer", "stopping...");
        // The null checks cover the case where no decoder was created, in which codec is already
        // null.
        if (this.extractor != null) {
            this.extractor.release();
            this.extractor = null;
        }

        if (this.codec != null) {
            this.codec.stop();
            this.codec.release();
            this.codec = null;
        }

        if (this.audioTrack != null) {
            this.audioTrack.flush();
            this.audioTrack.release();
            this.audioTrack = null;
        }

        this.state = PlayerState.IDLE;
        // stopRequested stays true until the next decode() clears it on entry.
        this.stopRequested = true;
        // onStopped fires after end-of-stream, stop() or the idle limit.
        this.handler.dispatchStopped();
    }

    public final void start() throws IOException {
        this.state = PlayerState.PREPARING;
        // Every call starts a new decode thread, which clears stopRequested once it runs.
        (new Thread(new DecodeTask(this))).start();
    }

    /**
     * Read only when decode() computes the playback rate, so a change applies from the next
     * start().
     */
    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final void setListener(PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }

    /**
     * Read by setDataSource at the beginning of the next decode().
     */
    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * Only raises the flag. The loop sees it at its next check, after at most the current round's
     * two 10 ms waits, and then releases everything.
     */
    public final void stop() {
        this.stopRequested = true;
    }
}
