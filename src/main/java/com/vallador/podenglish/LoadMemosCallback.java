/*
 * Receives the memo list reply for the memo list screen. A successful JSON body is parsed straight
 * into the activity's memos list on the OkHttp thread, and then the adapter is rebuilt on the main
 * looper. A network failure and a parse error each post a long toast instead.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class LoadMemosCallback implements Callback {
    final StudyMemoListActivity listActivity;

    LoadMemosCallback(StudyMemoListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new LoadMemosFailRunnable(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A non-successful response is closed and posts nothing, so the list is neither refreshed
        // nor is a toast shown.
        if (response.isSuccessful()) {
            // string() reads the whole body and closes it, which is why only the unsuccessful
            // branch calls close explicitly.
            String jsonData = response.body().string();
            Log.d("StudyMemoListActivity", "onResponse " + jsonData);
            try {
                Gson gson = new GsonBuilder().create();
                // memos is replaced on the background thread before the main-thread post, and the
                // adapter reads this same field, so the rebuild that follows shows the new rows.
                listActivity.memos = gson.fromJson(jsonData, new LoadMemosTypeToken(this).getType());
                new Handler(Looper.getMainLooper()).post(new LoadMemosSuccessRunnable(this));
            } catch (final Exception e) {
                new Handler(Looper.getMainLooper()).post(new LoadMemosErrorRunnable(this, e));
                e.printStackTrace();
            }

        } else {
            response.close();
        }
    }
}
