/*
 * Seek bar listener for jumping between subtitles. While the user drags, a popup shows the number
 * and text of the subtitle at the bar's position. On release, the view pager moves to that
 * subtitle and the popup is hidden.
 */
package com.vallador.podenglish;

import android.view.View;
import android.widget.SeekBar;

final class MemoSubtitleSeekListener
    implements SeekBar.OnSeekBarChangeListener
{

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress is a 0-based index into subtitles, so progress 0 shows "1".
        activity.mTv_popSubtitleNo.setText(String.valueOf(progress + 1));
        activity.mTv_popSubtitle.setText(activity.subtitles.get(progress));
    }

	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.mPopupView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {  
		activity.mViewPager.setCurrentItem(seekBar.getProgress());	
		activity.mPopupView.setVisibility(View.GONE);
	} 

    final StudyMemoActivity activity;

    MemoSubtitleSeekListener(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
