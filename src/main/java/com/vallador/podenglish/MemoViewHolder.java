/*
 * Holds the views of one memo row and wires its three actions: the like button, the copy button,
 * and a long press on the whole row.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class MemoViewHolder extends RecyclerView.ViewHolder {

    final MemoListAdapter adapter;
    TextView subtitleText;
    TextView likeCountText;
    TextView userIdText;
    ImageButton likeButton;
    ImageButton copyButton;

    /**
     * Listeners are attached once here rather than on each bind. Each one finds its memo through
     * getLayoutPosition when the event fires, so a recycled holder acts on the row it currently
     * shows.
     */
    public MemoViewHolder(MemoListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        subtitleText = (TextView) view.findViewById(R.id.tv_subtitle);
        likeCountText = (TextView) view.findViewById(R.id.tv_like_cnt_msg);
        userIdText = (TextView) view.findViewById(R.id.tv_userId);
        likeButton = (ImageButton) view.findViewById(R.id.btn_like);
        copyButton = (ImageButton) view.findViewById(R.id.btn_copy);

        likeButton.setOnClickListener(new MemoLikeClickListener(this, adapter));
        copyButton.setOnClickListener(new CopyClickListener(this, adapter));
        // A long press saves the row as my own memo of the line.
        view.setOnLongClickListener(v -> {
            adapter.activity.copyMemo(adapter.activity.memos.get(getLayoutPosition()));
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }
}
