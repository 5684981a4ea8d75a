/*
 * Moves the activity's pager to the next expression page, and does nothing once the activity is
 * stopped or the current page is already the last one.
 */
package com.vallador.podenglish;

final class AutoPageRunnable implements Runnable {
    final ScriptStudyActvity activity;

    AutoPageRunnable(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.stopped) return;
        int position = this.activity.pager.getCurrentItem();
        if (position == this.activity.expressions.size() - 1) return;
        this.activity.pager.setCurrentItem(position + 1);
    }
}
