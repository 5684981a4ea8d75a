/*
 * Plays only the tapped subtitle line: it seeks to the line's start and arms the sync timer to
 * pause once the line's end time is reached.
 */
package com.vallador.podenglish;

import android.view.View;

final class PlayLoopClickListener implements View.OnClickListener {
     final YouTubeSubtitleViewHolder holder;
     final YouTubeSubtitleAdapter adapter;

    PlayLoopClickListener(YouTubeSubtitleViewHolder holder, YouTubeSubtitleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        // subtitleCursor keeps the start time, which the sync timer later uses to seek back after
        // pausing.
        this.holder.adapter.player.subtitleCursor = this.holder.adapter.player.parsedSubtitles.get(this.holder.getLayoutPosition()).startTime;
        // The end time plus replayPending arm the sync timer: once playback reaches endTime, it
        // pauses and seeks back near startTime.
        this.holder.adapter.player.replayEndTime = this.holder.adapter.player.parsedSubtitles.get(this.holder.getLayoutPosition()).endTime;
        this.holder.adapter.player.replayPending = true;
        this.holder.adapter.player.youTubePlayer.seekToMillis(this.holder.adapter.player.subtitleCursor);
        // Play is called only when the video is paused; a video that is already playing just keeps
        // running from the new position.
        if (!this.holder.adapter.player.youTubePlayer.isPlaying()) {
            this.holder.adapter.player.youTubePlayer.play();
        }

    }
}
