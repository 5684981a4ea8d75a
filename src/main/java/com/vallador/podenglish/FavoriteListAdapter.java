/*
 * Recycler adapter over the fragment's episodes list. It creates EpisodeViewHolder rows and fills
 * each one with the feed title, episode title and description. A checked item shows a check icon,
 * and an unchecked one shows the episode image loaded by Picasso. releaseCheck clears every
 * checked flag and redraws.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.episode.RecentItem;

public final class FavoriteListAdapter extends RecyclerView.Adapter {
  final FavoriteFragment fragment;

  public FavoriteListAdapter(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(fragment.context).inflate(
        R.layout.recent_list_item, parent, false);
    return new EpisodeViewHolder(fragment, itemView);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
    // The list is read at bind time, so a reload of the fragment's list must be followed by
    // notifyDataSetChanged, as the delete path does.
    RecentItem episode = fragment.episodes.get(position);

    episodeHolder.feedTitle.setText(episode.feedTitle);
    episodeHolder.title.setText(episode.epTitle);
    episodeHolder.description.setText(episode.epDesc);
    if (episode.checked) {
      // The check icon takes the thumbnail's place; once the row is unchecked, the Picasso branch
      // loads the image into the same view again.
      episodeHolder.thumbnail.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_item_checked));
    } else {
      Picasso.with(fragment.context)
          .load(episode.imageUrl)
          .into(episodeHolder.thumbnail);
    }
  }

  @Override
  public final int getItemCount() {
    // The count follows the current list field, so it changes as soon as loadEpisodes reassigns
    // that field.
    return fragment.episodes.size();
  }

  /**
   * Called when the contextual bar is destroyed; it resets every item and redraws all rows at
   * once.
   */
  final void releaseCheck() {
    for (int i = 0; i < fragment.episodes.size(); i++) {
      fragment.episodes.get(i).checked = false;
    }
    notifyDataSetChanged();
  }
}
