package com.vallador.podenglish.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shown by ScriptStudyActvity once the last expression has played: the choice of what to study
 * next.
 */
public class StudyTypeDialog extends DialogFragment { // SKELETON(issue 10)

    public StudyTypeDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        throw new UnsupportedOperationException("SKELETON");
    }
}
