/*
 * Gson type token for ArrayList<ModelJobResult>. SaveMemoCallback uses it to parse a JSON array
 * into typed results despite generic type erasure.
 */
package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.model.ModelJobResult;

import java.util.ArrayList;

final class JobResultListTypeToken extends TypeToken<ArrayList<ModelJobResult>>
    {

        final SaveMemoCallback owner;

        JobResultListTypeToken(SaveMemoCallback callback)
        {
            super();
            owner = callback;
        }
    }
