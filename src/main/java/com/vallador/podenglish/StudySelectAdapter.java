/*
 * Feeds the fragment's study list to a RecyclerView. The row count and each row's content are read
 * straight from fragment.studyList each time, so the list changes on screen only after it changes
 * there. Each row shows the title, the episode id joined to the description, the feed title, and a
 * thumbnail loaded by Picasso.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.com.Study;

public final class StudySelectAdapter extends RecyclerView.Adapter {
    final StudySelectFragment fragment;

    public StudySelectAdapter(StudySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.studyList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudySelectViewHolder studyViewHolder = (StudySelectViewHolder) holder;
        Study study = fragment.studyList.get(position);
        studyViewHolder.titleView.setText(study.epTitle);
        // Example: epId 12 and description Intro are shown as 12/Intro.
        studyViewHolder.descView.setText(study.epId + "/" + study.epDesc);
        studyViewHolder.feedTitleView.setText(study.feedTitle);
        Picasso.with(fragment.context).load(study.epImageUrl).into(studyViewHolder.picView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(fragment.context);
        // false leaves the row unattached, because RecyclerView adds it to the parent itself.
        View itemView = inflater.inflate(R.layout.study_select_list_item, viewGroup, false);
        // Each holder keeps the fragment, which its click handling uses to reach the list and the
        // activity.
        return new StudySelectViewHolder(fragment, itemView);
    }
}
