package com.vallador.podenglish;

/**
 * Butterknife click binding. a() is the click callback and calls transPapago().
 */
final class TransPapagoClick extends butterknife.a.a_2 {
    final StudyMemoActivity activity;
    final StudyMemoActivity_ViewBinding binding;

    TransPapagoClick(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.transPapago();
    }
}
