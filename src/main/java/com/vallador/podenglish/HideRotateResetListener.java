/*
 * Animation listener that turns the activity's hide button back to 0 degrees when the animation
 * ends. Start and repeat do nothing; ShowHideRotateListener sets the same button to 90 degrees.
 */
package com.vallador.podenglish;

import android.view.animation.Animation;

final class HideRotateResetListener
    implements android.view.animation.Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        activity.mBtn_hide.animate().rotation(0.0F).start();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final StudyMemoActivity activity;

    HideRotateResetListener(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
