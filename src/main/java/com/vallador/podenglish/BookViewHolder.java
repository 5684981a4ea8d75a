/*
 * Holds the cover, title and author views of one row in the fragment's site list. A tap on the row
 * is passed to the fragment's onItemClick with the holder's position.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView authorView;
    final SiteListFragment fragment;

    public BookViewHolder(SiteListFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        itemView.setClickable(true);
        this.coverView = (ImageView) itemView.findViewById(R.id.iv_book_cover);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.authorView = (TextView) itemView.findViewById(R.id.tv_auth);
        itemView.setOnClickListener((v) -> this.onItemClick(v));
    }

    private void onItemClick(View view) {
        // The position is read at tap time, so it follows rows that have shifted. It is -1
        // (NO_POSITION) if the row is no longer bound.
        this.fragment.onItemClick(this.getAdapterPosition());
    }
}
