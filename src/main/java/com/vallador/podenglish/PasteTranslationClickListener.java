package com.vallador.podenglish;

/**
 * Overrides doClick() to call pasteTranslation() on the held activity. The binding field is stored but
 * never read here.
 */
final class PasteTranslationClickListener extends butterknife.internal.DebouncingOnClickListener {

    final StudyMemoActivity_ViewBinding binding;
    final StudyMemoActivity activity;

    PasteTranslationClickListener(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        activity.pasteTranslation();
    }
}
