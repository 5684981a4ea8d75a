/*
 * Handles a tap on a study row. It stores that study through the activity's database helper, marks
 * it as the current study, and tells the activity that a study was chosen. If storing fails, a
 * toast is shown and nothing else happens.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.vallador.podenglish.com.Study;

final class StudyItemClickListener implements View.OnClickListener {
    final StudySelectViewHolder holder;
    final StudySelectFragment fragment;

    StudyItemClickListener(StudySelectViewHolder holder, StudySelectFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int idx = holder.getAdapterPosition();
        // A row being rebound or removed has no position; the tap is dropped.
        if (idx == RecyclerView.NO_POSITION) return;
        // The activity and the list are reached through the holder's fragment, not this listener's
        // fragment field.
        StudyMainActivity activity = holder.fragment.mainActivity;
        Study study = holder.fragment.studyList.get(idx);

        // A positive result goes on. Zero or any negative other than -9999 shows the failure
        // toast.
        long result = activity.dbHelper.insertStudy(study);
        // -9999 is not treated as a failure
        if (result <= 0 && result != -9999L) {
            Toast.makeText(activity.context, R.string.msg_data_add_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.dbHelper.setCurrentStudy(study.epId);
        // The current study is recorded before the activity is told, so it is already set when the
        // activity is notified.
        activity.onStudySelected();
    }
}
