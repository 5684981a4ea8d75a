/*
 * Toggles a row's check mark only once the shrink animation started by PicClickListener has ended,
 * so the adapter's image swap comes after the icon has shrunk.
 */
package com.vallador.podenglish;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final PicClickListener owner;

    AnimationEndListener(PicClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.adaptor.toggleChecked(owner.position);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
