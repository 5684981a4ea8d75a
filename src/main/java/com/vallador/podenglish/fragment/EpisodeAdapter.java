/*
 * Shows a HomeFragment section's episodes as RecyclerView rows and turns a tap into navigation or
 * playback. A row whose a_date is TYPE_FEED stands for a whole feed: it shows a circular thumbnail
 * and opens that feed's episode list. Any other row shows a square thumbnail, plus a YouTube logo
 * when pg_id starts with UTUBE_. Tapping such a row sends a play-count request, then either opens
 * the YouTube player or queues the list, starts ExoService and opens the ExoPlayer screen.
 */
package com.vallador.podenglish.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.ExoPlayer;
import com.vallador.podenglish.ExoService;
import com.vallador.podenglish.MediaQueue;
import com.vallador.podenglish.R;
import com.vallador.podenglish.ValladorYouTubePlayer;
import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.media.FilePaths;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

final class EpisodeAdapter extends RecyclerView.Adapter{
    private ArrayList<SectionData.epData> episodes;
    final HomeFragment fragment;
    /**
     * The raw list is expected to hold SectionData.epData items, which are cast on each read in
     * onBindViewHolder.
     */
    public EpisodeAdapter(HomeFragment fragment, ArrayList arrayList) {
        this.fragment= fragment;

        episodes = arrayList;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HomeItemViewHolder homeItemViewHolder = (HomeItemViewHolder)viewHolder;
        SectionData.epData epData = episodes.get(position);
        homeItemViewHolder.titleView.setText(epData.a_title);
        // Holders are recycled, so each bind sets every visibility again instead of relying on
        // state left by an earlier row.
        homeItemViewHolder.imageView.setVisibility(View.VISIBLE);
        homeItemViewHolder.circleView.setVisibility(View.GONE);
        // Here a_date serves as the row type: TYPE_FEED marks a feed entry, and any other value
        // marks an episode.
        if (epData.a_date.equals("TYPE_FEED")) {
            homeItemViewHolder.imageView.setVisibility(View.GONE);
            homeItemViewHolder.circleView.setVisibility(View.VISIBLE);
            homeItemViewHolder.youtubeLogo.setVisibility(View.GONE);
            Picasso.with(fragment.context).load(epData.a_thumbnail_image).into(homeItemViewHolder.circleView);
        } else {
            homeItemViewHolder.imageView.setVisibility(View.VISIBLE);
            homeItemViewHolder.circleView.setVisibility(View.GONE);
            Picasso.with(fragment.context).load(epData.a_thumbnail_image).into(homeItemViewHolder.imageView);
            if (epData.pg_id.startsWith("UTUBE_")) {
                homeItemViewHolder.youtubeLogo.setVisibility(View.VISIBLE);
            } else {
                homeItemViewHolder.youtubeLogo.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on each bind and captures the position and epData of that bind.
        homeItemViewHolder.itemView.setOnClickListener((view)->{
                Log.d("HomeFragment", "setOnClickListener " + position + "/" + epData.a_date + "/" + epData.a_title);
                if (epData.a_date.equals("TYPE_FEED")) {
                    // A feed row becomes a SectionData: _id becomes secId, a_title becomes
                    // secTitle, pg_id becomes feedKey and the thumbnail becomes secImg.
                    SectionData secData = new SectionData();
                    secData.secId = epData._id;
                    secData.secTitle = epData.a_title;
                    secData.feedKey = epData.pg_id;
                    secData.secImg = epData.a_thumbnail_image;
                    fragment.openEpisodeList(secData);
                } else {
                    SectionData.epData episode = episodes.get(position);
                    // report the play to the server's counter
                    String url = "https://podcast-api.example/voapod/rest/EPJob.php?job_id=searchCntPlus&ep_id="
                            .concat(String.valueOf(episode._id));
                    // The count request is enqueued on OkHttp's background threads, so playback
                    // starts without waiting for it. SearchCountCallback receives the response.
                    new OkHttpClient().newCall(new Request.Builder().url(com.vallador.podenglish.com.Constants.serverUrl(url)).build()).enqueue(new SearchCountCallback(fragment));
                    // Videos go to ValladorYouTubePlayer with a path from FilePaths.getVideoPath
                    // and the episode id as a string. Both launches use request code 103, so the
                    // activity's result handler sees the same code for either player.
                    if (episode.pg_id.startsWith("UTUBE_")) {
                        Intent intent = new Intent(fragment.context, ValladorYouTubePlayer.class);
                        intent.putExtra("KEY_VIDEO_PATH", FilePaths.getVideoPath(episode.a_mp3_url));
                        intent.putExtra("KEY_VIDEO_TITLE", episode.a_title);
                        intent.putExtra("KEY_SCRIPT_ID", "" + episode._id);
                        fragment.getActivity().startActivityForResult(intent, 103);
                    } else {
                        // Audio episodes queue the whole list from this position. The service starts
                        // the tapped url, and the player screen gets the same index and list.
                        new MediaQueue().addMediaByEpData(episodes, position);
                        Intent serviceIntent = new Intent(fragment.context, ExoService.class);
                        serviceIntent.setAction("com.vallador.podenglish.action.PLAY");
                        serviceIntent.putExtra("KEY_MEDIA_URL", episode.a_mp3_url);
                        fragment.getActivity().startService(serviceIntent);
                        Intent playerIntent = new Intent(fragment.context, ExoPlayer.class);
                        playerIntent.putExtra("KEY_SELECTED_EP_INDEX", position);
                        // The whole list goes in as a Serializable extra, so every epData in it
                        // must be serializable when the intent is delivered.
                        playerIntent.putExtra("KEY_EP_DATA", episodes);
                        fragment.getActivity().startActivityForResult(playerIntent, 103);
                    }
                }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows come from fragment_home_sigle_item and are wrapped in HomeItemViewHolder, which
        // supplies the title, image, circle and logo views bound above.
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.fragment_home_sigle_item, viewGroup, false);
        return new HomeItemViewHolder(this.fragment,view);
    }
}
