/*
 * Binds one row of the favorites list and handles its two kinds of tap. A row tap builds a play
 * queue from the fragment's episode list at this row's position. It then opens the player activity
 * with the episode's path, title, script and art extras, sends a play-count request in the
 * background and logs the episode to history. A thumbnail tap runs a short shrink animation, and
 * the animation's listener toggles the row's checked state when it ends. Both paths read the
 * fragment's shared episodes list by adapter position.
 */
package com.vallador.podenglish;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.podenglish.episode.RecentItem;
import com.vallador.podenglish.media.FilePaths;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
  final FavoriteFragment fragment;

  ImageView thumbnail;
  TextView title, feedTitle, description;

  public EpisodeViewHolder(FavoriteFragment fragment, View itemView) {
    super(itemView);
    this.fragment = fragment;

    thumbnail = itemView.findViewById(R.id.iv_pic);
    title = itemView.findViewById(R.id.tv_title);
    feedTitle = itemView.findViewById(R.id.tv_feedTitle);
    description = itemView.findViewById(R.id.tv_desc);

    // The thumbnail has its own listener, so a tap on it selects the row rather than starting
    // playback.
    itemView.setOnClickListener(view ->onItemClick(view));
    thumbnail.setOnClickListener(view -> playShrinkAnimation(itemView, view));
  }

  private void onItemClick(View view) {
    MediaQueue mediaQueue = new MediaQueue();
    mediaQueue.addMediaFromSections(fragment.episodes, getAdapterPosition());
    RecentItem episode = fragment.episodes.get(getAdapterPosition());
    Intent intent = new Intent(fragment.context, ExoPlayer.class);
    intent.putExtra("KEY_VIDEO_PATH", FilePaths.getLocalPathIfExists(episode.epUrl));
    intent.putExtra("KEY_VIDEO_TITLE", episode.epTitle);
    // epId is turned into a String here, so the receiver must read KEY_SCRIPT_ID as a String
    // extra.
    intent.putExtra("KEY_SCRIPT_ID", "" + episode.epId);
    intent.putExtra("KEY_SCRIPT_YN", episode.scriptYn);
    intent.putExtra("KEY_SCRIPT_URL", episode.scriptUrl);
    intent.putExtra("KEY_ALBUMART_URL", episode.imageUrl);

    // Because the activity starts the player, the result with request code 102 arrives in the
    // activity's onActivityResult, not in this fragment.
    fragment.getActivity().startActivityForResult(intent, 102);

    // 플레이카운트 증가
    String queryUrl = "https://service.example/voapod/rest/EPJob.php?job_id=searchCntPlus&ep_id=" + episode.epId;
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder().url(com.vallador.podenglish.com.Constants.serverUrl(queryUrl)).build();
    // The call is enqueued on OkHttp's own threads, so the tap does not wait for it.
    // PlayCountCallback only closes the response. A new client is built on each tap.
    client.newCall(request).enqueue(new PlayCountCallback(fragment));

    // 목록에 저장(히스토리)
    fragment.playLogStore.saveEntry("P", episode);
  }

  private void playShrinkAnimation(View itemView, View view) {
    Animation animation = AnimationUtils.loadAnimation(fragment.context, R.anim.shrink_from_top);
    // 150 ms overrides whatever duration the shrink_from_top resource declares.
    animation.setDuration(150);
    // The checked flag flips in ShrinkAnimationListener.onAnimationEnd, so selection changes only
    // after the 150 ms animation has finished.
    animation.setAnimationListener(new ShrinkAnimationListener(this));
    itemView.startAnimation(animation);
  }
}
