/*
 * Lists the feeds of one feed group in a recycler view. onCreateView reads the group from the
 * FEEDER_GBN argument, shows a progress dialog and requests the feed list asynchronously, with
 * FeedResponseCallback receiving the reply. Dismissing the dialog is the point where results are
 * used: a non-empty list is shown and written to the DataStore cache, otherwise the cached feeds
 * are loaded and shown. Selecting a feed pushes an EPEpisodeListFragment onto the back stack and
 * tells the host activity through OnFeedSelectListener.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.episode.Sentence;
import com.vallador.podenglish.media.DataStore;
import com.vallador.podenglish.view.EmptyRecyclerView;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Lists the feeds of a feed group loaded from the server.
 */
public class EPFeedListFragment extends Fragment {
    String TAG = "EPFeedListFragment";

    Context context;
    DataStore cache;
    String feedGroup;
    EmptyRecyclerView feedList;
    TopFeedAdapter feedAdapter;
    ArrayList<Sentence> feeds;
    /**
     * Null when the host activity does not implement OnFeedSelectListener; openFeed then skips the
     * notification.
     */
    OnFeedSelectListener listener;
    ProgressDialog2 mProgressDialog = null;
    /**
     * Created with the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();

    public EPFeedListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnFeedSelectListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while feeds is null. The empty view is looked up in the activity's layout,
     * replacing the one set from the fragment's own view in onCreateView, and a new adapter is
     * attached on each call.
     */
    private void populateList() {
        if (feeds == null) return;

        LinearLayout mEmptyView = (LinearLayout) getActivity().findViewById(R.id.emptyView);
        feedList.setEmptyView(mEmptyView);

        feedAdapter = new TopFeedAdapter(this);
        feedList.setAdapter(feedAdapter);
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Fetched feeds take priority over the cache; a null or empty result falls back to the cached
     * list, and if that is empty too the list keeps showing its empty view.
     */
    private void onLoadDismissed(DialogInterface dialog) {
        if (feeds != null && feeds.size() > 0) {    // 결과성공
            populateList();
            // save to cache for next reading
            cache.insertSentences(feeds);
        } else {
            // fall back to the cached feeds
            feeds = cache.loadSentences();
            if (feeds != null && feeds.size() > 0) {
                populateList();
            }
        }
    }

    // Opens the episode list of the feed at the given position.
    static void openFeed(EPFeedListFragment fragment, int position) {
        // All four arguments come from the feed at position, which must be a valid index into
        // feeds. add rather than replace leaves this list underneath the episode list, and
        // addToBackStack lets Back remove the episode list again.
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        EPEpisodeListFragment episodeFragment = new EPEpisodeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("feedId", fragment.feeds.get(position).id);
        bundle.putString("feedTitle", fragment.feeds.get(position).title);
        bundle.putString("feedUrl", fragment.feeds.get(position).url);
        bundle.putString("feedImageUrl", fragment.feeds.get(position).imageUrl);
        episodeFragment.setArguments(bundle);
        transaction.add(R.id.content, episodeFragment, EPEpisodeListFragment.class.getName());
        transaction.addToBackStack(null);
        transaction.commit();
        if (fragment.listener != null) {
            fragment.listener.onFeedSelected(Constants.EVENT_OPEN, fragment.feeds.get(position));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (container == null) {
            return null;
        }

        // Without arguments feedGroup stays null and is sent as the text "null" in the URL.
        if (getArguments() != null) {
            feedGroup = getArguments().getString("FEEDER_GBN");
        }
        Log.d(TAG, "onCreateView : " + feedGroup);
        context = getActivity();
        cache = new DataStore(context);

        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.topfeedlist, container, false);

        feedAdapter = new TopFeedAdapter(this);

        feedList = (EmptyRecyclerView) rootView.findViewById(R.id.listView);
        feedList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);

        feedList.setLayoutManager(layoutManager);
        feedList.setEmptyView(rootView.findViewById(R.id.emptyView));


        String url = "https://podcast-api.example/voapod/rest/EPFeedList_new.php?fg=" +
                feedGroup + "&appVerCode=" + Main.appVersionCode;
        // A progress dialog is shown on every view creation, including after a rotation, and its
        // dismissal runs onLoadDismissed.
        mProgressDialog = new ProgressDialog2(context);
        mProgressDialog.show();
        mProgressDialog.setOnDismissListener(di -> onLoadDismissed(di));

        // feeds is reset to an empty list before the request, so if it is still empty when the
        // dialog is dismissed the cache is used.
        feeds = new ArrayList<>();

        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder()
                .url(Constants.serverUrl(url))
                .build())
                .enqueue(new FeedResponseCallback(this));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
