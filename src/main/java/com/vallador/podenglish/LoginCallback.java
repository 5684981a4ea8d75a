/*
 * Handles the login HTTP response from OkHttp: the body is parsed with Gson as a list of
 * ModelJobResult, and the first entry decides the outcome. OkHttp calls back on a background
 * thread, so each user-visible step is posted to the main looper through LoginFailureToast,
 * LoginSuccessRunnable or LoginErrorRunnable.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallador.podenglish.model.ModelJobResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class LoginCallback implements Callback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new LoginFailureToast(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read outside the try, so an IOException here leaves onResponse without any
        // toast.
        String responseJsonStr = response.body().string();
        try {
            Gson gson = new GsonBuilder().create();
            Type listType = new LoginResultTypeToken(this).getType();
            ArrayList<ModelJobResult> results = gson.fromJson(responseJsonStr, listType);

            // A null parse result ends the call with no feedback.
            if (results == null) {
                return;
            }

            // An empty list throws here and lands in the catch, which shows the exception's
            // message.
            ModelJobResult jobResult = results.get(0);
            // A negative rtnCode, e.g. -1, returns silently; 0 or above counts as success.
            if (jobResult.rtnCode < 0) {
                return;
            } else {
                new Handler(Looper.getMainLooper()).post(new LoginSuccessRunnable(this, results));
                return;
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new LoginErrorRunnable(this, e));
            e.printStackTrace();
        }
    }
}
