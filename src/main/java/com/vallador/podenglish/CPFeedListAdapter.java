/*
 * Fills each topfeedlistitem row from a Sentence: Picasso loads the thumbnail, and the title,
 * episode-count label, latest title and New badge come from the item's fields.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.episode.Sentence;

/**
 * Adapter over the fragment's feedList, bound through CPFeedViewHolder.
 */
public final class CPFeedListAdapter extends RecyclerView.Adapter {
    final CPFeedListFragment fragment;

    /**
     * Counts the fragment's list directly, so changes to it appear only after the adapter is
     * notified.
     */
    public final int getItemCount() {
        return this.fragment.feedList.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CPFeedViewHolder holder = (CPFeedViewHolder)viewHolder;
        Sentence item = this.fragment.feedList.get(position);
        // Picasso loads asynchronously and cancels any earlier request aimed at this recycled
        // ImageView.
        Picasso.with(this.fragment.context).load(item.imageUrl).into(holder.thumbnail);
        holder.title.setText(item.title);
        // The count sits inside a fixed Korean label; for example, 12 shows as "방송 12개".
        holder.feedCount.setText("방송 " + item.episodeCount + "개");
        holder.latelyFeedTitle.setText(item.latestTitle);
        TextView newCountView;
        String newLabel;
        // Any positive newEpisodeCount shows "New". Zero or below clears the label, which recycled
        // holders need.
        if (item.newEpisodeCount > 0) {
            newCountView = holder.newFeedCount;
            newLabel = "New";
        } else {
            newCountView = holder.newFeedCount;
            newLabel = "";
        }

        newCountView.setText(newLabel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CPFeedViewHolder(this.fragment, LayoutInflater.from(this.fragment.context).inflate(R.layout.topfeedlistitem, viewGroup, false));
    }

    public CPFeedListAdapter(CPFeedListFragment fragment) {
        this.fragment = fragment;
    }
}
