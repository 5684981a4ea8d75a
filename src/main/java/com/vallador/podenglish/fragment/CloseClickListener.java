/*
 * Closes the study info dialog by calling the fragment's closeDialog from doClick. The Butter
 * Knife DebouncingOnClickListener base calls doClick only for clicks it doesn't drop as too close
 * to a previous one.
 */
package com.vallador.podenglish.fragment;

final class CloseClickListener extends butterknife.internal.DebouncingOnClickListener {
    final StudyInfoDialogFragment_ViewBinding binding;
    final StudyInfoDialogFragment fragment;
    CloseClickListener(StudyInfoDialogFragment_ViewBinding studyInfoDialogFragment_ViewBinding, StudyInfoDialogFragment studyInfoDialogFragment) {
        this.binding = studyInfoDialogFragment_ViewBinding;
        this.fragment = studyInfoDialogFragment;
    }

    @Override
    public final void doClick(android.view.View v) {
        this.fragment.closeDialog();
    }
}
