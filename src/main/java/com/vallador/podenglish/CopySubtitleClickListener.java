package com.vallador.podenglish;

/**
 * Overrides doClick() to call copySubtitle() on the held activity. The binding field is stored but never
 * read here.
 */
final class CopySubtitleClickListener extends butterknife.internal.DebouncingOnClickListener {
    final StudyMemoActivity_ViewBinding binding;
    final StudyMemoActivity activity;

    CopySubtitleClickListener(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        activity.copySubtitle();
    }
}
