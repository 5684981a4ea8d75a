package com.vallador.podenglish;

import android.text.TextUtils;

import com.vallador.podenglish.com.GoogleTranslateHelper;
import com.vallador.podenglish.com.Word;

/**
 * Looks up a word off the main thread and reports through the activity's handler: message 2 when a
 * Word came back, 3 when it is null or the lookup threw.
 */
final class GoogleTransRunnable implements Runnable {
    final StudyMemoActivity activity;
    final String word;

    GoogleTransRunnable(StudyMemoActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final void run() {
        try {
            GoogleTranslateHelper googleTranslateHelper = new GoogleTranslateHelper(this.activity.context);
            googleTranslateHelper.setTargetLang(this.activity.targetLanguage);
            this.activity.word = googleTranslateHelper.query(word);
            // When the word has no meaning, retry once with a suffix cut off, e.g. "played" gives
            // "play" and "reading" gives "read". The checks run in order, so the last matching
            // suffix wins.
            if (this.activity.word != null && TextUtils.isEmpty(this.activity.word.getMean()) && this.word.length() > 1) {
                String stem = "";
                if (this.word.toLowerCase().endsWith("s")) {
                    stem = this.word.substring(0, this.word.length() - 1);
                }
                if (this.word.toLowerCase().endsWith("ed")) {
                    stem = this.word.substring(0, this.word.length() - 2);
                }
                if (this.word.toLowerCase().endsWith("ing")) {
                    stem = this.word.substring(0, this.word.length() - 3);
                }
                if (!TextUtils.isEmpty(stem)) {
                    Word stemWord = googleTranslateHelper.query(stem);
                    // The retry result replaces the first one only if it has a non-empty meaning.
                    if (!(stemWord == null || TextUtils.isEmpty(stemWord.getMean()))) {
                        this.activity.word = stemWord;
                    }
                }
            }
            if (this.activity.word != null) {
                this.activity.handler.sendEmptyMessage(2);
            } else {
                this.activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(3);
        }
    }
}
