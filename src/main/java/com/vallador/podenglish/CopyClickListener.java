/*
 * Copies the translation text of the tapped memo row to the clipboard as plain text under the
 * label "st_data", then shows a short copied toast.
 */
package com.vallador.podenglish;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

final class CopyClickListener implements View.OnClickListener {

    final MemoViewHolder holder;
    final MemoListAdapter adapter;

    CopyClickListener(MemoViewHolder holder, MemoListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        StudyMemoListActivity parentActivity = holder.adapter.activity;
        // The memo is found by the holder's layout position at click time in the activity's memos
        // list; this goes through holder.adapter, and the adapter field is not read.
        ClipData clipData = ClipData.newPlainText("st_data", holder.adapter.activity.memos.get(holder.getLayoutPosition()).st_translation);
        parentActivity.clipboard.setPrimaryClip(clipData);
        Toast.makeText(parentActivity.context, R.string.msg_copied, Toast.LENGTH_SHORT).show();
    }
}
