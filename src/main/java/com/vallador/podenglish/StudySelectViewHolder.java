package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class StudySelectViewHolder extends RecyclerView.ViewHolder {
    final StudySelectFragment fragment;
    TextView titleView;
    TextView descView;
    TextView feedTitleView;
    ImageView picView;

    public StudySelectViewHolder(StudySelectFragment fragment, final View view) {
        super(view);
        this.fragment = fragment;
        view.setClickable(true);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        descView = (TextView) view.findViewById(R.id.tv_desc);
        feedTitleView = (TextView) view.findViewById(R.id.tv_feed_title);
        picView = (ImageView) view.findViewById(R.id.iv_pic);
        // The position is read when the row is clicked, so a recycled holder selects the item it
        // shows now.
        view.setOnClickListener(new StudyItemClickListener(this, fragment));
    }
}
