/*
 * Handles word lookup results for StudyMemoActivity by the message's what code. Each handled code
 * calls drawWordInfo with a different mode, and any other code is ignored.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;

import com.vallador.podenglish.com.Word;

final class WordHandler extends Handler
{

    public final void handleMessage(Message msg)
    {
        if(msg.what == 2)
        {
            // Code 2 starts SoundCheckTask for the current word, then draws mode 0.
            new SoundCheckTask(activity).execute(activity.word.getWord());
            activity.drawWordInfo(0);
        } else
        if(msg.what == 4)
            activity.drawWordInfo(1);
        else
        if(msg.what == 3)
        {
            // Code 3 replaces the word with one built from the sentence and the not-found message,
            // so that mode 2 has something to draw.
            activity.word = new Word(activity.sentence, activity.getString(R.string.msg_no_found_word), null, null);
            activity.drawWordInfo(2);
        }
    }

    final StudyMemoActivity activity;

    WordHandler(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
