/*
 * Gson TypeToken that carries the generic type ArrayList<Subtitle>, so fromJson in
 * SubtitleCallback can build a typed list.
 */
package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.com.Subtitle;

import java.util.ArrayList;

final class SubtitleListType extends TypeToken<ArrayList<Subtitle>> {
    final SubtitleCallback callback;

    SubtitleListType(SubtitleCallback callback) {
        this.callback = callback;
    }
}
