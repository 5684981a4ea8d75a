package com.vallador.podenglish;

/**
 * Butterknife click binding. doClick() is the click callback and calls addWord().
 */
final class AddWordClick extends butterknife.internal.DebouncingOnClickListener {
    final StudyMemoActivity activity;
    final StudyMemoActivity_ViewBinding binding;

    AddWordClick(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        activity.addWord();
    }
}
