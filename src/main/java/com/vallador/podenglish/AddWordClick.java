package com.vallador.podenglish;

/**
 * Butterknife click binding. a() is the click callback and calls addWord().
 */
final class AddWordClick extends butterknife.a.a_2 {
    final StudyMemoActivity activity;
    final StudyMemoActivity_ViewBinding binding;

    AddWordClick(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.addWord();
    }
}
