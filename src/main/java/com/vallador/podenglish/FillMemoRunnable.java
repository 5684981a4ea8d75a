package com.vallador.podenglish;

import com.vallador.podenglish.model.ModelMemo;

/**
 * Fills translation, memo and counts from the first memo only. A null or empty list leaves the
 * screen unchanged.
 */
final class FillMemoRunnable
        implements Runnable
    {

        final MemoListCallback owner;

        public final void run()
        {
            if(owner.activity.memoList != null && owner.activity.memoList.size() > 0)
            {
                owner.activity.mEt_translation.setText(((ModelMemo)owner.activity.memoList.get(0)).st_translation);
                owner.activity.mEt_memo.setText(((ModelMemo)owner.activity.memoList.get(0)).st_memo);
                // The count strings are formats taking one integer, e.g. trans_cnt 3.
                owner.activity.mTv_transCntMsg.setText(owner.activity.context.getString(R.string.msg_translation_cnt, new Object[] {
                    Integer.valueOf(((ModelMemo)owner.activity.memoList.get(0)).trans_cnt)
                }));
                owner.activity.mTv_memoCntMsg.setText(owner.activity.context.getString(R.string.msg_study_memo_cnt, new Object[] {
                    Integer.valueOf(((ModelMemo)owner.activity.memoList.get(0)).memo_cnt)
                }));
                // 0 is View.VISIBLE. Show buttons are revealed only for positive counts and never
                // hidden here.
                if(((ModelMemo)owner.activity.memoList.get(0)).trans_cnt > 0)
                    owner.activity.mBtn_showTrans.setVisibility(0);
                if(((ModelMemo)owner.activity.memoList.get(0)).memo_cnt > 0)
                    owner.activity.mBtn_showMemo.setVisibility(0);
            }
        }

        FillMemoRunnable(MemoListCallback memolistcallback)
        {
            super();
            owner = memolistcallback;
        }
    }
