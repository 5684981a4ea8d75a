package com.vallador.podenglish;

import android.view.View;
import android.widget.SeekBar;

final class SubtitleSeekListener2
    implements SeekBar.OnSeekBarChangeListener
{

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress is zero-based and shown one-based, e.g. 0 shows "1". The bar's max must stay
        // below subtitles.size(), or get throws.
        activity.mTv_popSubtitleNo.setText((new StringBuilder()).append(i + 1).toString());
        activity.mTv_popSubtitle.setText(activity.subtitles.get(i));
    }

	public void onStartTrackingTouch(SeekBar arg0) {
		activity.mPopupView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopTrackingTouch(SeekBar progress) {  
		// The pager moves only when the drag ends; during the drag only the popup preview changes.
		activity.mViewPager.setCurrentItem(progress.getProgress());	
		activity.mPopupView.setVisibility(View.GONE);
	} 

    final StudyMemoActivity activity;

    SubtitleSeekListener2(StudyMemoActivity studymemoactivity)
    {
        super();
        activity = studymemoactivity;
    }
}
