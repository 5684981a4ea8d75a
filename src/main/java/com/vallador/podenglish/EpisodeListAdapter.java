/*
 * Binds each entry of the fragment's episodes list into an EpisodeListViewHolder row: count,
 * title, date text, a media-type icon, a thumbnail loaded by Picasso, and one of progress bar,
 * folder button or download button. The row count reads fragment.episodes directly, so any change
 * to that list has to reach the adapter as a RecyclerView notification. A download that is queued
 * but not yet running is detected through the fragment's isDownloading check. Feeds whose URL
 * starts with "UTUBE_" hide the download, folder and more buttons on every row.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.episode.Episode;
import com.vallador.podenglish.media.FilePaths;

/**
 * Binds fragment.episodes to rows; downloadingKey and downloadPercent are set from outside and pick
 * the row that shows live progress.
 */
public final class EpisodeListAdapter extends RecyclerView.Adapter {
    final EPEpisodeListFragment fragment;
    String downloadingKey = null;
    /**
     * Only read for the row whose file name matches downloadingKey.
     */
    int downloadPercent;

    public EpisodeListAdapter(EPEpisodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return fragment.episodes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeListViewHolder myHolder = (EpisodeListViewHolder) holder;

        Episode episode = fragment.episodes.get(position);
        boolean downloadedEpisode = FilePaths.isDownloaded(episode.transData);

        // duration holds the reply's searchCnt count; concatenating with "" picks the CharSequence
        // overload of setText, since the int overload would treat the number as a string resource
        // id.
        myHolder.searchCountView.setText(episode.duration + "");
        myHolder.titleView.setText(episode.epTitle);
        // videoTitle carries the episode's date string (a_date), so it fills the date view.
        myHolder.pubDateView.setText(episode.videoTitle);

        if(!TextUtils.isEmpty(episode.videoPath)) {
            // Any type other than AUDIO_VIDEO or PDF, AUDIO included, gets the audio icon.
            if (episode.videoPath.equals("AUDIO_VIDEO")) {
                myHolder.fileTypeView.setImageResource(R.drawable.ic_video);
            } else if (episode.videoPath.equals("PDF")) {
                myHolder.fileTypeView.setImageResource(R.drawable.ic_pdf);
            } else {
                myHolder.fileTypeView.setImageResource(R.drawable.ic_audio);
            }
        }

        Picasso.with(fragment.context)
                .load(episode.imageUrl)
                .into(myHolder.thumbnailView);

        // set all assets hidden
        myHolder.progressBar.setVisibility(View.GONE);
        myHolder.folderButton.setVisibility(View.GONE);
        myHolder.downButton.setVisibility(View.GONE);

        // downloadSize holds the reply's exp_cnt, so only episodes with a positive count show the
        // study button.
        if (episode.downloadSize > 0) {
            myHolder.studyButton.setVisibility(View.VISIBLE);
        } else {
            myHolder.studyButton.setVisibility(View.GONE);
        }

        // Show progress, or else the folder or download button:
        if (downloadingKey != null && (downloadingKey.equals(FilePaths.extractFileName(episode.transData)))) {
            // The downloading row matches by the file name taken from transData and shows progress
            // out of 100.
            myHolder.progressBar.setVisibility(View.VISIBLE);
            myHolder.progressBar.setMax(100);
            myHolder.progressBar.setProgress(downloadPercent);
        } else if (EPEpisodeListFragment.isDownloading(fragment, episode.transData)) {
            // A queued download shows an empty bar until it becomes the downloading row.
            myHolder.progressBar.setVisibility(View.VISIBLE);
            myHolder.progressBar.setMax(100);
            myHolder.progressBar.setProgress(0);
        } else if (downloadedEpisode) {
            // A downloaded file shows the folder button only when no download of it is running or
            // queued; otherwise one of the progress branches above wins.
            myHolder.folderButton.setVisibility(View.VISIBLE);
        } else {
            myHolder.downButton.setVisibility(View.VISIBLE);
        }
        // Applied after the branches above so it overrides them for these feeds; the progress bar
        // keeps whatever state those branches gave it.
        if (fragment.feedUrl.startsWith("UTUBE_")) {

            myHolder.downButton.setVisibility(View.GONE);
            myHolder.folderButton.setVisibility(View.GONE);
            myHolder.moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View episodeView = LayoutInflater.from(fragment.context).inflate(R.layout.episodelistitem, parent, false);
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new EpisodeListViewHolder(fragment, episodeView);
    }
}
