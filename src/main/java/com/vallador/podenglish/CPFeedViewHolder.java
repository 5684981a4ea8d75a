/*
 * Holds one feed row's views for a RecyclerView list in CPFeedListFragment. The constructor looks
 * up the thumbnail and four text views once, so binding code can fill them without repeated
 * lookups. It also installs a click listener that receives both this holder and the fragment.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CPFeedViewHolder extends RecyclerView.ViewHolder {
    final CPFeedListFragment fragment;
    ImageView thumbnail;
    TextView title;
    TextView feedCount;
    TextView newFeedCount;
    TextView latelyFeedTitle;

    public CPFeedViewHolder(CPFeedListFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;

        itemView.setClickable(true);
        // Each lookup expects its id in the row layout; an id missing from the layout leaves that
        // field null.
        thumbnail = (ImageView) itemView.findViewById(R.id.iv_pic);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        feedCount = (TextView) itemView.findViewById(R.id.tv_feedCnt);
        newFeedCount = (TextView) itemView.findViewById(R.id.tv_feedNewCnt);
        latelyFeedTitle = (TextView) itemView.findViewById(R.id.tv_latelyFeedTitle);

        itemView.setOnClickListener(new FeedItemClickListener(this, fragment));
    }
}
