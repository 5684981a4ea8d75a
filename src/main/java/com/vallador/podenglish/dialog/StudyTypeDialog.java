package com.vallador.podenglish.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.vallador.podenglish.R;

/**
 * Shown by ScriptStudyActvity once the last expression has played: the choice of what to study
 * next, the script again from its first page or the end of the study.
 */
public class StudyTypeDialog extends DialogFragment {

    public StudyTypeDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity host = getActivity();
        return new AlertDialog.Builder(host)
                .setTitle(R.string.title_study_done)
                .setItems(R.array.study_type_choices, (dialog, which) -> {
                    if (which == 0) {
                        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(0);
                    } else {
                        host.finish();
                    }
                })
                .create();
    }
}
