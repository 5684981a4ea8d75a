package com.vallador.podenglish;

/**
 * Butterknife click binding. doClick() is the click callback and calls pasteMemo() on the activity.
 */
final class PasteMemoClick extends butterknife.internal.DebouncingOnClickListener {
    final StudyMemoActivity activity;

    final StudyMemoActivity_ViewBinding binding;

    PasteMemoClick(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        this.activity.pasteMemo();
    }
}
