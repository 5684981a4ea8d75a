/*
 * Finds the row's views once and wires each button and the row itself to static actions of
 * EPEpisodeListFragment: play, menu, study, download and open folder. The adapter fills these
 * views and shows or hides them on each bind, while this holder only reacts to clicks. Both the
 * row click and the more button mark the episode opened before acting.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallador.podenglish.episode.Episode;

/**
 * Row for one episode in EPEpisodeListFragment; each click looks up its episode by the row's
 * current adapter position, and a row without one (the list is being updated) ignores it.
 */
public final class EpisodeListViewHolder extends RecyclerView.ViewHolder {
    final EPEpisodeListFragment fragment;
    TextView searchCountView;
    TextView titleView;
    TextView pubDateView;
    ImageView thumbnailView;
    ImageView fileTypeView;
    ImageButton downButton;
    ImageButton folderButton;
    ImageButton moreButton;
    Button studyButton;
    ProgressBar progressBar;



    public EpisodeListViewHolder(EPEpisodeListFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        itemView.setClickable(true);
        searchCountView = itemView.findViewById(R.id.tv_searchCnt);
        titleView = itemView.findViewById(R.id.tv_title);
        pubDateView = itemView.findViewById(R.id.tv_pubDate);
        thumbnailView = itemView.findViewById(R.id.iv_pic);
        fileTypeView = itemView.findViewById(R.id.iv_fileType);
        downButton = (ImageButton) itemView.findViewById(R.id.btn_down);
        folderButton = itemView.findViewById(R.id.btn_folder);
        moreButton = itemView.findViewById(R.id.btn_more);
        studyButton = itemView.findViewById(R.id.btn_study);
        progressBar = itemView.findViewById(R.id.progressBar);


        // Listeners are set once per created row and survive recycling, because they read the
        // position when clicked instead of capturing an episode.
        downButton.setOnClickListener(view -> onDownClick(view));

        folderButton.setOnClickListener(view -> onFolderClick(view));

        moreButton.setOnClickListener(view -> onMoreClick(itemView, view));

        studyButton.setOnClickListener(view -> onStudyClick(view));

        itemView.setOnClickListener(view -> {
            onItemClick(view);
        });
    }

    private void onItemClick(View view) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Episode episode = fragment.episodes.get(getAdapterPosition());
        // Only AUDIO and AUDIO_VIDEO rows play. PDF or any other type is marked opened but nothing
        // else happens, and an empty type does neither.
        if(!TextUtils.isEmpty(episode.videoPath)) {
            EPEpisodeListFragment.markOpened(episode);
            if (episode.videoPath.equals("AUDIO")) {
                // The position passed is the current adapter position, the same index used to read
                // fragment.episodes.
                EPEpisodeListFragment.playEpisode(fragment, episode, getAdapterPosition());
            } else if (episode.videoPath.equals("AUDIO_VIDEO")) {
                EPEpisodeListFragment.playEpisode(fragment, episode, getAdapterPosition());
            }
        }
    }

    private void onMoreClick(View itemView, View view) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // The episode is marked opened before its menu is shown.
        EPEpisodeListFragment.markOpened(fragment.episodes.get(getAdapterPosition()));
        EPEpisodeListFragment.showEpisodeMenu(fragment, fragment.episodes.get(getAdapterPosition()));
    }

    private void onStudyClick(View view) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        EPEpisodeListFragment.startStudy(fragment, fragment.episodes.get(getAdapterPosition()));
    }

    private void onFolderClick(View view) {
        // No position is needed to open the folder, so this click has no NO_POSITION check.
        EPEpisodeListFragment.openFolder(fragment);
    }

    private void onDownClick(View view) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        EPEpisodeListFragment.downloadEpisode(fragment, fragment.episodes.get(getAdapterPosition()));
    }


}
