/*
 * Finds the views of one search-result row once and sets a listener object on each button and on
 * the row itself. Each listener is built with this holder and the fragment. Unlike the
 * episode-list row, this row has a description view and no study button.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SearchViewHolder extends RecyclerView.ViewHolder {
    final EPEpisodeSearchFragment fragment;
    TextView searchCountView;
    TextView titleView;
    TextView descView;
    TextView pubDateView;
    ImageView thumbnailView;
    ImageView fileTypeView;
    ImageButton downButton;
    ImageButton folderButton;
    ImageButton moreButton;
    ProgressBar progressBar;

    public SearchViewHolder(EPEpisodeSearchFragment fragment, View itemView) {
        super(itemView);

        this.fragment = fragment;

        itemView.setClickable(true);
        searchCountView = itemView.findViewById(R.id.tv_searchCnt);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_desc);
        pubDateView = itemView.findViewById(R.id.tv_pubDate);
        thumbnailView = itemView.findViewById(R.id.iv_pic);
        fileTypeView = itemView.findViewById(R.id.iv_fileType);
        downButton = (ImageButton) itemView.findViewById(R.id.btn_down);
        folderButton = itemView.findViewById(R.id.btn_folder);
        moreButton = itemView.findViewById(R.id.btn_more);
        progressBar = itemView.findViewById(R.id.progressBar);

        // Each row gets its own listener instances, built in the constructor, so they survive
        // recycling along with the holder.
        downButton.setOnClickListener(new EpisodeItemClickListener(this, fragment));

        folderButton.setOnClickListener(new SyncButtonClickListener(this, fragment));

        moreButton.setOnClickListener(new EpisodeMenuClickListener(this, fragment));

        itemView.setOnClickListener(new EpisodeTypeClickListener(this, fragment));
    }
}
