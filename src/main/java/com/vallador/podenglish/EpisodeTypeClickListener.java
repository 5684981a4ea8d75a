package com.vallador.podenglish;

import android.content.Intent;
import android.view.View;

import com.vallador.podenglish.episode.Episode;
import com.vallador.podenglish.media.FilePaths;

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
        Intent intent = new Intent(fragment.context, ExoPlayer.class);
        intent.putExtra("KEY_VIDEO_PATH", FilePaths.getLocalPathIfExists(episode.transData));
        intent.putExtra("KEY_VIDEO_TITLE", episode.epTitle);
        intent.putExtra("KEY_SCRIPT_ID", "" + episode.epId);
        intent.putExtra("KEY_SCRIPT_YN", episode.publishDate);
        intent.putExtra("KEY_SCRIPT_URL", episode.scriptUrl);
        intent.putExtra("KEY_ALBUMART_URL", episode.imageUrl);
        fragment.getActivity().startActivityForResult(intent, 102);
    }
}
