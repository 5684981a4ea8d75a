package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class StudyViewHolder2 extends RecyclerView.ViewHolder {
    final StudySelectFragment fragment;
    TextView titleView;
    TextView descView;
    TextView feedTitleView;
    ImageView picView;

    public StudyViewHolder2(StudySelectFragment fragment, final View v) {
        super(v);
        this.fragment = fragment;
        v.setClickable(true);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        descView = (TextView) v.findViewById(R.id.tv_desc);
        feedTitleView = (TextView) v.findViewById(R.id.tv_feed_title);
        picView = (ImageView) v.findViewById(R.id.iv_pic);
        // The position is read when the row is clicked, so a recycled holder selects the item it
        // shows now.
        v.setOnClickListener(new StudyItemClickListener(this, fragment));
    }
}
