/*
 * Gives Gson the full generic type ArrayList of ModelMemo, which a plain class literal would lose
 * to erasure; the owner is only stored.
 */
package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.model.ModelMemo;

import java.util.ArrayList;

final class LoadMemosTypeToken extends TypeToken<ArrayList<ModelMemo>> {
    final LoadMemosCallback owner;

    LoadMemosTypeToken(LoadMemosCallback owner) {
        this.owner = owner;
    }
}
