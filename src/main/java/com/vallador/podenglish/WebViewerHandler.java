package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;

import com.vallador.podenglish.com.Word;

/**
 * Shows lookup results on the main thread. Message 2 means found, 3 not found and 4 clipboard
 * text; they map to showResult modes MODE_RESULT, MODE_NOT_FOUND and MODE_CLIPBOARD.
 */
final class WebViewerHandler extends Handler {
    final WebViewerFragment fragment;

    WebViewerHandler(WebViewerFragment fragment) {this.fragment = fragment;}

    public final void handleMessage(Message message) {
        if (message.what == 2) {
            new WebViewerSoundCheckTask(this.fragment).execute(new String[]{fragment.currentWord.getWord()});
            this.fragment.showResult(WebViewerFragment.MODE_RESULT);
        } else if (message.what == 4) {
            this.fragment.showResult(WebViewerFragment.MODE_CLIPBOARD);
        } else if (message.what == 3) {
            fragment.currentWord = new Word(fragment.selectedWord, fragment.getString(R.string.msg_no_found_word), null, null);
            this.fragment.showResult(WebViewerFragment.MODE_NOT_FOUND);
        }
    }
}
