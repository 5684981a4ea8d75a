/*
 * Background work started by onCreateView: builds the fragment's state and first file list, then
 * signals the main-thread handler to bind it.
 */
package com.vallador.podenglish;

final class LoadFilesTask implements Runnable {
    final FileListFragment fragment;

    LoadFilesTask(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.init();
        fragment.handler.sendEmptyMessage(0);
    }
}
