/*
 * Handles the HTTP reply for the site list. A failure or a status outside 2xx shows a network
 * toast and dismisses the loading dialog. A success parses the JSON "data" array into Sentence
 * entries and adds them to the fragment's list. List and adapter changes are posted to the main
 * looper. A parse error cancels the dialog but still posts whatever items were collected, which
 * may be none.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.vallador.podenglish.episode.Sentence;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BookListCallback implements Callback {

    final SiteListFragment fragment;

    BookListCallback(SiteListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Must run on the main thread, since it shows a toast and touches the dialog; onFailure posts
     * it there.
     */
    private void showNetworkError() {
        Toast.makeText(this.fragment.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Also reached from onResponse for an unsuccessful status, with the response text wrapped in
     * an IOException, so both paths end in the same toast.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        (new Handler(Looper.getMainLooper())).post(() -> showNetworkError());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            // Closed here because its body is never read on this path.
            response.close();
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }
        ArrayList<Sentence> sites = new ArrayList<>();

        try {
            // string() reads the whole body into memory and closes it.
            String body = response.body().string();
            JSONObject json = new JSONObject(body);
            JSONArray data = json.getJSONArray("data");
            if (data.length() > 0) {
                for (int i = 0; i < data.length(); ++i) {
                    JSONObject item = data.getJSONObject(i);
                    // Each item must carry _id, title, site_url, news_image_url and link_type. A
                    // missing key throws JSONException and ends the loop, and items parsed before
                    // it stay in the list.
                    Sentence site = new Sentence(item.getInt("_id"),
                            item.getString("title"),
                            item.getString("site_url"),
                            item.getString("news_image_url"));
                    site.linkType = item.getString("link_type");
                    sites.add(site);
                }
            }
        } catch (JSONException e) {
            // Errors cancel the dialog, then fall through to the post below, so a partial batch
            // (for example 3 of 5 items) still reaches the list.
            Log.d("SiteListFragment", "JSONException " + e.getMessage());
            e.printStackTrace();
            if (this.fragment.loadingDialog != null) {
                this.fragment.loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.fragment.loadingDialog != null) {
                this.fragment.loadingDialog.cancel();
            }
        }

        // The items join the list on the main thread, where its adapter reads it, before the
        // dismiss listener shows them; a dialog closed by Back has shown the list already.
        new Handler(Looper.getMainLooper()).post(() -> {
            this.fragment.sites.addAll(sites);
            if (this.fragment.listView.getAdapter() != null) this.fragment.listView.getAdapter().notifyDataSetChanged();
        });
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
        }
    }
}
