/*
 * Plays the current expression unless the activity is destroyed. It checks destroyed rather than
 * the stopped flag used elsewhere.
 */
package com.vallador.podenglish;

final class DelayedPlayRunnable implements Runnable {
    final ScriptStudyActvity activity;

    DelayedPlayRunnable(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.destroyed) {
            this.activity.playExpression();
        }
    }
}
