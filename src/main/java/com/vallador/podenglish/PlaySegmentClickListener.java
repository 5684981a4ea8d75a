/*
 * Jumps to the start of the tapped subtitle line and keeps playing from there through later lines.
 */
package com.vallador.podenglish;

import android.view.View;

final class PlaySegmentClickListener implements View.OnClickListener {
    final YouTubeSubtitleViewHolder holder;
    final YouTubeSubtitleAdapter adapter;

    PlaySegmentClickListener(YouTubeSubtitleViewHolder holder, YouTubeSubtitleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        // Taken from parsedSubtitles at the holder's current position, so a recycled row seeks to
        // the line it now shows.
        this.holder.adapter.player.subtitleCursor = this.holder.adapter.player.parsedSubtitles.get(this.holder.getLayoutPosition()).startTime;
        // Setting replayEndTime to -1 and replayPending to false keeps the sync timer from
        // pausing, so playback continues past this line.
        this.holder.adapter.player.replayEndTime = -1;
        this.holder.adapter.player.replayPending = false;
        this.holder.adapter.player.youTubePlayer.seekToMillis(this.holder.adapter.player.subtitleCursor);
        if (!this.holder.adapter.player.youTubePlayer.isPlaying()) {
            // playState is reset to 0 only on this path, when playback was not already running.
            this.holder.adapter.player.playState = 0;
            this.holder.adapter.player.youTubePlayer.play();
        }

    }
}
