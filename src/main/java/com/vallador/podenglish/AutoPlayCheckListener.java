/*
 * Mirrors the auto-play switch into the activity's autoPlay field and saves it under
 * KEY_IS_STUDY_AUTO_PLAY through the shared editor, whose apply writes to disk asynchronously.
 */
package com.vallador.podenglish;

import android.widget.CompoundButton;

final class AutoPlayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScriptStudyActvity activity;

    AutoPlayCheckListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.autoPlay = isChecked;
        this.activity.prefsEditor.putBoolean("KEY_IS_STUDY_AUTO_PLAY", isChecked);
        this.activity.prefsEditor.apply();
    }
}
