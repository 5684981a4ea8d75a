package com.vallador.podenglish;

import android.view.animation.Animation;

/**
 * Turns the hide button to 270° while the animation runs and to 90° when it ends. The angles are
 * absolute, so repeated runs end the same.
 */
final class ShowHideRotateListener
    implements android.view.animation.Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        activity.mBtn_hide.animate().rotation(90F).start();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        activity.mBtn_hide.animate().rotation(270F).start();
    }

    final StudyMemoActivity activity;

    ShowHideRotateListener(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
