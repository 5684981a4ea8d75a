package com.vallador.podenglish;

import android.media.AudioManager;
import android.media.ToneGenerator;

final class BeepRunnable implements Runnable {

    final ScriptStudyActvity activity;

    BeepRunnable(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.stopped) return;
        // A new generator is made for each beep at volume 100; the tone lasts 100 ms, and the
        // generator is released after it.
        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 100);
        this.activity.handler.postDelayed(toneGenerator::release, 200L);
    }
}
