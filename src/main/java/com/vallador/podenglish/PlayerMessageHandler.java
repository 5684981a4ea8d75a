package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;

import com.vallador.podenglish.com.Word;

/**
 * Uses the same message codes as WebViewerHandler: 2 found, 3 not found, 4 clipboard. The not-found
 * case shows currentSentence with the not-found message.
 */
final class PlayerMessageHandler extends Handler {
    final ValladorYouTubePlayer player;

    PlayerMessageHandler(ValladorYouTubePlayer player) {this.player = player;}

    public final void handleMessage(Message message) {
        if (message.what == 2) {
            new YouTubeUrlCheckTask(player).execute(new String[]{player.currentWord.getWord()});
            this.player.showWordInfo(0);
        } else if (message.what == 4) {
            this.player.showWordInfo(1);
        } else if (message.what == 3) {
            player.currentWord = new Word(player.currentSentence, player.getString(R.string.msg_no_found_word), null, null);
            this.player.showWordInfo(2);
        }
    }
}
