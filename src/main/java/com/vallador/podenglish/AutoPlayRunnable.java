/*
 * Unless the activity is stopped, calls semiAutoBeep and then playExpression on it, in that order.
 */
package com.vallador.podenglish;

final class AutoPlayRunnable implements Runnable {
    final ScriptStudyActvity activity;

    AutoPlayRunnable(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.stopped) return;
        this.activity.semiAutoBeep();
        this.activity.playExpression();
    }
}
