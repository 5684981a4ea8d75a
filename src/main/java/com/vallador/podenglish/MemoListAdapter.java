/*
 * Binds the activity's memos into list rows. The list is read from the activity each time, so
 * replacing activity.memos and rebuilding the adapter is how new data appears. Each row shows a
 * shortened author, the like count, either the translation or the memo text depending on the
 * activity's data type, and a filled or empty like icon.
 */
package com.vallador.podenglish;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vallador.podenglish.model.ModelMemo;

public final class MemoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final StudyMemoListActivity activity;

    public MemoListAdapter(StudyMemoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // No copy of the list is kept, so memos must be non-null once this adapter is attached.
        return activity.memos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MemoViewHolder memoViewHolder = (MemoViewHolder) viewHolder;
        ModelMemo memo = activity.memos.get(position);
        // substring(0, 5) keeps the first five characters of the email. An address shorter than
        // five characters throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        memoViewHolder.userIdText.setText(activity.context.getString(R.string.msg_author, memo.auth_user_email.substring(0, 5)));
        memoViewHolder.likeCountText.setText(activity.context.getString(R.string.msg_like_cnt, memo.like_cnt));
        // A dataType of "T" shows the translation; any other value shows the memo text.
        if (activity.dataType.equals("T")) {
            memoViewHolder.subtitleText.setText(memo.st_translation);
        } else {
            memoViewHolder.subtitleText.setText(memo.st_memo);
        }
        // A positive my_like_cnt shows the pink icon; zero or less shows the empty one.
        if (memo.my_like_cnt > 0) {
            memoViewHolder.likeButton.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.ic_like_small_pink));
        } else {
            memoViewHolder.likeButton.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.ic_like_small_empty));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parentViewGroup, int viewType) {
        return new MemoViewHolder(this, LayoutInflater.from(activity.context).inflate(R.layout.study_memo_list_item, parentViewGroup, false));
    }
}
