/*
 * Unless the activity is stopped, shows the study-type dialog through the activity's support
 * fragment manager, tagged with the dialog class's name.
 */
package com.vallador.podenglish;

import android.support.v4.app.FragmentManager;

import com.vallador.podenglish.dialog.StudyTypeDialog;

final class ShowDialogRunnable implements Runnable {
    final ScriptStudyActvity activity;

    ShowDialogRunnable(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.stopped) return;
        FragmentManager manager = this.activity.getSupportFragmentManager();
        new StudyTypeDialog().show(manager, StudyTypeDialog.class.getName());
    }
}
