/*
 * Click handler for a subtitle row's second play button: it seeks the player to that row's start
 * time and stores that time as lastPosition.
 */
package com.vallador.podenglish;

import android.view.View;

import com.google.android.exoplayer2.Player;

final class SubtitleSeekClickListener implements View.OnClickListener {
    final SubtitleViewHolder holder;
    final SubtitleAdapter adapter;

    SubtitleSeekClickListener(SubtitleViewHolder holder, SubtitleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The row is looked up by its layout position, so the start time matches the row shown on
        // screen at the moment of the click.
        holder.adapter.player.lastPosition = holder.adapter.player.displaySubtitles.get(holder.getLayoutPosition()).startTime;
        // replayEndTime and replayPending are reset before the seek.
        holder.adapter.player.replayEndTime = -1;
        holder.adapter.player.replayPending = false;
        holder.adapter.player.exoPlayer.seekTo(holder.adapter.player.lastPosition);

        // Playback resumes here only when the player is already ready.
        if (holder.adapter.player.exoPlayer.getPlaybackState() == Player.STATE_READY) {
            holder.adapter.player.exoPlayer.setPlayWhenReady(true);
        }
    }
}
