package com.vallador.podenglish;

/**
 * Butterknife click binding. a() is the click callback and calls playSound().
 */
final class PlaySoundClick extends butterknife.a.a_2 {
    final StudyMemoActivity activity;
    final StudyMemoActivity_ViewBinding binding;

    PlaySoundClick(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.playSound();
    }
}
