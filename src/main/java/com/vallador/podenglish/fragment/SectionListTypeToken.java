/*
 * Gson TypeToken subclass that captures ArrayList<SectionData> at runtime, so a JSON array can be
 * parsed into that list type.
 */
package com.vallador.podenglish.fragment;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.com.SectionData;

import java.util.ArrayList;

final class SectionListTypeToken extends TypeToken<ArrayList<SectionData>> {
	final EpisodeListCallback callback;

	SectionListTypeToken(EpisodeListCallback callback) {
		this.callback = callback;
	}
}
