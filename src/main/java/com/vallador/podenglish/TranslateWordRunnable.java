package com.vallador.podenglish;

import android.text.TextUtils;

import com.vallador.podenglish.com.GoogleTranslateHelper;
import com.vallador.podenglish.com.Word;

final class TranslateWordRunnable implements Runnable {
    final ValladorYouTubePlayer player;
    final String word;

    TranslateWordRunnable(ValladorYouTubePlayer player, String word) {
        this.player = player;
        this.word = word;
    }

    /**
     * The result is stored in player.currentWord and reported through the handler: message 2 if a
     * word came back, 3 if the query returned null or threw.
     */
    public final void run() {
        try {
            GoogleTranslateHelper translateHelper = new GoogleTranslateHelper(this.player.context);
            translateHelper.setTargetLang(this.player.targetLanguage);
            this.player.currentWord = translateHelper.query(this.word);
            // no meaning found: retry with a common suffix stripped
            if (this.player.currentWord != null && TextUtils.isEmpty(this.player.currentWord.getMean()) && this.word.length() > 1) {
                // Fallback lookup, e.g. "cats" becomes "cat", "played" and "playing" become
                // "play". A word with none of these endings is not retried.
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
                    Word stemWord = translateHelper.query(stem);
                    // The fallback replaces the first result only when it has a meaning; otherwise
                    // the first result stays.
                    if (stemWord != null && !TextUtils.isEmpty(stemWord.getMean())) {
                        this.player.currentWord = stemWord;
                    }
                }
            }

            if (this.player.currentWord != null) {
                this.player.handler.sendEmptyMessage(2);
            } else {
                this.player.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.player.handler.sendEmptyMessage(3);
        }

    }
}
