package com.vallador.podenglish;

/**
 * Butterknife click binding. doClick() is the click callback and calls showMemoList() on the activity.
 */
final class ShowMemoListClick extends butterknife.internal.DebouncingOnClickListener {
    final StudyMemoActivity activity;

    final StudyMemoActivity_ViewBinding binding;

    ShowMemoListClick(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        this.activity.showMemoList();
    }
}
