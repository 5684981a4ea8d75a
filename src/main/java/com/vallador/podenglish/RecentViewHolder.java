/*
 * Holds the views for one recent-episode row. Tapping the row queues the episode and launches
 * ExoPlayer with its path, title, script details and album art. Tapping the thumbnail plays a
 * shrink animation on the row and hands its callbacks to RecentItemAnimationListener. Selection
 * changes go through toggleSelection, which flips the item's checked flag, refreshes the adapter
 * and updates the fragment's action mode.
 */
package com.vallador.podenglish;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.podenglish.episode.RecentItem;
import com.vallador.podenglish.media.FilePaths;
import com.vallador.podenglish.MediaQueue;

import java.util.ArrayList;

public final class RecentViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    TextView desc;
    TextView feedTitle;
    ImageView thumbnail;
    final RecentFragment fragment;

    public RecentViewHolder(RecentFragment fragment, View layout) {
        super(layout);
        this.fragment = fragment;
        thumbnail = layout.findViewById(R.id.iv_pic);
        title = layout.findViewById(R.id.tv_title);
        feedTitle = layout.findViewById(R.id.tv_feedTitle);
        desc = layout.findViewById(R.id.tv_desc);
        // The row listener uses getAdapterPosition at click time, so the item matches the row's
        // current place in fragment.items.
        layout.setOnClickListener(v -> {
            this.onItemClicked(v);
        });
        this.thumbnail.setOnClickListener(v -> {
            RecentViewHolder.this.onThumbnailClicked(layout, v);
        });
    }

    private void onItemClicked(View main_layout) {
        new MediaQueue().addMediaFromSections(fragment.items, getAdapterPosition());
        final RecentItem item = fragment.items.get(getAdapterPosition());
        final ArrayList<RecentItem> selectedItems = new ArrayList<RecentItem>();
        selectedItems.add(item);
        new MediaQueue().addMediaFromSections(selectedItems, 0);
        // The episode fields go into the intent as extras under the KEY_ names.
        Intent intent = new Intent(fragment.context, ExoPlayer.class);
        intent.putExtra("KEY_VIDEO_PATH", FilePaths.getLocalPathIfExists(item.epUrl));
        intent.putExtra("KEY_VIDEO_TITLE", item.epTitle);
        // Concatenating with "" sends the episode id as a String.
        intent.putExtra("KEY_SCRIPT_ID", item.epId + "");
        intent.putExtra("KEY_SCRIPT_YN", item.scriptYn);
        intent.putExtra("KEY_SCRIPT_URL", item.scriptUrl);
        intent.putExtra("KEY_ALBUMART_URL", item.imageUrl);
        // Started through the activity, so the result for request code 102 goes to the activity's
        // onActivityResult, not the fragment's.
        fragment.getActivity().startActivityForResult(intent, 102);
    }

    private void onThumbnailClicked(View layout, View target) {
        Animation shrink = AnimationUtils.loadAnimation(fragment.context, R.anim.shrink_from_top);
        // 150 ms replaces whatever duration the animation resource declares.
        shrink.setDuration(150);
        shrink.setAnimationListener(new RecentItemAnimationListener(this));
        layout.startAnimation(shrink);
    }

    // Flips the selection of the item at the given position and refreshes the action mode
    static void toggleSelection(RecentViewHolder holder, int position) {
        // The position must be valid within fragment.items, or get throws.
        RecentItem item = holder.fragment.items.get(position);
        item.checked = !item.checked;
        holder.fragment.adapter.notifyDataSetChanged();
        holder.fragment.updateActionMode();
    }

}
