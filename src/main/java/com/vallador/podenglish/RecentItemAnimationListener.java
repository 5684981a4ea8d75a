package com.vallador.podenglish;

import android.view.animation.Animation;

/**
 * Passes the holder's adapter position as read when the animation ends. It is -1 (NO_POSITION) if
 * the row was removed meanwhile.
 */
final class RecentItemAnimationListener implements Animation.AnimationListener {
    final RecentViewHolder holder;

    RecentItemAnimationListener(RecentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RecentViewHolder.toggleSelection(this.holder, this.holder.getAdapterPosition());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
