/*
 * Shows dictionary lookups in a WebView: onCreate reads the word from the search_word extra, hands
 * this activity to the WebView's clients, touch listener and tab listener, adds three tabs, then
 * loads the word or opens the search action mode. loadSearchUrl records the site type in
 * defaultDic, titles the screen with the word and loads the URL from dicUrl. actionMode is shared
 * with the options menu, which starts a search mode only while the field is null.
 */
package com.vallador.podenglish;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Web dictionary for the word in extra search_word. Three tabs switch between the dictionary
 * sites (tab 0 type 2, tab 1 type 1, tab 2 type 0); the search action looks up a new word.
 */
public class WebDic extends AppCompatActivity {
    /** Dictionary sites by type, each followed by the encoded word. */
    private static final String[] DIC_URLS = {
            "https://www.merriam-webster.com/dictionary/",
            "https://dic.daum.net/search.do?dic=eng&q=",
            "https://en.dict.naver.com/#/search?query="};

    String searchWord;
    /** The type of the tab first shown, tab 0. */
    int defaultDic = 2;
    ActionMode actionMode;
    WebView webView;

    static String dicUrl(String word, int dicType) {
        // A null word becomes empty and the word is trimmed, then percent-encoded, so " take off "
        // with type 0 gives the first site's URL ending in take%20off; a type outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        return DIC_URLS[dicType] + Uri.encode(word == null ? "" : word.trim());
    }

    final void loadSearchUrl(String word, int dicType) {
        // Keeps defaultDic equal to the site type last loaded.
        defaultDic = dicType;
        setTitle(word);
        webView.loadUrl(dicUrl(word, dicType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_dic);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchWord = getIntent().getStringExtra("search_word");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new DicChromeClient(this));
        webView.setWebViewClient(new WebDicViewClient(this));
        webView.setOnTouchListener(new DicTouchListener(this));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_dic_naver));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_dic_daum));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_dic_webster));
        tabLayout.addOnTabSelectedListener(new DicTabSelectedListener(this, tabLayout));

        // With a null or empty word no page loads; the search action mode opens at once so a word
        // can be typed.
        if (TextUtils.isEmpty(searchWord)) {
            actionMode = startSupportActionMode(new DicSearchActionCallback(this));
        } else {
            // The first load uses defaultDic, 2, the site of tab 0.
            loadSearchUrl(searchWord, defaultDic);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_dic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_dic_search:
                // A search mode already open is kept rather than stacked with a second one.
                if (actionMode == null) {
                    actionMode = startSupportActionMode(new DicSearchActionCallback(this));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
