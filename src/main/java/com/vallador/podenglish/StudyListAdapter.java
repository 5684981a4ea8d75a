/*
 * Binds the fragment's studies list to rows built from studylistitem. Each StudyViewHolder shows
 * the episode title and a line joining the episode id, feed title and image URL. The studies field
 * is read again on every call.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class StudyListAdapter extends RecyclerView.Adapter
{
	final StudyListFragment fragment;
	
	public final int getItemCount()
	{
		return this.fragment.studies.size();
	}
	
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		StudyViewHolder holder = (StudyViewHolder)viewHolder;
		com.vallador.podenglish.com.Study study = this.fragment.studies.get(position);
		holder.titleView.setText(study.epTitle);
		// The parts are joined with slashes, for example "7/feed title/image url".
		holder.descView.setText(""+study.epId+"/"+study.feedTitle+"/"+study.epImageUrl);
	}
	
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new StudyViewHolder(this.fragment, LayoutInflater.from(this.fragment.context).inflate(R.layout.studylistitem, parent, false));
	}
	
	public StudyListAdapter(StudyListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
