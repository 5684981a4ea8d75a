/*
 * Holds the title and description views of one study list row. Both are looked up once, when the
 * row is created, and the row view is made clickable.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class StudyViewHolder extends RecyclerView.ViewHolder
{
    final StudyListFragment fragment;
    TextView descView;
    TextView titleView;

    public StudyViewHolder(StudyListFragment fragment, View view)
    {
        super(view);
        this.fragment = fragment;
        view.setClickable(true);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        descView = (TextView)view.findViewById(R.id.tv_desc);
    }
}
