/*
 * Applies the show-meaning switch. It stores the choice in the activity and in preferences and
 * shows or hides every page's meaning. The press-and-hold button appears only while meanings are
 * hidden. Unchecking also raises a hint Snackbar whose OK action records
 * KEY_CHECK_PUSH_MEAN_BUTTON.
 */
package com.vallador.podenglish;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.CompoundButton;

final class ShowMeanCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScriptStudyActvity activity;

    ShowMeanCheckListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.showMean = isChecked;
        this.activity.prefsEditor.putBoolean("KEY_IS_SHOW_MEAN", isChecked);
        this.activity.prefsEditor.apply();
        this.activity.setAllMeansVisible(isChecked);
        // Reads the field set just above: GONE while meanings show, VISIBLE while they are hidden.
        this.activity.showMeanButton.setVisibility(this.activity.showMean ? View.GONE : View.VISIBLE);
        // The hint Snackbar stays until dismissed. It recurs on every
        // uncheck until its action sets the flag.
        if (!isChecked &&
                !this.activity.prefs.getBoolean("KEY_CHECK_PUSH_MEAN_BUTTON", false)) {
            // The listener keeps a reference to this check listener and reaches the activity's
            // editor through it.
            Snackbar.make(this.activity.showMeanButton, "누르고 있으면 번역을 볼 수 있어요.", Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new SnackbarActionListener(this)).show();
        }
    }
}
