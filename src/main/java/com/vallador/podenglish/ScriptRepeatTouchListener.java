/*
 * Watches touches on a page without handling them: returning false lets each event go on to the
 * view's normal handling.
 */
package com.vallador.podenglish;

import android.view.MotionEvent;
import android.view.View;

final class ScriptRepeatTouchListener implements View.OnTouchListener {

    final ScriptRepeatFragment fragment;

    ScriptRepeatTouchListener(ScriptRepeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
