package com.vallador.podenglish;

import com.vallador.podenglish.episode.Sentence;

/**
 * Receives a chosen feed together with the event (Constants.EVENT_OPEN).
 */
public interface OnFeedSelectListener {
    void onFeedSelected(int event, Sentence feed);
}
