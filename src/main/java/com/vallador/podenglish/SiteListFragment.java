/*
 * Fetches one site's entries from the server and shows them in a list; tapping an entry opens its
 * page in a WebViewerFragment. onCreateView starts the request with a loading dialog.
 * BookListCallback receives the answer, and the dialog's dismissal is what sets the adapter. The
 * adapter reads sites and calls onItemClick with a row position.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.episode.Sentence;
import com.vallador.podenglish.view.EmptyRecyclerView;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Lists the entries (cover, title, author) of one site; argument siteId (int). The rows are shown
 * when the loading dialog closes.
 */
public class SiteListFragment extends Fragment {
    Context context;
    EmptyRecyclerView listView;
    /**
     * Indexed by adapter position in onItemClick, so its order must match the rows shown.
     */
    ArrayList<Sentence> sites = new ArrayList<>();
    ProgressDialog2 loadingDialog = null;

    public SiteListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.episodelist, container, false);
        listView = (EmptyRecyclerView) rootView.findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setEmptyView(rootView.findViewById(R.id.emptyView));

        loadingDialog = new ProgressDialog2(context);
        // Setting the adapter here ties the list's first drawing to the dialog closing, not to the
        // response arriving.
        loadingDialog.setOnDismissListener(dialog -> listView.setAdapter(new BookListAdapter(this)));
        loadingDialog.show();
        // Without arguments the request asks for site 0.
        int siteId = getArguments() == null ? 0 : getArguments().getInt("siteId");
        // The site id is appended as the last query value: siteId 12 ends the address with
        // "si=12".
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPSiteList2.php?si=") + siteId;
        // enqueue runs the call off the main thread; BookListCallback gets both success and
        // failure.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new BookListCallback(this));
        return rootView;
    }

    /**
     * Opens the tapped entry's page (site_url) in the reading view, above this list, with its
     * link_type as the viewer mode.
     */
    void onItemClick(int adapterPosition) {
        // adapterPosition must be a valid index into sites.
        Sentence site = sites.get(adapterPosition);
        // add, not replace, keeps this list alive beneath the viewer, and the back-stack entry
        // lets Back remove the viewer and reveal the list again. The id goes in as a string.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.content, WebViewerFragment.newInstance(site.linkType, "" + site.id, site.title, site.url),
                        WebViewerFragment.class.getName())
                .addToBackStack(null).commit();
    }
}
