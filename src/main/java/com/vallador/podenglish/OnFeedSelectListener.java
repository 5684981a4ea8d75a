/*
 * Callback for a chosen feed, given its list position and Sentence.
 */
package com.vallador.podenglish;

import com.vallador.podenglish.episode.Sentence;

public interface OnFeedSelectListener {
    void onFeedSelected(int position, Sentence feed);
}
