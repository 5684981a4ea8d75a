/*
 * Exercises word lookup from two screens: the ExoPlayer opened from the home list and the
 * WebViewerFragment reached through English sites. select makes the page's "TextSelection"
 * JavaScript interface report a selection, and the tests then check which activity the app starts
 * (GTranslateActivity, WebDic, TranslateActivity or a store or add-word intent) and feed results
 * back with receiveResult to see them shown in the panel. AppHost.language sets the target
 * language before a view opens; with "ko" the meaning fills in place, with "fr" a translation
 * screen is started. Clipboard changes drive sentence translation in the reading view. The @After
 * closes the players AppHost opened.
 */
package com.vallador.podenglish;

import static com.vallador.podenglish.AppHost.fragment;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.vallador.podenglish.com.TextSelectionJavascriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Word lookup, dictionary, translation and WordTalk, from the player and the reading view. */
@RunWith(RobolectricTestRunner.class)
public class WordToolsTest {
    Main main;

    @Before
    public void setUp() throws Exception {
        main = AppHost.main();
    }

    /** Closes the players it ran, so their sync timers stop with the test. */
    @After
    public void closePlayers() {
        AppHost.close();
    }

    /** Home → "Ocean Cleanup" (no script: its page is shown) → the player. */
    ExoPlayer openPlayer() throws Exception {
        return AppHost.player(main, 0, 5).get();
    }

