/*
 * Toggles the like on the tapped memo. The row is looked up by its current layout position in the
 * activity's memos list, and toggleLike does the rest. The adapter field is stored but not read
 * here.
 */
package com.vallador.podenglish;

import android.view.View;

import com.vallador.podenglish.model.ModelMemo;

final class MemoLikeClickListener implements View.OnClickListener {

    final MemoViewHolder holder;
    final MemoListAdapter adapter;

    MemoLikeClickListener(MemoViewHolder holder, MemoListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getLayoutPosition();
        ModelMemo memo = this.holder.adapter.activity.memos.get(position);
        this.holder.adapter.activity.toggleLike(memo);
    }
}
