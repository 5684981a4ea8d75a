/*
 * Outer vertical list of the home screen: one row per entry of the fragment's sections list, plus
 * a trailing footer row. Each section row shows a title, an optional subtitle and a more button,
 * and hosts its own horizontal RecyclerView of episodes driven by a fresh EpisodeAdapter. All
 * those inner lists draw from one shared view pool.
 */
package com.vallador.podenglish.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallador.podenglish.R;
import com.vallador.podenglish.com.SectionData;

import java.util.ArrayList;

public final class HomeAdapter extends RecyclerView.Adapter {
	final HomeFragment fragment;
	private SnapHelper snapHelper;
	/**
	 * Shared by every nested episode list, so episode views scrolled off in one section can be
	 * reused in another.
	 */
	private RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();

	public HomeAdapter(HomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * With 3 sections, positions 0 to 2 return 0 and position 3 returns 1.
	 */
	@Override
	public final int getItemViewType(int position) {
		// the extra last position is the footer
		if(position == fragment.sections.size()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder = null;
		if(viewType == 0) {
			View itemView =
				LayoutInflater.from(fragment.context).inflate(R.layout.fragment_home_item, parent, false);
			holder = new SectionViewHolder(fragment, itemView, viewType);

			snapHelper = new android.support.v7.widget.LinearSnapHelper();
		} else {
			View itemView =
				LayoutInflater.from(fragment.context).inflate(R.layout.footer_item, parent, false);
			holder = new SectionViewHolder(fragment, itemView, viewType);
		}
		return holder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SectionViewHolder holder = (SectionViewHolder) viewHolder;
		// Footer holders have no bound views, so only type 0 rows are filled in.
		if(holder.viewType == 0) {
			SectionData data = fragment.sections.get(position);


			holder.titleView.setText(data.secTitle);
			if (!TextUtils.isEmpty(data.secSubTitle)) {
				holder.subtitleView.setText(data.secSubTitle);
				holder.subtitleView.setVisibility(View.VISIBLE);
			} else {
				holder.subtitleView.setVisibility(View.GONE);
			}

			ArrayList<SectionData.epData> epDataList = data.epData;
			// A feedKey with the NOMORE_ prefix hides the more button. Visibility is set in both
			// branches, here and for the subtitle, because a recycled holder keeps the previous
			// row's state.
			if (data.feedKey.startsWith("NOMORE_")) {
				holder.moreButton.setVisibility(View.GONE);
			} else {
				holder.moreButton.setVisibility(View.VISIBLE);
			}
			EpisodeAdapter episodeAdapter = new EpisodeAdapter(fragment, epDataList);

			holder.episodeList.setHasFixedSize(true);
			LinearLayoutManager episodeManager =
				new LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false);
			holder.episodeList.setLayoutManager(episodeManager);
			holder.episodeList.setAdapter(episodeAdapter);
			holder.episodeList.setRecycledViewPool(recycledPool);
		}
	}

	@Override
	public final int getItemCount() {
		// Before sections is assigned, the list is empty and even the footer is left out;
		// otherwise one extra row holds the footer.
		if(fragment.sections == null) return 0;
		return fragment.sections.size() + 1;
	}
}
