package com.vallador.podenglish;

import android.support.v4.view.ViewPager;

final class ScriptPageChangeListener implements ViewPager.OnPageChangeListener {

    final ScriptStudyActvity activity;

    ScriptPageChangeListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The record panel and any running audio are cleared before currentExpression changes. The
     * speaker button, sizes and next play then use the new page.
     */
    @Override
    public final void onPageSelected(int position) {
        this.activity.updateCurrentPosition(position);
        if (this.activity.recordPanelOpen) {
            this.activity.hideRecordPanel();
        }

        if (this.activity.audioPlayer != null && this.activity.audioBusy) {
            this.activity.audioPlayer.stop();
        }

        this.activity.currentExpression = this.activity.expressions.get(position);
        this.activity.updateSpeakerButton();
        this.activity.applyTextSizes();
        this.activity.scheduleNextPlay();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
