/*
 * OkHttp callback for a memo list request; its methods run off the main thread. Each outcome
 * becomes a Runnable posted to the main looper. A failed call hides the spinners and shows a
 * network toast. Any response hides the spinners, and a successful body is parsed with Gson into
 * activity.memoList and then shown by FillMemoRunnable. A parse error becomes a toast.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class MemoListCallback
    implements Callback
{

    public final void onFailure(Call call, IOException e)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NetworkErrorRunnable(this));
    }

    public final void onResponse(Call call, Response response)
        throws IOException
    {
        Handler handler = new Handler(Looper.getMainLooper());
        // Progress is hidden for any response. A non-successful response is closed and leaves
        // memoList and the fields untouched.
        handler.post(new HideProgressRunnable(this));
        if(!response.isSuccessful())
        {
            response.close();
            return;
        }
        // The body is read in full here, off the main thread, and string() also closes it.
        String jsonData = response.body().string();
        try
        {
            Gson gson = (new GsonBuilder()).create();
            // memoList is written on this background thread and read later by FillMemoRunnable on
            // the main thread. The posting order puts the write before that read.
            activity.memoList = gson.fromJson(jsonData, (new MemoListTypeToken(this)).getType());
            handler.post(new FillMemoRunnable(this));
        }
        catch(Exception exception)
        {
            handler.post(new ErrorToastRunnable(this, exception));
            exception.printStackTrace();
        }
    }

    final StudyMemoActivity activity;

    MemoListCallback(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
