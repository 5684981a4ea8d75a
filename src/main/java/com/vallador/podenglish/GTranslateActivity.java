package com.vallador.podenglish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Google Translate of the word in extra KEY_SEARCH_WORD into the target language. The translations
 * the page shows go back to the caller as KEY_TRANS_DATA with RESULT_OK.
 */
public class GTranslateActivity extends AppCompatActivity {
    WebView mWebView;
    /** The translations collected from the page, one a line. */
    String transData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gtranslate);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String word = getIntent().getStringExtra("KEY_SEARCH_WORD");
        setTitle(word);
        String targetLanguage = PreferenceManager.getDefaultSharedPreferences(this).getString(
                getString(R.string.pref_key_target_language), Locale.getDefault().getLanguage());

        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new GTranslateChromeClient(this));
        mWebView.setWebViewClient(new GTranslateWebViewClient(this));
        mWebView.addJavascriptInterface(new GTranslateActivityHolder(this), "Android");
        mWebView.loadUrl("https://translate.google.com/m/translate?sl=en&tl=" + Uri.encode(targetLanguage)
                + "&q=" + Uri.encode(TextUtils.isEmpty(word) ? "" : word));
    }

    /**
     * Adds a translation found in the page and hands all of them back as the result.
     */
    final synchronized void addTransData(String translation) {
        if (TextUtils.isEmpty(translation) || transData.contains(translation)) {
            return;
        }
        transData = transData.isEmpty() ? translation : transData + "\n" + translation;
        setResult(RESULT_OK, new Intent().putExtra("KEY_TRANS_DATA", transData));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
