/*
 * Starts the activity's media player once the player reports that it is prepared. The listener
 * calls activity.mediaPlayer, not the mp argument.
 */
package com.vallador.podenglish;

import android.media.MediaPlayer;

final class PreparedListener
    implements android.media.MediaPlayer.OnPreparedListener
{

    final StudyMemoActivity activity;

    public final void onPrepared(MediaPlayer mp)
    {
        activity.mediaPlayer.start();
    }

    PreparedListener(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
