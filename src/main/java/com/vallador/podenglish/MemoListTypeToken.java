/*
 * Gson type token for ArrayList<ModelMemo>. MemoListCallback uses it to parse the memo list JSON
 * array into typed entries.
 */
package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.model.ModelMemo;

import java.util.ArrayList;

final class MemoListTypeToken extends TypeToken<ArrayList<ModelMemo>>
    {

        final MemoListCallback owner;

        MemoListTypeToken(MemoListCallback callback)
        {
            super();
            owner = callback;
        }
    }
