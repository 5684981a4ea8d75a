/*
 * Shows a feed's episodes that match a search keyword in a recycler list, fetched from the search
 * endpoint with OkHttp. onCreateView reads the feed and keyword from the fragment arguments, sets
 * up the list and its empty view, starts the first search unless state is being restored, and
 * registers for download broadcasts. Results come back through SearchResultCallback and a dismiss
 * listener on the progress dialog, and finishLoading rebuilds the adapter and scrolls back to the
 * saved row. The static helpers take the fragment as a parameter so the listener and callback
 * classes can reach its fields. Download updates fill waitFiles and the adapter's downloading key
 * and percent.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.episode.Episode;
import com.vallador.podenglish.episode.Sentence;
import com.vallador.podenglish.media.DataStore;
import com.vallador.podenglish.media.FilePaths;
import com.vallador.podenglish.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Lists the episodes of a feed that match a search keyword.
 */
public class EPEpisodeSearchFragment extends Fragment implements DownloadListener {
    String TAG = "EPEpisodeSearchFragment";

    Context context;
    DataStore cache;
    String feedUrl = null;
    String searchKeyword;
    /**
     * Starts at -100, the same value ExoService.getPlayerState returns when it has no player.
     */
    int playState = -100;
    EmptyRecyclerView episodeList;
    EpisodeAdapter episodeAdapter;
    RelativeLayout rootLayout;
    Sentence feed;
    List<Episode> episodes;
    ArrayList<String> waitFiles;
    ProgressDialog2 progressDialog = null;
    DownloadBroadcastRegistry downloadRegistry = null;
    /**
     * Index of the first visible row, captured at the start of each search; finishLoading scrolls
     * back to it after replacing the adapter.
     */
    int firstVisiblePosition = 0;
    boolean loading = false;
    /**
     * Only the first search shows a progress dialog; loadMore sets this to false before it fetches
     * the next page.
     */
    boolean showProgress = true;
    private Comparator<Episode> episodeComparator = new SearchDateComparator(this);
    private EpisodeCallback listener;

    public EPEpisodeSearchFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement EpisodeCallback, the cast failure is only logged
        // and listener stays null.
        try {
            listener = (EpisodeCallback) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup is anchored at the tapped view, and its item clicks go to SearchMenuListener with
     * this fragment.
     */
    static void showEpisodeMenu(EPEpisodeSearchFragment fragment, View view) {
        PopupMenu menu = new PopupMenu(fragment.context, view);
        menu.getMenuInflater().inflate(R.menu.episod_popup_menu, menu.getMenu());
        menu.show();
        menu.setOnMenuItemClickListener(new SearchMenuListener(fragment));
    }

    // Queues a download job for the episode and starts the download service.
    static void downloadEpisode(EPEpisodeSearchFragment fragment, Episode episode) {
        // episode.transData serves both as the download URL and as the input from which the local
        // file path is derived.
        String mediaUrl = episode.transData;
        String localPath = FilePaths.downloadPath(episode.transData);
        Log.d(fragment.TAG, "download source " + mediaUrl + "/" + localPath);
        // The job row is inserted and the database closed before the start intent is sent to the
        // download service.
        DbMaster jobDb = new DbMaster(fragment.context);
        jobDb.openDb();
        // The episode goes along as JSON, which the file browser reads back.
        jobDb.insertDownloadJob("job_download", mediaUrl, localPath, new GsonBuilder().create().toJson(episode));
        jobDb.closeDb();
        Intent intent = new Intent(fragment.context, ValladorDownloadService.class);
        intent.setAction(ValladorDownloadService.ACTION_DOWN_START);
        fragment.context.startService(intent);
    }

    /**
     * Saves the scroll position, builds the search URL with the feed URL and key encoded,
     * optionally shows a progress dialog, then enqueues the request; OkHttp runs
     * SearchResultCallback on a background thread, not the main thread.
     */
    private void searchEpisodes(String feedUrl, String searchKey) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) episodeList.getLayoutManager();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        String url = "http://podcast-api.example/voapod/rest/EPEpisodeSearch.php?fk=" +
                Uri.encode(String.valueOf(feedUrl)) + "&k=" + Uri.encode(String.valueOf(searchKey))
                + "&appVerCode=" + Main.appVersionCode;
        if (showProgress) {
            progressDialog = new ProgressDialog2(context);
            progressDialog.show();
        }

