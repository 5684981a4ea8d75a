/*
 * Gson type token for ArrayList<Subtitle>, letting a JSON array be parsed into a typed subtitle
 * list.
 */
package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.com.Subtitle;

import java.util.ArrayList;

final class SubtitleListTypeToken extends TypeToken<ArrayList<Subtitle>> {
     final YouTubeSubtitleCallback owner;

    SubtitleListTypeToken(YouTubeSubtitleCallback callback) {
        this.owner = callback;
    }
}
