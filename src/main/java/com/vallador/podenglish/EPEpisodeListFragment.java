package com.vallador.podenglish;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.com.Study;
import com.vallador.podenglish.episode.Episode;
import com.vallador.podenglish.episode.Sentence;
import com.vallador.podenglish.fragment.StudyInfoDialogFragment;
import com.vallador.podenglish.media.FilePaths;
import com.vallador.podenglish.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Lists the episodes of one feed. Arguments: feedId (int), feedTitle, feedUrl (the feed key) and
 * feedImageUrl. Rows show the download state that the download service broadcasts.
 */
public class EPEpisodeListFragment extends Fragment implements DownloadListener {
    String TAG = "EPEpisodeListFragment";

    Context context;
    ArrayList<Episode> episodes = new ArrayList<>();
    Sentence feed;
    String feedUrl;
    ProgressDialog2 progressDialog = null;
    EmptyRecyclerView episodeList;
    EpisodeListAdapter adapter;
    DownloadBroadcastRegistry downloadRegistry = null;
    /**
     * Source URLs of the queued downloads, from the last download broadcast.
     */
    ArrayList<String> waitFiles;

    public EPEpisodeListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.episodelist, container, false);

        episodeList = (EmptyRecyclerView) rootLayout.findViewById(R.id.listView);
        episodeList.setHasFixedSize(true);
        episodeList.setLayoutManager(new LinearLayoutManager(context));
        LinearLayout emptyLayout = (LinearLayout) rootLayout.findViewById(R.id.emptyView);
        ((TextView) rootLayout.findViewById(R.id.tv_msg)).setText(R.string.msg_no_result);
        episodeList.setEmptyView(emptyLayout);

        Bundle bundle = getArguments();
        feedUrl = bundle.getString("feedUrl");
        feed = new Sentence(bundle.getInt("feedId"), bundle.getString("feedTitle"), feedUrl, bundle.getString("feedImageUrl"));

        adapter = new EpisodeListAdapter(this);

        progressDialog = new ProgressDialog2(context);
        progressDialog.show();
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPEpisodeList.php?fk=")
                + Uri.encode(feedUrl) + "&appVerCode=" + Main.appVersionCode;
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new EpisodeListCallback(this));

        downloadRegistry = new DownloadBroadcastRegistry(context);
        downloadRegistry.setListener(this);
        downloadRegistry.register();
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (downloadRegistry != null) {
            downloadRegistry.unregister();
        }
    }

    /**
     * Called by EpisodeListCallback on the OkHttp thread once the episodes are parsed; the list is
     * sorted by date and shown on the main thread.
     */
    static void onEpisodesLoaded(EPEpisodeListFragment fragment) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Collections.sort(fragment.episodes, new EpisodeDateComparator(fragment));
            fragment.episodeList.setAdapter(fragment.adapter);
        });
    }

    @Override
    public void onDownloadUpdate(String fileName, long progress, int fileSize, ArrayList<String> waitFiles) {
        this.waitFiles = waitFiles;
        // A negative size means no download is running.
        adapter.downloadingKey = fileSize < 0 ? null : FilePaths.extractFileName(fileName);
        adapter.downloadPercent = fileSize > 0 ? (int) (100 * progress / fileSize) : 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * True while the download service has the URL in its queue.
     */
    static boolean isDownloading(EPEpisodeListFragment fragment, String mp3Url) {
        return fragment.waitFiles != null && fragment.waitFiles.contains(mp3Url);
    }

    /**
     * Nothing reads an "opened" mark, so the opening is only logged.
     */
    static void markOpened(Episode episode) {
        Log.d("EPEpisodeListFragment", "open " + episode.epId + "/" + episode.epTitle);
    }

    /**
     * Counts the play on the server, then plays: a YouTube feed's episode in the YouTube player,
     * any other with the whole list queued from this position in the player.
     */
    static void playEpisode(EPEpisodeListFragment fragment, Episode episode, int position) {
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPJob.php?job_id=searchCntPlus&ep_id=") + episode.epId;
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new NoOpListCallback(fragment));
        if (fragment.feedUrl.startsWith("UTUBE_")) {
            Intent intent = new Intent(fragment.context, ValladorYouTubePlayer.class);
            intent.putExtra("KEY_VIDEO_PATH", FilePaths.getVideoPath(episode.transData));
            intent.putExtra("KEY_VIDEO_TITLE", episode.epTitle);
            intent.putExtra("KEY_SCRIPT_ID", "" + episode.epId);
            fragment.getActivity().startActivityForResult(intent, 103);
            return;
        }
        MediaQueue.setMediaList(fragment.episodes, position);
        fragment.getActivity().startActivityForResult(playerIntent(fragment.context, episode), 102);
    }

    /**
     * The audio player's intent for an episode (also used by the search results).
     */
    static Intent playerIntent(Context context, Episode episode) {
        Intent intent = new Intent(context, ExoPlayer.class);
        intent.putExtra("KEY_VIDEO_PATH", FilePaths.getLocalPathIfExists(episode.transData));
        intent.putExtra("KEY_VIDEO_TITLE", episode.epTitle);
        intent.putExtra("KEY_SCRIPT_ID", "" + episode.epId);
        intent.putExtra("KEY_SCRIPT_YN", episode.publishDate);
        intent.putExtra("KEY_SCRIPT_URL", episode.scriptUrl);
        intent.putExtra("KEY_ALBUMART_URL", episode.imageUrl);
        return intent;
    }

    /**
     * Shows the episode's action sheet (favourite, share, like, download).
     */
    static void showEpisodeMenu(EPEpisodeListFragment fragment, Episode episode) {
        SectionData.epData data = new SectionData().new epData();
        data._id = "" + episode.epId;
        data.a_title = episode.epTitle;
        data.a_date = episode.videoTitle;
        data.a_mp3_url = episode.transData;
        data.a_script_url = episode.scriptUrl;
        data.a_script_yn = episode.publishDate;
        data.a_thumbnail_image = episode.imageUrl;
        data.pg_id = episode.author;
        data.pg_name = episode.mediaPath;
        Bundle args = new Bundle();
        args.putSerializable("KEY_EP_DATA", data);
        StudyInfoDialogFragment dialog = new StudyInfoDialogFragment();
        dialog.setArguments(args);
        dialog.show(fragment.getFragmentManager().beginTransaction(), StudyInfoDialogFragment.class.getSimpleName());
    }

    /**
     * Takes the episode into study as the current study and opens the study screen.
     */
    static void startStudy(EPEpisodeListFragment fragment, Episode episode) {
        Study study = new Study();
        study.epId = episode.epId;
        study.epTitle = episode.epTitle;
        study.epDesc = episode.description;
        study.epImageUrl = episode.imageUrl;
        study.fileUrl = episode.transData;
        study.scriptUrl = episode.scriptUrl;
        study.feedTitle = episode.mediaPath;
        DbMaster db = new DbMaster(fragment.context);
        // -9999: already taken into study, which is fine.
        db.insertStudy(study);
        db.setCurrentStudy(episode.epId);
        fragment.startActivity(new Intent(fragment.context, StudyMainActivity.class));
    }

    static void openFolder(EPEpisodeListFragment fragment) {
        fragment.startActivity(new Intent(fragment.context, FileBrowser.class));
    }

    /**
     * Queues the episode (as JSON, which the file browser reads back) and starts the download
     * service.
     */
    static void downloadEpisode(EPEpisodeListFragment fragment, Episode episode) {
        DbMaster jobDb = new DbMaster(fragment.context);
        jobDb.openDb();
        jobDb.insertDownloadJob("job_download", episode.transData, FilePaths.downloadPath(episode.transData),
                new GsonBuilder().create().toJson(episode));
        jobDb.closeDb();
        Intent intent = new Intent(fragment.context, ValladorDownloadService.class);
        intent.setAction(ValladorDownloadService.ACTION_DOWN_START);
        fragment.context.startService(intent);
    }
}
