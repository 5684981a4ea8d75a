/*
 * Callback that receives progress updates as an int percent value.
 */
package com.vallador.podenglish;

public interface ProgressListener {
    void onProgress(int percent);
}
