/*
 * When the view it listens to gains focus, the activity's word info is hidden; losing focus does
 * nothing.
 */
package com.vallador.podenglish;

import android.view.View;

final class TranslationFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final StudyMemoActivity activity;

    public final void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
            activity.hideWordInfo();
    }

    TranslationFocusListener(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
