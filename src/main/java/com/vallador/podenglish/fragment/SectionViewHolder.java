/*
 * Row holder for HomeAdapter. Section rows (viewType 0) look up their title, subtitle, more button
 * and nested episode list, and wire the button to open that section's episode list. Footer rows
 * (viewType 1) leave every view field null.
 */
package com.vallador.podenglish.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallador.podenglish.R;
import com.vallador.podenglish.com.SectionData;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
	final HomeFragment fragment;
	TextView titleView;
	TextView subtitleView;
	Button moreButton;
	RecyclerView episodeList;
	int viewType = 0;
	public SectionViewHolder(HomeFragment fragment, View view, int viewType) {
		super(view);
		this.fragment = fragment;
		this.viewType = viewType;
		if (viewType == 0) {
			titleView = view.findViewById(R.id.tv_title);
			subtitleView = view.findViewById(R.id.tv_subtitle);
			moreButton = view.findViewById(R.id.btn_more);
			episodeList = view.findViewById(R.id.recycler_view_list);

			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onMoreClicked(view);
				}
			});
		}
	}

	private void onMoreClicked(View view) {
		// getLayoutPosition maps the tapped row back to its index in fragment.sections; this holds
		// because section rows occupy positions 0 to size minus 1.
		SectionData data = fragment.sections.get(getLayoutPosition());
		fragment.openEpisodeList(data);
	}
}
