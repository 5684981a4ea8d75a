package com.vallador.podenglish;

import android.text.Html;
import android.webkit.JavascriptInterface;

/**
 * The page's bridge "Android": GTranslateWebViewClient's script calls setTransData once per
 * translation element.
 */
final class GTranslateActivityHolder {
    final GTranslateActivity activity;

    GTranslateActivityHolder(GTranslateActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setTransData(String html) {
        activity.addTransData(Html.fromHtml(html).toString().trim());
    }
}
