/*
 * Callback receiving each download progress update relayed by the registry.
 */
package com.vallador.podenglish;

import java.util.ArrayList;

public interface DownloadListener {
    void onDownloadUpdate(String fileName, long progress, int fileSize, ArrayList<String> waitFiles);
}
