package com.vallador.podenglish;

/**
 * Implemented by the activity that hosts EPEpisodeSearchFragment. The fragment only keeps it; no
 * call is made on it.
 */
public interface EpisodeCallback {
}
