/*
 * Passes WebView load progress to the activity's support progress bar, scaled from 0-100 to
 * 0-10000, so 45 becomes 4500.
 */
package com.vallador.podenglish;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    final StudyMemoActivity activity;

    public ProgressChromeClient(StudyMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.activity.setSupportProgress(newProgress * 100);
    }
}
