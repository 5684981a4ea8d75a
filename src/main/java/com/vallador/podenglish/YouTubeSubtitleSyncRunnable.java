/*
 * On each tick, finds the first subtitle line whose start and end times bracket the current video
 * time and acts on that line. If a single-line replay has reached its end, playback pauses there.
 * Otherwise, when the line differs from the last one handled, focus moves to it and the list
 * scrolls to it.
 */
package com.vallador.podenglish;

import com.vallador.podenglish.com.Subtitle;

import java.util.Iterator;

final class YouTubeSubtitleSyncRunnable implements Runnable {
     final SubtitleTimerTask task;

    YouTubeSubtitleSyncRunnable(SubtitleTimerTask task) {
        this.task = task;
    }

    public final void run() {
        int currentMillis = this.task.player.youTubePlayer.getCurrentTimeMillis();
        int foundSequence   = -1;

        Subtitle subtitleInfo;
        for (int sequence = 0; sequence < this.task.player.parsedSubtitles.size(); ++sequence) {
            subtitleInfo = this.task.player.parsedSubtitles.get(sequence);
            if (currentMillis >= subtitleInfo.startTime && currentMillis <= subtitleInfo.endTime) {
                foundSequence = sequence;
                break;
            }
        }

        // Between lines, or before the first line, nothing happens, including the replay pause
        // check.
        if (foundSequence < 0) {
            return;
        }

        // single-line playback reached its end: pause back at the line start
        if (this.task.player.replayPending && currentMillis >= this.task.player.replayEndTime) {
            this.task.player.replayPending = false;
            this.task.player.youTubePlayer.pause();
            // Seeks just past the line start; for example, a start of 5000 ms resumes from 5010
            // ms.
            this.task.player.youTubePlayer.seekToMillis(this.task.player.subtitleCursor + 10);
        } else if (this.task.player.lastSubtitleIndex != foundSequence) {
            Iterator<Subtitle> iterator = this.task.player.parsedSubtitles.iterator();

            // Focus is cleared on every line before one is set, so at most one row is highlighted.
            while (iterator.hasNext()) {
                subtitleInfo = iterator.next();
                subtitleInfo.isFocusRow = false;
            }

            this.task.player.subtitleList.smoothScrollToPosition(foundSequence);
            this.task.player.parsedSubtitles.get(foundSequence).isFocusRow = true;
            this.task.player.subtitleAdapter.notifyDataSetChanged();
            this.task.player.lastSubtitleIndex = foundSequence;
        }
    }
}
