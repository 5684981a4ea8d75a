/*
 * Shows one translation website in a WebView, chosen by the site argument. SITE_GOOGLE loads the
 * Google page, and any other value loads the Bing page. newInstance puts the site and sentence
 * into the arguments, onCreate reads them back, and onCreateView sets up the WebView and loads the
 * page. TranslateWebViewClient then reads the site and sentence fields to write the sentence into
 * the loaded page, so both must already be set.
 */
package com.vallador.podenglish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class TranslateFragment extends Fragment {
    private String googleUrl = "http://translate.google.co.kr/m/translate";
    private String bingUrl = "http://www.bing.com/translator";
    WebView webView;
    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    public final static String KEY_SITE = "KEY_SITE";
    public final static String KEY_SENTENCE = "KEY_SENTENCE";
    /**
     * Site values compared in onCreateView and TranslateWebViewClient to choose the page and the
     * injection script.
     */
    public final static String SITE_GOOGLE = "SITE_GOOGLE";
    public final static String SITE_BING = "SITE_BING";
    String site;
    String sentence;

    public static TranslateFragment newInstance(String site, String sentence) {
        TranslateFragment fragment = new TranslateFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SITE, site);
        args.putString(KEY_SENTENCE, sentence);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            site = getArguments().getString(KEY_SITE);
            sentence = getArguments().getString(KEY_SENTENCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translate, container, false);

        this.webView = (WebView) view.findViewById(R.id.webView);

        // JavaScript must be on because the sentence is put into the page through a javascript:
        // URL once loading finishes.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        this.webView.setWebChromeClient(new TranslateChromeClient(this));
        this.webView.setWebViewClient(new TranslateWebViewClient(this));

        // site must have come from the arguments, since equals is called on it.
        if (site.equals(SITE_GOOGLE))
            this.webView.loadUrl(googleUrl);
        else
            this.webView.loadUrl(bingUrl);

        return view;
    }
}
