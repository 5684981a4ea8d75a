/*
 * OkHttp callback for saving a memo. A failed call posts a network toast. A non-successful
 * response is only logged and closed, so the user sees nothing. A successful body is parsed as a
 * list of job results. Only when the first result has rtnCode 0 is SaveSuccessRunnable posted,
 * which shows a toast and resets the input. Any other code also shows nothing.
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

final class SaveMemoCallback
    implements Callback
{

    public final void onFailure(Call call, IOException e)
    {
        new Handler(Looper.getMainLooper()).post(new SaveNetworkErrorRunnable(this));
    }

    public final void onResponse(Call call, Response response)
        throws IOException
    {
        if(!response.isSuccessful())
        {
            Log.d("StudyMemoActivity", "saveMemoCallback faile ");
            response.close();
            return;
        }
        // string() reads the whole body and closes it, so the non-successful branch is the only
        // one that closes the response by hand.
        String jsonData = response.body().string();
        Log.d("StudyMemoActivity", "saveMemoCallback jsonData : " + jsonData);
        try
        {
            Gson gson = (new GsonBuilder()).create();
            ArrayList<ModelJobResult> jobResult = gson.fromJson(jsonData, (new JobResultListTypeToken(this)).getType());
            // An empty array makes get(0) throw, so it lands in the catch below and shows
            // ErrorToastRunnable2, just like malformed JSON.
            ModelJobResult job = jobResult.get(0);
            if(job.rtnCode == 0)
                new Handler(Looper.getMainLooper()).post(new SaveSuccessRunnable(this));
        }
        catch(Exception exception)
        {
            new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable2(this, exception));
            exception.printStackTrace();
        }
    }

    final StudyMemoActivity activity;

    SaveMemoCallback(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
