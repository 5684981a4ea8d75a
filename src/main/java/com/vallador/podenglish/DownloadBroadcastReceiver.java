/*
 * Receives download-progress broadcasts and passes their extras on to the registry that created
 * it.
 */
package com.vallador.podenglish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

final class DownloadBroadcastReceiver extends BroadcastReceiver {
     final DownloadBroadcastRegistry registry;

    DownloadBroadcastReceiver(DownloadBroadcastRegistry registry) {
        this.registry = registry;
    }

    public final void onReceive(Context context, Intent intent) {
        // Only the service's download action is handled; other intents are ignored.
        if (intent != null && intent.getAction().equals(ValladorDownloadService.ACTION_DOWNLOAD_BROADCAST)) {
            String fileName = intent.getStringExtra("key_file_name");
            // Missing size and progress extras default to zero; the file name and waiting list are
            // passed on as read, possibly null.
            int fileSize = intent.getIntExtra("key_file_size", 0);
            long readSize = intent.getLongExtra("key_down_progress", 0L);
            ArrayList<String> waitFiles = intent.getStringArrayListExtra("key_wait_files");
            this.registry.notifyDownload(fileName, readSize, fileSize, waitFiles);
        }

    }
}
