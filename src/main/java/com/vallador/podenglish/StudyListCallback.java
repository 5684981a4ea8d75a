package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vallador.podenglish.com.Study;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of studies from the JSON response and appends them to the fragment's list.
 * OkHttp calls it on a background thread.
 */
final class StudyListCallback implements Callback {
    final StudySelectFragment fragment;

    StudyListCallback(StudySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // The toast and dialog must be touched on the main thread, so the failure handling is
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new StudyListFailRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Non-success responses end the load here with no rows, so reachedEnd and the list keep
        // their previous values.
        if (!response.isSuccessful()) {
            response.close();
            fragment.onPageLoaded(new ArrayList<>());
            return;
        }
        // The rows are gathered here and added to the list on the main thread, which reads it.
        ArrayList<Study> page = new ArrayList<>();
        try {
            String body = response.body().string();
            JSONObject jsonObj = new JSONObject(body);
            // A missing "data" key throws here, so reachedEnd is left unchanged.
            JSONArray data = jsonObj.getJSONArray("data");

            // an empty page means no more data
            if (data.length() > 0)
                fragment.reachedEnd = false;
            else
                fragment.reachedEnd = true;

            if(data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    Study study = new Study();
                    study._id = item.getInt("_id");
                    study.epId = item.getInt("ep_id");
                    study.epTitle = item.getString("ep_title");
                    study.epDesc = item.getString("ep_desc");
                    study.epImageUrl = item.getString("thumbnail");
                    study.fileUrl = item.getString("lec_file_url");
                    study.scriptUrl = item.getString("script_url");
                    study.feedTitle = item.getString("feed_title");
                    // Each page is appended to the list and earlier pages are kept.
                    page.add(study);
                }
            }
            fragment.onPageLoaded(page);
        } catch (JSONException e) {
            Log.d("StudySelectFragment", "JSONException " + e.getMessage());
            e.printStackTrace();
            // The load ends with the rows read before the fault.
            fragment.onPageLoaded(page);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.onPageLoaded(page);
        }
    }
}
