/*
 * Main-thread handler that rebinds the fragment's list for any message it receives, whatever its
 * what value.
 */
package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;

final class FileListHandler extends Handler {
    final FileListFragment fragment;

    FileListHandler(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        fragment.refreshList();
    }
}
