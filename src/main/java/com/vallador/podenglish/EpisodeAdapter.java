/*
 * Binds each search result in fragment.episodes to a SearchViewHolder row. A bind sets the row's
 * text, chooses a type icon from videoPath and loads the thumbnail through Picasso. It then shows
 * exactly one of the progress bar, folder button or download button, according to the download
 * state. The active download wins over a queued one, and a queued one wins over a finished file.
 * YouTube feeds, whose feedUrl starts with "UTUBE_", then lose the download, folder and more
 * buttons. The adapter owns no list of its own: its count and items are read from the fragment.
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
 * Binds the search results of EPEpisodeSearchFragment. downloadingKey (the file name of the active
 * download) and downloadPercent are set from the fragment's download updates.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter {
    final EPEpisodeSearchFragment fragment;
    /**
     * Null when no row matches; otherwise compared with the file name of each row's transData.
     */
    String downloadingKey = null;
    /**
     * Shown only on the row whose file name equals downloadingKey.
     */
    int downloadPercent;

    public EpisodeAdapter(EPEpisodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from the fragment's list, so changes to that list need a notify
        // call.
        return fragment.episodes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchViewHolder holder = (SearchViewHolder) viewHolder;
        Episode episode = fragment.episodes.get(position);

        // String concatenation hands setText a CharSequence rather than a resource id.
        holder.searchCountView.setText(episode.duration + "");
        holder.titleView.setText(episode.epTitle);
        holder.descView.setText(episode.description);
        holder.pubDateView.setText(episode.videoTitle);

        // Any non-empty type other than AUDIO_VIDEO or PDF gets the audio icon; an empty or null
        // type sets no icon.
        if (!TextUtils.isEmpty(episode.videoPath)) {
            if (episode.videoPath.equals("AUDIO_VIDEO")) {
                holder.fileTypeView.setImageResource(R.drawable.ic_video);
            } else if (episode.videoPath.equals("PDF")) {
                holder.fileTypeView.setImageResource(R.drawable.ic_pdf);
            } else {
                holder.fileTypeView.setImageResource(R.drawable.ic_audio);
            }
        }

        // Picasso loads the image asynchronously into the view.
        Picasso.with(fragment.context).load(episode.imageUrl).into(holder.thumbnailView);

        // Recycled rows: everything optional is hidden before one state below shows its view.
        holder.progressBar.setVisibility(View.GONE);
        holder.folderButton.setVisibility(View.GONE);
        holder.downButton.setVisibility(View.GONE);

        // Matches by file name only, so the row whose transData has the same file name as the
        // running download shows its percent.
        if (downloadingKey != null && downloadingKey.equals(FilePaths.extractFileName(episode.transData))) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(downloadPercent);
        } else if (EPEpisodeSearchFragment.isDownloading(fragment, episode.transData)) {
            // Waiting in the download queue.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(0);
        } else if (FilePaths.isDownloaded(episode.transData)) {
            holder.folderButton.setVisibility(View.VISIBLE);
        } else {
            holder.downButton.setVisibility(View.VISIBLE);
        }
        // Applied after the state choice, so for these feeds a progress bar chosen above stays
        // visible.
        if (fragment.feedUrl.startsWith("UTUBE_")) {
            holder.downButton.setVisibility(View.GONE);
            holder.folderButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params; the RecyclerView attaches the row itself, hence
        // false.
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.episodesearchitem, parent, false);
        return new SearchViewHolder(fragment, view);
    }
}
