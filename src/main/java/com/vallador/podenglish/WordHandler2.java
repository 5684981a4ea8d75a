package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;

import com.vallador.podenglish.com.Word;

/**
 * Shows lookup results on the main thread. Message 2 means found, 3 not found and 4 clipboard
 * text; they map to showResult modes 0, 2 and 1.
 */
final class WordHandler2 extends Handler {
    final WebViewerFragment fragment;

    WordHandler2(WebViewerFragment this2) {this.fragment = this2;}

    public final void handleMessage(Message message) {
        if (message.what == 2) {
            new SoundCheckTask2(this.fragment).execute(new String[]{fragment.currentWord.getWord()});
            this.fragment.showResult(0);
        } else if (message.what == 4) {
            this.fragment.showResult(1);
        } else if (message.what == 3) {
            fragment.currentWord = new Word(fragment.selectedWord, fragment.getString(R.string.msg_no_found_word), null, null);
            this.fragment.showResult(2);
        }
    }
}
