/*
 * Lists sites for the device language in a ListView and opens a site's entries when one is tapped.
 * onCreateView requests the site list only while none are loaded, showing a progress dialog whose
 * dismissal runs SiteListDismissListener, while SiteListCallback receives the reply. showSites
 * attaches the adapter and restores the scroll position that onPause saved in DataStore under the
 * empty-string key. Tapping a site adds a SiteListFragment for its id on top of this one.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vallador.podenglish.episode.Sentence;
import com.vallador.podenglish.media.DataStore;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EPSiteListFragment extends Fragment {

    String TAG = "EPSiteListFragment";

    Context context;
    DataStore cache;
    ListView siteList;
    SiteListAdapter siteAdapter;
    /**
     * Starts empty rather than null, so the isEmpty check in onCreateView needs no null test.
     */
    ArrayList<Sentence> sites = new ArrayList<>();
    ProgressDialog2 progressDialog = null;

    public EPSiteListFragment() {
        // Required empty public constructor
    }

    /**
     * A site of the list was tapped: its entries are listed above this list; Back returns here.
     */
    void onSelectFeed(Sentence site) {
        SiteListFragment siteFragment = new SiteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("siteId", site.id);
        siteFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.content, siteFragment, SiteListFragment.class.getName())
                .addToBackStack(null).commit();
    }

    // Does nothing.
    static void beforeShowSites() {
    }

    // Shows the loaded sites and restores the saved scroll position.
    static void showSites(EPSiteListFragment fragment) {
        // The empty view is looked up in the activity's layout, and the scroll position is
        // restored only after the adapter is set, so it applies to the new rows.
        if (fragment.sites != null) {
            LinearLayout emptyView = (LinearLayout) fragment.getActivity().findViewById(R.id.emptyView);
            fragment.siteList.setEmptyView(emptyView);
            fragment.siteList.setAdapter(fragment.siteAdapter);
            fragment.cache.restoreScrollPosition(fragment.siteList, "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (container == null)
            return null;

        context = getActivity();
        cache = new DataStore(context);

        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.sitelist, container, false);

        siteAdapter = new SiteListAdapter(this);
        siteList = (ListView) rootView.findViewById(android.R.id.list);

        // Sites are requested while none are loaded, so a fragment recreated after a state restore
        // (a rotation) asks for them again.
        if (sites.isEmpty()) {
            // Only the language code of the default locale is sent, for example "en" for English
            // in any region.
            String lang = Locale.getDefault().getLanguage();
            String url = "https://podcast-api.example/voapod/rest/EPSiteListForEbase.php?lang=" + lang;
            Log.d(TAG, "request Url " + url);

            progressDialog = new ProgressDialog2(context);
            progressDialog.show();

            progressDialog.setOnDismissListener(new SiteListDismissListener(this));

            OkHttpClient client = new OkHttpClient();
            client.newCall(new Request.Builder()
                    .url(com.vallador.podenglish.com.Constants.serverUrl(url))
                    .build())
                    .enqueue(new SiteListCallback(this));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((Main) getActivity()).setTitle(R.string.ns_menu_english_site);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Both fields are set only once onCreateView has passed its container check; before that
        // no position is saved.
        if (siteList != null && cache != null) {
            cache.saveScrollPosition(siteList, "");
        }
    }


}
