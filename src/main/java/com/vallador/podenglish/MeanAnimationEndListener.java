/*
 * When the meaning animation ends, shows the current expression's meaning in the message text. It
 * then starts the recording helper on the activity's recording file, labelled with that meaning,
 * and marks the record panel open.
 */
package com.vallador.podenglish;

import android.view.animation.Animation;

final class MeanAnimationEndListener implements Animation.AnimationListener {
    final ScriptStudyActvity activity;

    MeanAnimationEndListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.messageText.setText(this.activity.currentExpression.mean);
        // The output path and label are set before start, so the helper has its target when
        // recording begins.
        this.activity.recordingHelper.setOutput(this.activity.getRecordingFile().getAbsolutePath(),
                this.activity.currentExpression.mean);
        this.activity.recordingHelper.start();
        this.activity.recordPanelOpen = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
