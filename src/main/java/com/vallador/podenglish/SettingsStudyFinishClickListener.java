/*
 * Closes the study settings screen when its view is clicked, by finishing the activity it holds.
 */
package com.vallador.podenglish;

import android.view.View;

final class SettingsStudyFinishClickListener implements View.OnClickListener {

    final SettingsStudyActivity activity;

    SettingsStudyFinishClickListener(SettingsStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
