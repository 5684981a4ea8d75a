package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;

/**
 * Passes the holder's adapter position as read when the animation ends. It is -1 (NO_POSITION) if
 * the list was refreshed or the row removed meanwhile, and then nothing is toggled.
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
        if (this.holder.getAdapterPosition() != RecyclerView.NO_POSITION)
            RecentViewHolder.toggleSelection(this.holder, this.holder.getAdapterPosition());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
