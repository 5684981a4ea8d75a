/*
 * Wraps a context-registered receiver for the download service's progress broadcast and relays
 * each broadcast to a single listener. Call register before updates can arrive, and unregister
 * with the same context when done. setListener must be called before the first broadcast, because
 * notifyDownload calls the listener without a check.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;

public final class DownloadBroadcastRegistry {
     private Context context;
    private DownloadListener listener;
     private DownloadBroadcastReceiver receiver;

    public DownloadBroadcastRegistry(Context context) {
        this.context = context;
        this.receiver = new DownloadBroadcastReceiver(this);
    }

    public final void register() {
        IntentFilter filter = new IntentFilter(ValladorDownloadService.ACTION_DOWNLOAD_BROADCAST);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The app's own broadcast only (targetSdk 34 asks for the flag).
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older platforms take no export flag.
            this.context.registerReceiver(receiver, filter);
        }
    }

    public final void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    final void notifyDownload(String fileName, long progress, int fileSize, ArrayList<String> waitFiles) {
        this.listener.onDownloadUpdate(fileName, progress, fileSize, waitFiles);
    }

    /**
     * Unregistering a receiver that was never registered makes the platform throw
     * IllegalArgumentException.
     */
    public final void unregister() {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }

    }
}
