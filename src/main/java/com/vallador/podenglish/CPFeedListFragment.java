/*
 * Inflates a recycler list with an empty view, shows a progress dialog and starts the
 * content-provider feed request, then returns the view at once, before any feed has arrived.
 * CpFeedCallback is given this fragment and works on its feedList and dialog. The adapter is set
 * only in the dialog's dismiss listener, so rows appear after the dialog closes. openFeed reads
 * feedList by row position and stacks EPEpisodeListFragment, with that feed's id, title, url and
 * image url as arguments, over this list.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
 * Lists the feeds of the content providers. A tapped feed's episode list is added on top.
 */
public class CPFeedListFragment extends Fragment {
    String tag = "CPFeedListFragment";

    /**
     * Set in onCreateView; null before the view is first created.
     */
    Context context;
    EmptyRecyclerView listView;
    /**
     * Created once per fragment instance; openFeed reads it by row position.
     */
    ArrayList<Sentence> feedList = new ArrayList<>();
    ProgressDialog2 progressDialog = null;

    public CPFeedListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.topfeedlist, container, false);
        listView = (EmptyRecyclerView) rootView.findViewById(R.id.listView);
        // Tells the RecyclerView that changes to its items do not change its own size.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setEmptyView(rootView.findViewById(R.id.emptyView));

        progressDialog = new ProgressDialog2(context);
        // CpFeedCallback fills feedList, then closes the dialog.
        progressDialog.setOnDismissListener(dialog -> listView.setAdapter(new CPFeedListAdapter(this)));
        progressDialog.show();
        // The app version code is appended as-is after what Constants.serverUrl returns for this
        // address.
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/CPFeedList.php?appVerCode=") + Main.appVersionCode;
        // enqueue runs the request on OkHttp's threads, so this method returns before any feed is
        // loaded.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new CpFeedCallback(this));
        return rootView;
    }

    /**
     * Opens the episode list of the feed at this position, as EPFeedListFragment does.
     */
    static void openFeed(CPFeedListFragment fragment, int position) {
        // position must be a valid index; -1, as getAdapterPosition gives for a removed row,
        // throws IndexOutOfBoundsException.
        Sentence feed = fragment.feedList.get(position);
        EPEpisodeListFragment episodeFragment = new EPEpisodeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("feedId", feed.id);
        bundle.putString("feedTitle", feed.title);
        bundle.putString("feedUrl", feed.url);
        bundle.putString("feedImageUrl", feed.imageUrl);
        episodeFragment.setArguments(bundle);
        // getActivity() is null if the fragment has been detached, which would throw here.
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // add, not replace, keeps the feed list alive underneath the episode list.
        transaction.add(R.id.content, episodeFragment, EPEpisodeListFragment.class.getName());
        // Back pops this transaction and shows the feed list again.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
