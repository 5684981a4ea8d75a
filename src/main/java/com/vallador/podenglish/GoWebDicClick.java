package com.vallador.podenglish;

/**
 * Butterknife click binding. doClick() is the click callback and calls goWebDic().
 */
final class GoWebDicClick extends butterknife.internal.DebouncingOnClickListener {
    final StudyMemoActivity activity;
    final StudyMemoActivity_ViewBinding binding;

    GoWebDicClick(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        activity.goWebDic();
    }
}
