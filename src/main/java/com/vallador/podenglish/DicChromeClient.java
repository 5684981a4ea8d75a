/*
 * Passes the WebView's page-load progress to the WebDic screen, multiplying it by 100 first, so 50
 * percent is passed as 5000.
 */
package com.vallador.podenglish;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class DicChromeClient extends WebChromeClient {
    final WebDic dic;

    public DicChromeClient(WebDic dic) {
        this.dic = dic;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.dic.setSupportProgress(newProgress * 100);
    }
}
