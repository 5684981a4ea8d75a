package com.vallador.podenglish;

import android.view.View;

import com.google.android.exoplayer2.Player;

final class SubtitleSeekListener implements View.OnClickListener {
  final SubtitleViewHolder holder;
  final SubtitleAdapter adapter;

  SubtitleSeekListener(SubtitleViewHolder holder, SubtitleAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  /**
   * Replays one subtitle row. It seeks to the row's start and arms replayPending, so the sync
   * task pauses once the row's end has passed.
   */
  @Override public final void onClick(View view) {
    holder.adapter.player.replayPending = true;
    holder.adapter.player.lastPosition =
        holder.adapter.player.displaySubtitles.get(holder.getLayoutPosition()).startTime;
    holder.adapter.player.replayEndTime =
        holder.adapter.player.displaySubtitles.get(holder.getLayoutPosition()).endTime;
    holder.adapter.player.exoPlayer.seekTo(holder.adapter.player.lastPosition);
    if (holder.adapter.player.exoPlayer.getPlaybackState() == Player.STATE_READY) {
      holder.adapter.player.exoPlayer.setPlayWhenReady(true);
    }
  }
}
