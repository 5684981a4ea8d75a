/*
 * Captures ArrayList of ModelJobResult as a full generic type so Gson can read the memo copy
 * reply; the owner is only stored.
 */
package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.model.ModelJobResult;

import java.util.ArrayList;

final class SaveMemoJobResultTypeToken extends TypeToken<ArrayList<ModelJobResult>> {
    final CopyMemoCallback owner;

    SaveMemoJobResultTypeToken(CopyMemoCallback owner) {
        this.owner = owner;
    }
}
