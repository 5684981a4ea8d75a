/*
 * Gson type token for ArrayList<ModelJobResult>, subclassed so that the generic element type
 * survives erasure for LoginCallback's parse.
 */
package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.model.ModelJobResult;

import java.util.ArrayList;

final class LoginResultTypeToken extends TypeToken<ArrayList<ModelJobResult>> {
    final LoginCallback callback;

    LoginResultTypeToken(LoginCallback callback) {
        this.callback = callback;
    }
}
