/*
 * Shows every page's meaning while the view is held down and hides them on release, through the
 * activity's setAllMeansVisible.
 */
package com.vallador.podenglish;

import android.view.MotionEvent;
import android.view.View;

final class RecordTouchListener implements View.OnTouchListener {

    final ScriptStudyActvity activity;

    RecordTouchListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Meanings show only while pressed; a cancelled gesture hides them as a release does.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.setAllMeansVisible(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activity.setAllMeansVisible(false);
                break;
            default:
                break;
        }

        // Returning true consumes the gesture, so the up or cancel event still arrives here. The
        // view's own click handling then does not run.
        return true;
    }

}
