/*
 * Ends a page load of the study list. It clears the fragment's loading flag, and if the list
 * exists it builds a new adapter over it and scrolls back to the row that was first visible when
 * the load started.
 */
package com.vallador.podenglish;

import android.content.DialogInterface;

final class StudySelectDismissListener implements DialogInterface.OnDismissListener {
    final StudySelectFragment fragment;

    StudySelectDismissListener(StudySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        fragment.loading = false;
        if (fragment.studyList != null) {
            fragment.adapter = new StudySelectAdapter(fragment);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.listView.scrollToPosition(fragment.lastVisiblePosition);
        }
    }
}
