/*
 * Closes the settings screen when its view is clicked, by finishing the activity it holds.
 */
package com.vallador.podenglish;

import android.view.View;

final class SettingsFinishClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsFinishClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
