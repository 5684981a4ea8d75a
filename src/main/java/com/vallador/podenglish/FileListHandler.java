package com.vallador.podenglish;

import android.os.Handler;
import android.os.Message;

/**
 * Created in onCreateView, so handleMessage runs on the main thread; any message triggers
 * refreshList.
 */
final class FileListHandler extends Handler {
    final FileListFragment context;

    FileListHandler(FileListFragment context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message message) {
        context.refreshList();
    }
}
