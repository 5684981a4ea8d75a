package com.vallador.podenglish;

import java.text.Collator;
import java.util.Comparator;

import com.vallador.podenglish.episode.Episode;

/**
 * Orders episodes by videoTitle, which holds the "a_date" text, using locale collation; a null key
 * compares as an empty string.
 */
final class EpisodeDateComparator implements Comparator {
    final EPEpisodeListFragment fragment;
    private final Collator collator;


    EpisodeDateComparator(EPEpisodeListFragment fragment) {
        this.fragment = fragment;
        // Uses the default locale at construction time.
        collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object left, Object right) {
        Episode episode = (Episode)left;
        Episode episode2 = (Episode)right;
        String leftKey = episode.videoTitle == null ? "" : episode.videoTitle;
        String rightKey = episode2.videoTitle == null ? "" : episode2.videoTitle;
        return this.collator.compare(leftKey, rightKey);
    }
}
