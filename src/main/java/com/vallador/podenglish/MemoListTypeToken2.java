package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.model.ModelMemo;

import java.util.ArrayList;

/**
 * Subclassed so that Gson keeps the element type ModelMemo; owner is never read.
 */
final class MemoListTypeToken2 extends TypeToken<ArrayList<ModelMemo>> {
    final LoadMemosCallback owner;

    MemoListTypeToken2(LoadMemosCallback owner) {
        this.owner = owner;
    }
}
