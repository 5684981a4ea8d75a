/*
 * Runs StudyMainActivity actions on this handler's looper, chosen by the message's arg2. A value
 * of 0 loads the episode audio whose id is in arg1, and 1 downloads the script.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;

final class StudyMainHandler extends Handler
{
	final StudyMainActivity activity;
	
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if(msg.arg2 == 0)
			activity.loadEpisodeAudio(msg.arg1 + "");
		
		if(msg.arg2 == 1)
			activity.downloadScript();
	}
	
	StudyMainHandler(StudyMainActivity main)
	{
		super();
		activity = main;
	}
}
