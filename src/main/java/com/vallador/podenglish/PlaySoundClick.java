package com.vallador.podenglish;

/**
 * Butterknife click binding. doClick() is the click callback and calls playSound().
 */
final class PlaySoundClick extends butterknife.internal.DebouncingOnClickListener {
    final StudyMemoActivity activity;
    final StudyMemoActivity_ViewBinding binding;

    PlaySoundClick(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        activity.playSound();
    }
}
