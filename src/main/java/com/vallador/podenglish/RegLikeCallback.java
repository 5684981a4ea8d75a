/*
 * Handles the server reply to a like toggle from the memo list. A network failure and a reply that
 * cannot be parsed each post a long toast to the main looper. A parsed reply posts nothing, so the
 * list is not refreshed here.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallador.podenglish.model.ModelJobResult;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class RegLikeCallback implements Callback {
    final StudyMemoListActivity listActivity;

    RegLikeCallback(StudyMemoListActivity activity) {
        listActivity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new RegLikeFailRunnable(this));

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A non-success status is logged and closed without any toast.
        if (!response.isSuccessful()) {
            Log.d("StudyMemoListActivity", "regLikeCallback fail ");
            response.close();
            return;
        }
        String jsonData = response.body().string();
        try {
            Gson gson = new GsonBuilder().create();
            ArrayList<ModelJobResult> jobResultList = gson.fromJson(jsonData, new RegLikeResultTypeToken(this).getType());
            // Only get(0) is called: an empty list throws and reaches the error toast, and the
            // result's fields are not read.
            jobResultList.get(0);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).post(new RegLikeErrorRunnable(this, e));
            e.printStackTrace();
        }
    }
}
