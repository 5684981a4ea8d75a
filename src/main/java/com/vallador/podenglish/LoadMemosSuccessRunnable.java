/*
 * Runs on the main looper after memos have been parsed, so the list screen rebuilds its adapter
 * from them.
 */
package com.vallador.podenglish;

final class LoadMemosSuccessRunnable implements Runnable {
    final LoadMemosCallback callback;

    LoadMemosSuccessRunnable(LoadMemosCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.listActivity.initAdapter();
    }
}
