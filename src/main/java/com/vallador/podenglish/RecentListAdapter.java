/*
 * Fills each recent_list_item row from a RecentItem: episode title, feed title and read progress.
 * A checked item shows a check icon where the Picasso thumbnail would go.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.episode.RecentItem;

public final class RecentListAdapter extends RecyclerView.Adapter {

    final RecentFragment fragment;

    public RecentListAdapter(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // Reads the fragment's list directly, so its size must match what the adapter was last
        // notified of.
        return this.fragment.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentViewHolder holder = (RecentViewHolder) viewHolder;
        RecentItem item = this.fragment.items.get(position);
        holder.title.setText(item.epTitle);
        holder.feedTitle.setText(item.feedTitle);
        // Read count over total; for example, 3 read of 10 gives "3/10".
        String progress = item.readCount + "/" + item.totalCount;
        holder.desc.setText(progress);
        // The checked state decides the icon at each bind, so toggling an item needs a rebind to
        // show.
        if (item.checked) {
            holder.thumbnail.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.ic_item_checked));
        } else {
            Picasso.with(this.fragment.context).load(item.imageUrl).into(holder.thumbnail);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecentViewHolder(
                this.fragment,
                LayoutInflater.from(this.fragment.context).inflate(R.layout.recent_list_item, viewGroup, false)
        );
    }
}
