/*
 * Orders episodes by the text in videoTitle, which the list callback fills from the reply's a_date
 * field, using the default locale's Collator. A null title compares as the empty string, so it
 * never throws on missing dates.
 */
package com.vallador.podenglish;

import java.text.Collator;
import java.util.Comparator;

import com.vallador.podenglish.episode.Episode;

final class EpisodeDateComparator implements Comparator {
    final EPEpisodeListFragment fragment;
    private final Collator collator;


    EpisodeDateComparator(EPEpisodeListFragment fragment) {
        this.fragment = fragment;
        collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object left, Object right) {
        Episode leftEpisode = (Episode)left;
        Episode rightEpisode = (Episode)right;
        String leftKey = leftEpisode.videoTitle == null ? "" : leftEpisode.videoTitle;
        String rightKey = rightEpisode.videoTitle == null ? "" : rightEpisode.videoTitle;
        return this.collator.compare(leftKey, rightKey);
    }
}
