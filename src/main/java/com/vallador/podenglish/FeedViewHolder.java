/*
 * Looks up the five child views of a feed row once, when the holder is created, and keeps them in
 * fields for binding. It then attaches a click listener built from this holder and the fragment.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one feed row of EPFeedListFragment. A tap goes to TopFeedClickListener.
 */
public final class FeedViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so the click listener can be given the owning fragment.
     */
    final EPFeedListFragment fragment;
    ImageView iconView;
    TextView titleView;
    TextView feedCountView;
    TextView newCountView;
    TextView latelyTitleView;

    public FeedViewHolder(EPFeedListFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;

        itemView.setClickable(true);
        iconView = (ImageView) itemView.findViewById(R.id.iv_pic);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        feedCountView = (TextView) itemView.findViewById(R.id.tv_feedCnt);
        newCountView = (TextView) itemView.findViewById(R.id.tv_feedNewCnt);
        latelyTitleView = (TextView) itemView.findViewById(R.id.tv_latelyFeedTitle);

        // Each holder gets its own listener instance, built with this holder and the fragment.
        itemView.setOnClickListener(new TopFeedClickListener(this, fragment));
    }
}
