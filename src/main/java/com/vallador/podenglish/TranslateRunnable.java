package com.vallador.podenglish;

import android.text.TextUtils;

import com.vallador.podenglish.com.GoogleTranslateHelper;
import com.vallador.podenglish.com.Word;

/**
 * Looks up the text and retries with a stem when the meaning is empty. The outcome is reported
 * through eventRouter messages.
 */
final class TranslateRunnable implements Runnable {
    final ExoPlayer player;
    final private String text;

    TranslateRunnable(final ExoPlayer player, String text) {
        this.player = player;
        this.text = text;
    }

    public final void run() {
        try {
            GoogleTranslateHelper translateHelper = new GoogleTranslateHelper(this.player.context);

            // 타겟 언어 설정
            translateHelper.setTargetLang(this.player.targetLanguage);
            player.currentWord = translateHelper.query(this.text);

            // The stem retry runs only when a word came back with an empty meaning and the text is
            // at least two characters long.
            if (null != player.currentWord && (TextUtils.isEmpty(player.currentWord.getMean()) && this.text.length() > 1)) {
                String stem = "";
                // Suffixes are matched case-insensitively but cut from the original text, and
                // later matches overwrite earlier ones. For example, "Cats" gives "Cat", and
                // "played" and "playing" give "play".
                if (this.text.toLowerCase().endsWith("s")) {
                    stem = this.text.substring(0, this.text.length()-1);
                }
                if (this.text.toLowerCase().endsWith("ed")) {
                    stem = this.text.substring(0, this.text.length()-2);
                }
                if (this.text.toLowerCase().endsWith("ing")) {
                    stem = this.text.substring(0, this.text.length()-3);
                }
                // A text of exactly "ing" gives an empty stem, so no second query is made.
                if (!TextUtils.isEmpty(stem)) {
                    Word stemWord = translateHelper.query(stem);
                    if (null != stemWord) {
                        // The stem result replaces currentWord only if it has a meaning. Otherwise
                        // the first result stays.
                        if (!TextUtils.isEmpty(stemWord.getMean())) {
                            player.currentWord = stemWord;
                        }
                    }
                }
            }

            // Message 3 is sent when the lookup returned null or threw (below), and message 2
            // otherwise.
            if (null == player.currentWord) {
                player.eventRouter.sendEmptyMessage(3);
            } else {
                player.eventRouter.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            player.eventRouter.sendEmptyMessage(3);
        }
    }
}
