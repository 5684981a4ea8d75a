/*
 * OK action of the meaning hint. It sets KEY_CHECK_PUSH_MEAN_BUTTON to true, so later unchecks
 * stop showing the hint.
 */
package com.vallador.podenglish;

import android.view.View;

final class SnackbarActionListener implements View.OnClickListener {
    final ShowMeanCheckListener parent;

    SnackbarActionListener(ShowMeanCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        this.parent.activity.prefsEditor.putBoolean("KEY_CHECK_PUSH_MEAN_BUTTON", true).apply();
    }
}
