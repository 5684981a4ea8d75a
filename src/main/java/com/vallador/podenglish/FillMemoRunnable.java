/*
 * Runs on the main thread after MemoListCallback has parsed a response. It copies the first entry
 * of the activity's memoList into the translation and memo fields and their count labels. Only
 * index 0 is read, and a null or empty list leaves the screen unchanged.
 */
package com.vallador.podenglish;

import android.view.View;

final class FillMemoRunnable
        implements Runnable
    {

        final MemoListCallback owner;

        public final void run()
        {
            if(owner.activity.memoList != null && owner.activity.memoList.size() > 0)
            {
                owner.activity.mEt_translation.setText(owner.activity.memoList.get(0).st_translation);
                owner.activity.mEt_memo.setText(owner.activity.memoList.get(0).st_memo);
                // The count labels come from format strings: for example, a trans_cnt of 3 fills
                // msg_translation_cnt with 3, and memo_cnt fills msg_study_memo_cnt the same way.
                owner.activity.mTv_transCntMsg.setText(owner.activity.context.getString(R.string.msg_translation_cnt, owner.activity.memoList.get(0).trans_cnt));
                owner.activity.mTv_memoCntMsg.setText(owner.activity.context.getString(R.string.msg_study_memo_cnt, owner.activity.memoList.get(0).memo_cnt));
                // Show buttons are revealed only for positive counts and never hidden here.
                if(owner.activity.memoList.get(0).trans_cnt > 0)
                    owner.activity.mBtn_showTrans.setVisibility(View.VISIBLE);
                // A count of 0 leaves the button as it was.
                if(owner.activity.memoList.get(0).memo_cnt > 0)
                    owner.activity.mBtn_showMemo.setVisibility(View.VISIBLE);
            }
        }

        FillMemoRunnable(MemoListCallback callback)
        {
            super();
            owner = callback;
        }
    }
