package com.vallador.podenglish;

import android.view.View;

import com.vallador.podenglish.episode.Episode;

import java.util.ArrayList;

/**
 * A tap on a search result: "AUDIO" and "AUDIO_VIDEO" episodes are queued with the whole result
 * list and played; other types are not played.
 */
final class EpisodeTypeClickListener implements View.OnClickListener {
    final SearchViewHolder holder;
    final EPEpisodeSearchFragment fragment;

    EpisodeTypeClickListener(SearchViewHolder holder, EPEpisodeSearchFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getAdapterPosition();
        Episode episode = fragment.episodes.get(position);
        if (!"AUDIO".equals(episode.videoPath) && !"AUDIO_VIDEO".equals(episode.videoPath)) {
            return;
        }
        MediaQueue.setMediaList(new ArrayList<>(fragment.episodes), position);
        fragment.getActivity().startActivityForResult(EPEpisodeListFragment.playerIntent(fragment.context, episode), 102);
    }
}
