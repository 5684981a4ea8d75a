package com.vallador.podenglish;

/**
 * Overrides doClick() to call startTranslator() on the held activity. The binding field is stored but
 * never read here.
 */
final class TranslatorClickListener extends butterknife.internal.DebouncingOnClickListener {

    final StudyMemoActivity_ViewBinding binding;
    final StudyMemoActivity activity;

    TranslatorClickListener(StudyMemoActivity_ViewBinding binding, StudyMemoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        activity.startTranslator();
    }
}
