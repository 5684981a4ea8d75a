/*
 * Handles the OkHttp answer to the site-list request for EPSiteListFragment. A successful body's
 * "data" array is read into Sentences built from each entry's feed id, title, feed_url and
 * thumbnail. These are appended to the fragment's sites on the main thread, and the site adapter
 * is notified. Failures and non-2xx answers post a NetworkErrorToast to the main thread.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vallador.podenglish.episode.Sentence;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SiteListCallback implements Callback {
    final EPSiteListFragment fragment;

    SiteListCallback(EPSiteListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onFailure(Call call, IOException e) {
        // OkHttp calls this off the main thread, so the toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new NetworkErrorToast(this));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            // The body is never read on this path, so the response is closed here before the
            // failure path runs.
            response.close();
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }
        // Sites parsed before a JSON error are kept and still posted below; a missing key stops
        // the loop at that entry.
        ArrayList<Sentence> sites = new ArrayList<>();
        try {
            String responseData = response.body().string();
            JSONObject rootJson = new JSONObject(responseData);
            JSONArray dataJsonArr = rootJson.getJSONArray("data");

            if (dataJsonArr.length() > 0) {
                for (int i = 0; i < dataJsonArr.length(); i++) {
                    JSONObject feedJson = dataJsonArr.getJSONObject(i);
                    Sentence site = new Sentence(feedJson.getInt("feed_id"), feedJson.getString("feed_title"), feedJson.getString("feed_url"), feedJson.getString("thumbnail"));
                    sites.add(site);
                    Log.d(fragment.TAG, feedJson.getString("feed_url"));
                }
            }

        } catch (JSONException e) {
            Log.d(fragment.TAG, "JSONException " + e.getMessage());
            e.printStackTrace();
            if (fragment.progressDialog != null) fragment.progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
            if (fragment.progressDialog != null) fragment.progressDialog.cancel();

        }
        // The sites join the list on the main thread, where its adapter reads it, before the
        // dismiss listener shows them; a dialog closed by Back has shown the list already.
        new Handler(Looper.getMainLooper()).post(() -> {
            fragment.sites.addAll(sites);
            fragment.siteAdapter.notifyDataSetChanged();
        });
        if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
    }
}