        progressDialog.setOnDismissListener(new SearchDismissListener(this));

        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder()
                .url(Constants.serverUrl(url))
                .build())
                .enqueue(new SearchResultCallback(this));
    }

    /**
     * Linear scan of the keys reported by the download registry. It returns false until the first
     * download update has set waitFiles.
     */
    static boolean isDownloading(EPEpisodeSearchFragment fragment, String key) {
        if (fragment.waitFiles != null) {
            for (int i = 0; i < fragment.waitFiles.size(); i++) {
                if (fragment.waitFiles.get(i).equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Does nothing.
    static void beforeLoadStart() {
    }

    /**
     * Always returns true after marking the fragment as loading.
     */
    static boolean startLoading(EPEpisodeSearchFragment fragment) {
        fragment.loading = true;
        return true;
    }

    // Does nothing.
    static void beforeLoadFinish() {
    }

    /**
     * A new adapter replaces the old one instead of notifying it, then the list scrolls to the row
     * that was first visible before the search; with null episodes the list is left as it was.
     */
    static void finishLoading(EPEpisodeSearchFragment fragment) {
        fragment.loading = false;
        if (fragment.episodes != null) {
            fragment.episodeAdapter = new EpisodeAdapter(fragment);
            fragment.episodeList.setAdapter(fragment.episodeAdapter);
            fragment.episodeList.scrollToPosition(fragment.firstVisiblePosition);
        }
    }

    static void openFileBrowser(EPEpisodeSearchFragment fragment) {
        fragment.startActivity(new Intent(fragment.context, FileBrowser.class));
    }

    /**
     * The next page is asked for by sending the title of the last loaded episode as the search key
     * instead of the keyword, with no progress dialog. With no episodes loaded the key stays null
     * and goes out as the text "null".
     */
    public final void loadMore() {
        showProgress = false;
        String searchKey = null;
        if (this.episodes != null && this.episodes.size() != 0) {
            Episode episode = episodes.get(episodes.size() - 1);
            searchKey = episode.videoTitle;
        }

        searchEpisodes(this.feedUrl, searchKey);
    }

    @Override
    public final void onDownloadUpdate(String fileName, long progress, int fileSize, ArrayList<String> waitFiles) {
        // The reported path is reduced to a file name, which becomes the adapter's downloading
        // key.
        String downloadingKey = FilePaths.extractFileName(fileName);

        if (fileSize < 0) {
            downloadingKey = null;   // no download key is shown
        }

        // Updates that arrive while there is no adapter are dropped, together with their waitFiles
        // list.
        if (this.episodeAdapter != null) {
            this.waitFiles = waitFiles;
            // progress is a long, so 100 * progress is computed before the division
            // and the fraction is kept, e.g. 2500 of 10000 bytes gives 25. No size gives 0.
            int percent = fileSize > 0 ? (int) (100 * progress / fileSize) : 0;
            // notifyDataSetChanged redraws every row with the new key and percent.
            this.episodeAdapter.downloadingKey = downloadingKey;
            this.episodeAdapter.downloadPercent = percent;
            this.episodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            // No containing frame: the view would never be shown.
            return null;
        }


        // The activity serves as context for the cache, dialogs, job database and service start.
        context = getActivity();
        cache = new DataStore(context);

        rootLayout = (RelativeLayout) inflater.inflate(R.layout.episodelist, container, false);

        // episodes starts as an empty list rather than null, so finishLoading's null check passes
        // even when nothing is added.
        episodes = new ArrayList<>();
        episodeAdapter = new EpisodeAdapter(this);
        episodeList = (EmptyRecyclerView) rootLayout.findViewById(R.id.listView);
        episodeList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        episodeList.setLayoutManager(layoutManager);

        LinearLayout emptyLayout = (LinearLayout) rootLayout.findViewById(R.id.emptyView);
        TextView emptyMsgView = (TextView) rootLayout.findViewById(R.id.tv_msg);
        emptyMsgView.setText(R.string.msg_no_result);
        episodeList.setEmptyView(emptyLayout);

        episodeList.addOnScrollListener(new SearchScrollListener(this, layoutManager));


        // Without arguments no view is returned, no search is started and the download receiver is
        // not registered.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }

        int feedId = bundle.getInt("feedId");
        String feedName = bundle.getString("feedTitle");
        feedUrl = bundle.getString("feedUrl");
        String feedImgUrl = bundle.getString("feedImageUrl");
        searchKeyword = bundle.getString("search_keyword");

        // The feed is held as a Sentence built from the id, title, URL and image URL arguments.
        feed = new Sentence(feedId, feedName, feedUrl, feedImgUrl);

        ((Main) getActivity()).setTitle(feedName);

        // A fragment recreated from saved state does not search again.
        if (savedInstanceState == null) {
            searchEpisodes(feedUrl, searchKeyword);
        }

        // Registered only when the view is fully built, and paired with the unregister in
        // onDestroyView, whose null check covers views that returned early.
        downloadRegistry = new DownloadBroadcastRegistry(context);
        downloadRegistry.setListener(this);
        downloadRegistry.register();

        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((Main) getActivity()).setTitle(R.string.ns_menu_english_podcast);

        if (downloadRegistry != null) {
            downloadRegistry.unregister();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        if (listener != null) {
            int action = Constants.EVENT_EXIT;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
