/*
 * When clicked, sets KEY_CHECK_SWIP_ALERT to true in preferences, with apply writing it
 * asynchronously.
 */
package com.vallador.podenglish;

import android.view.View;

final class SwipeAlertClickListener implements View.OnClickListener {
    final ScriptStudyActvity activity;

    SwipeAlertClickListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.prefsEditor.putBoolean("KEY_CHECK_SWIP_ALERT", true).apply();
    }
}
