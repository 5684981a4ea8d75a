package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;

final class ShrinkAnimationListener implements Animation.AnimationListener {
  final EpisodeViewHolder holder;

  ShrinkAnimationListener(EpisodeViewHolder holder) {
    this.holder = holder;
  }

  @Override public final void onAnimationStart(Animation animation) { }

  /**
   * Toggles the checked flag only after the animation ends, using the holder's position at that
   * moment. It then refreshes the list and the action mode. Nothing is toggled while that position
   * is unknown (-1, the list was refreshed or the row removed meanwhile).
   */
  @Override public final void onAnimationEnd(Animation animation) {
    int position = holder.getAdapterPosition();
    if (position == RecyclerView.NO_POSITION) return;
    if (holder.fragment.episodes.get(position).checked) {
      holder.fragment.episodes.get(position).checked = false;
    } else {
      holder.fragment.episodes.get(position).checked = true;
    }
    holder.fragment.adapter.notifyDataSetChanged();
    holder.fragment.updateActionMode();
  }

  @Override public final void onAnimationRepeat(Animation animation) { }
}
