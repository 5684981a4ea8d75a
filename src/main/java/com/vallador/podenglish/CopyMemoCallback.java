/*
 * Handles the server reply to a memo copy request from the memo list screen. OkHttp calls it off
 * the main thread, so every outcome the user sees is posted to the main looper as a runnable: a
 * network failure, a read or parse error, or the success toast. The body is parsed as a list of
 * job results, and only the first one is checked.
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

final class CopyMemoCallback implements Callback {
    final StudyMemoListActivity listActivity;

    CopyMemoCallback(StudyMemoListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new SaveMemoFailRunnable(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // An unsuccessful HTTP status is only logged and closed, so the user gets no toast in that
        // case.
        if (!response.isSuccessful()) {
            Log.d("StudyMemoListActivity", "copyMemoCallback faile ");
            response.close();
            return;
        }
        String jsonData = response.body().string();
        Log.d("StudyMemoListActivity", "saveMemoCallback jsonData : " + jsonData);
        try {
            Gson gson = new GsonBuilder().create();
            ArrayList<ModelJobResult> jobResultList = gson.fromJson(jsonData, new SaveMemoJobResultTypeToken(this).getType());
            // An empty list makes get(0) throw, and the catch below turns that into an error toast
            // with the exception's message.
            ModelJobResult jobResult = jobResultList.get(0);
            // A nonzero rtnCode posts nothing, so the user sees no message.
            if (jobResult.rtnCode == 0) { // 성공
                new Handler(Looper.getMainLooper()).post(new SaveMemoSuccessRunnable(this));
            }
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).post(new SaveMemoErrorRunnable(this, e));
            e.printStackTrace();
        }
    }
}
