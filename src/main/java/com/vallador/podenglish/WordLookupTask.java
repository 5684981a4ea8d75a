/*
 * Looks up a word's meaning on a worker thread and stores the result in fragment.currentWord. It
 * then reports through the fragment's handler: message 2 when currentWord is set, and message 3
 * when the lookup returns null or throws. The handler reads currentWord only after the message
 * arrives.
 */
package com.vallador.podenglish;

import android.text.TextUtils;

import com.vallador.podenglish.com.GoogleTranslateHelper;
import com.vallador.podenglish.com.Word;

final class WordLookupTask implements Runnable {
    final WebViewerFragment fragment;
    final String word;

    WordLookupTask(WebViewerFragment fragment, String word) {
        this.fragment = fragment;
        this.word = word;
    }

    public final void run() {
        try {
            // Each lookup creates a new helper, targeting the fragment's current language.
            GoogleTranslateHelper googleTranslateHelper = new GoogleTranslateHelper(fragment.context);
            googleTranslateHelper.setTargetLang(fragment.targetLanguage);
            fragment.currentWord = googleTranslateHelper.query(this.word);

            // When no meaning is found, the lookup retries with a crude stem, e.g. "runs" becomes
            // "run", "walked" and "walking" become "walk". Later suffix checks win.
            if (fragment.currentWord != null && TextUtils.isEmpty(fragment.currentWord.getMean()) && this.word.length() > 1) {
                // Only one suffix is stripped, the last check that matches; for example, "cakes"
                // queries "cake". A word with no matching suffix leaves stem empty and skips the
                // second query.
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

                    // The stem result replaces currentWord only when it has a meaning. Otherwise
                    // the original result with its empty meaning stays, and message 2 still shows
                    // it.
                    if (stemWord != null && !TextUtils.isEmpty(stemWord.getMean())) {
                        fragment.currentWord = stemWord;
                    }
                }
            }
            // An exception sends message 3 below, as a word not found.
            if (fragment.currentWord != null) {
                this.fragment.handler.sendEmptyMessage(2);
            } else {
                this.fragment.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.handler.sendEmptyMessage(3);
        }
    }
}