    /** English sites → News in Levels → its first entry, which opens in the reading view. */
    WebViewerFragment openReadingView() throws Exception {
        AppHost.nav(main, R.id.nav_english_site);
        ListView sites = (ListView) main.findViewById(android.R.id.list);
        AppHost.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() > 0);
        // The row view is built from the adapter and clicked directly, since the ListView's own
        // children need not exist yet.
        sites.getAdapter().getView(0, null, sites).performClick();
        AppHost.waitFor(() -> fragment(main, SiteListFragment.class) != null && fragment(main, SiteListFragment.class).listView != null);
        RecyclerView list = fragment(main, SiteListFragment.class).listView;
        AppHost.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        AppHost.waitFor(() -> fragment(main, WebViewerFragment.class) != null);
        WebViewerFragment viewer = fragment(main, WebViewerFragment.class);
        assertEquals("Coffee prices go up", main.getTitle().toString());
        // The entry's page is the 11.html under AppHost's server, titled "Coffee prices go up".
        assertTrue(shadowOf(viewer.webView).getLastLoadedUrl().endsWith("/voapod/page/11.html"));
        return viewer;
    }

    /** The page's selection script reports a tapped word through the "TextSelection" bridge. */
    static void select(ShadowWebView page, String text) throws Exception {
        ((TextSelectionJavascriptInterface) page.getJavascriptInterface("TextSelection"))
                .selectionChanged("{}", text, "{}", "{}");
        // Never true, so the app runs for the whole 100 to handle the selection.
        AppHost.waitFor(() -> false, 100);
    }

    @Test
    public void playerWordTranslationComesBackIntoThePanel() throws Exception {
        ExoPlayer player = openPlayer();
        // "Beach's" is cut at the apostrophe, so the lookup is for "Beach".
        select(shadowOf(player.webView), "Beach's");
        Intent sent = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(GTranslateActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("Beach", sent.getStringExtra("KEY_SEARCH_WORD"));
        assertEquals(View.VISIBLE, player.wordInfoPanel.getVisibility());

        GTranslateActivity translate = Robolectric.buildActivity(GTranslateActivity.class, sent).setup().get();
        Object bridge = shadowOf(translate.mWebView).getJavascriptInterface("Android");
        ((GTranslateActivityHolder) bridge).setTransData("<b>plage</b>");
        ((GTranslateActivityHolder) bridge).setTransData("rivage");
        assertEquals(Activity.RESULT_OK, shadowOf(translate).getResultCode());
        shadowOf(player).receiveResult(sent, Activity.RESULT_OK, shadowOf(translate).getResultIntent());
        assertEquals("plage\nrivage", player.meanView.getText().toString());

        // Tapping the word opens translation again for the same word, this time as a plain start
        // rather than for a result.
        player.wordView.performClick();
        Intent search = shadowOf(player).getNextStartedActivity();
        assertEquals(GTranslateActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Beach", search.getStringExtra("KEY_SEARCH_WORD"));
    }

    @Test
    public void readingViewLooksUpOpensDictionaryAndStoresWord() throws Exception {
        AppHost.language("ko");
        WebViewerFragment viewer = openReadingView();
        select(shadowOf(viewer.webView), "learn");
        AppHost.waitFor(() -> viewer.meanView.getText().length() > 0);
        assertEquals("learn", viewer.wordView.getText().toString());
        assertEquals("배우다", viewer.meanView.getText().toString());
        // With "ko" the meaning is filled in place and nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        viewer.addWordButton.performClick();
        // The add button stores the word with its meaning as a word_book row.
        try (Cursor c = new WordDbHelper(main).getReadableDatabase()
                .rawQuery("SELECT mean FROM word_book WHERE word = ?", new String[]{"learn"})) {
            assertTrue(c.moveToFirst());
            assertEquals("배우다", c.getString(0));
        }

        viewer.searchButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("learn", intent.getStringExtra("search_word"));
        WebDic dic = Robolectric.buildActivity(WebDic.class, intent).setup().get();
        // The first tab loads the word into its dictionary search page; selecting the third tab
        // (index 2) reloads the view with another dictionary's entry for the same word.
        assertEquals("https://en.dict.naver.com/#/search?query=learn", shadowOf(dic.webView).getLastLoadedUrl());
        TabLayout tabs = (TabLayout) dic.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        assertEquals("https://www.merriam-webster.com/dictionary/learn", shadowOf(dic.webView).getLastLoadedUrl());
    }

    @Test
    public void readingViewTranslationOfOtherLanguageComesBack() throws Exception {
        AppHost.language("fr");
        WebViewerFragment viewer = openReadingView();
        select(shadowOf(viewer.webView), "rocks");
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("rocks", sent.getStringExtra("KEY_SEARCH_WORD"));
        // A result is built by hand with the translation in KEY_TRANS_DATA, the key the fragment
        // reads.
        Intent result = new Intent().putExtra("KEY_TRANS_DATA", "rochers");
        shadowOf(main).receiveResult(sent, Activity.RESULT_OK, result);
        assertEquals("rochers", viewer.meanView.getText().toString());
    }

    @Test
    public void copiedSentenceOpensSentenceTranslation() throws Exception {
        WebViewerFragment viewer = openReadingView();
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "They brought rocks back."));
        AppHost.waitFor(() -> viewer.translateButton.getVisibility() == View.VISIBLE);
        assertEquals("They brought rocks back.", viewer.sentenceView.getText().toString());
        viewer.translateButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TranslateActivity translate = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        AppHost.waitFor(() -> !translate.getSupportFragmentManager().getFragments().isEmpty());
        // The first fragment of the translation screen holds the copied sentence and loads the
        // mobile translation page.
        TranslateFragment google = (TranslateFragment) translate.getSupportFragmentManager().getFragments().get(0);
        assertEquals("They brought rocks back.", google.sentence);
        assertEquals("http://translate.google.co.kr/m/translate", shadowOf(google.webView).getLastLoadedUrl());
    }

    @Test
    public void linkClipIsLeftAndALeftViewerTakesNoClip() throws Exception {
        WebViewerFragment viewer = openReadingView();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // A URI clip is ignored: the word panel stays hidden.
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("https://example.com/rocks")));
        AppHost.waitFor(() -> true);
        assertEquals(View.GONE, viewer.wordPanel.getVisibility());
        main.onBackPressed();
        AppHost.waitFor(() -> true);
        // After back the viewer is gone, and a text clip copied then must not open its panel.
        assertNull(fragment(main, WebViewerFragment.class));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "They brought rocks back."));
        AppHost.waitFor(() -> true);
        assertEquals(View.GONE, viewer.wordPanel.getVisibility());
    }

    @Test
    public void playerSentenceOpensSentenceTranslation() throws Exception {
        ExoPlayer player = openPlayer();
        select(shadowOf(player.webView), "Volunteers clean the beach");
        // Discards the word lookup that the selection itself started.
        shadowOf(player).getNextStartedActivity();
        player.eventRouter.sendEmptyMessage(4);
        AppHost.waitFor(() -> player.translateButton.getVisibility() == View.VISIBLE);
        player.translateButton.performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Volunteers clean the beach", intent.getStringExtra("KEY_TRANSLATE_SENTENCE"));
    }

    @Test
    public void selectionKeepsLatinLettersAndCutsAtApostrophe() throws Exception {
        AppHost.language("fr");
        WebViewerFragment viewer = openReadingView();
        // A selection with no Latin letters starts nothing and keeps the panel hidden.
        select(shadowOf(viewer.webView), "학교");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.GONE, viewer.wordPanel.getVisibility());
        // A typographic apostrophe cuts the word like a plain one, while a leading apostrophe
        // keeps "'tis" whole.
        select(shadowOf(viewer.webView), "Earth\u2019s");
        assertEquals("Earth", shadowOf(main).getNextStartedActivity().getStringExtra("KEY_SEARCH_WORD"));
        select(shadowOf(viewer.webView), "'tis");
        assertEquals("'tis", shadowOf(main).getNextStartedActivity().getStringExtra("KEY_SEARCH_WORD"));
    }

    void install(String pkg, int versionCode) {
        // A minimal installed package: just name and versionCode, which is all the version check
        // below reads.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    /** Add word in the player: the positive button of the dialog shown opens what it starts. */
    Intent addWord(ExoPlayer player) throws Exception {
        player.findViewById(R.id.btn_addWord).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        // If the click started something directly it is returned; otherwise the dialog's positive
        // button is pressed and whatever that starts is returned.
        if (next != null) return next;
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> true);
        return shadowOf(player).getNextStartedActivity();
    }

    @Test
    public void wordTalkOffersInstallOrUpgradeAndSendsWhenNewEnough() throws Exception {
        ExoPlayer player = openPlayer();
        select(shadowOf(player.webView), "clean");
        shadowOf(player).getNextStartedActivity();
        // With the add-word app missing, the store page for it is opened.
        assertEquals("https://play.google.com/store/apps/details?id=com.vallador.wordtalk",
                addWord(player).getDataString());
        // Version 116 of the base app is too old, so the store page opens again.
        install("com.vallador.wordtalk", 116);
        assertEquals("https://play.google.com/store/apps/details?id=com.vallador.wordtalk",
                addWord(player).getDataString());
        // Pro, new enough by its own minimum, wins over the outdated base app.
        install("com.vallador.wordtalk.pro", 25);
        Intent sent = addWord(player);
        // The add-word action carries the selected word in the "word" extra.
        assertEquals("com.vallador.zettygmp.addword", sent.getAction());
        assertEquals("clean", sent.getStringExtra("word"));
    }
}
