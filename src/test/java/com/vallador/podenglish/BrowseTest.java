/*
 * Drives Main under Robolectric through its drawer screens, against the PodServer that AppHost
 * starts fresh for each test. Failures are made by pointing the system property
 * "podenglish.server" at a port with no listener, at a "/gone" path, or at a socket the test
 * answers by hand. AppHost.waitFor polls the main looper and gives up without failing, so each
 * wait is followed by an assertion that reports what was reached.
 */
package com.vallador.podenglish;

import static com.vallador.podenglish.AppHost.fragment;
import static com.vallador.podenglish.AppHost.row;
import static com.vallador.podenglish.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.vallador.podenglish.episode.Episode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/** Sites, podcast feeds, a feed's episodes and the search, from Main's drawer. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    Main main;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server and a Main taken through its whole setup.
        main = AppHost.main();
    }

    /** Closes the players it ran, so their sync timers stop with the test. */
    @After
    public void closePlayers() {
        AppHost.close();
    }

    @Test
    public void siteOpensItsEntriesAndAnEntryItsPage() throws Exception {
        AppHost.nav(main, R.id.nav_english_site);
        ListView sites = (ListView) main.findViewById(android.R.id.list);
        AppHost.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 2);
        // The row view is built straight from the adapter, so no layout pass is needed before
        // clicking it.
        View site = sites.getAdapter().getView(0, null, sites);
        assertEquals("News in Levels", text(site, R.id.tv_title));
        site.performClick();
        View entry = row(rows(SiteListFragment.class, 2), 0);
        assertEquals("Coffee prices go up", text(entry, R.id.tv_title));
        entry.performClick();
        AppHost.waitFor(() -> fragment(main, WebViewerFragment.class) != null);
        WebView page = (WebView) fragment(main, WebViewerFragment.class).getView().findViewById(R.id.webView);
        assertEquals(AppHost.server.base + "/voapod/page/11.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedOpensEpisodesByDateAndAnEpisodePlaysAndIsCounted() throws Exception {
        RecyclerView list = openFeed(0, 4);
        List<Episode> episodes = fragment(main, EPEpisodeListFragment.class).episodes;
        // The server sends the newest first; the list is sorted by date.
        assertEquals("Shopping at the Market", episodes.get(0).epTitle);
        for (int i = 1; i < episodes.size(); i++) {
            // Strict ordering of videoTitle also means no two episodes share one.
            assertTrue(episodes.get(i - 1).videoTitle.compareTo(episodes.get(i).videoTitle) < 0);
        }
        // duration is read before the tap as the baseline; the check at the end expects it one
        // higher.
        int plays = episodes.get(3).duration;
        row(list, 3).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(episodes.get(3).transData, play.getStringExtra("KEY_VIDEO_PATH"));
        ExoService service = AppHost.service(ExoService.class);
        // launch hands ExoService its pending commands before and after creating the player, as
        // the system would.
        AppHost.launch(ExoPlayer.class, play);
        AppHost.waitFor(() -> service.getPlayerState() == 3);
        // If the service never reaches state 3, waitFor returns after 10 s without failing, and
        // this assertion is what fails.
        assertEquals("Learning a New Language", service.getCurrentItem().title);
        // The play was counted: the list, opened again, shows one more.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Popping the list first makes openFeed build a new fragment, which asks the server again
        // and so sees the new count.
        openFeed(0, 4);
        assertEquals(plays + 1, fragment(main, EPEpisodeListFragment.class).episodes.get(3).duration);
    }

    @Test
    public void episodeRowStudyOpensTheStudyHub() throws Exception {
        row(openFeed(0, 4), 3).findViewById(R.id.btn_study).performClick();
        assertEquals(StudyMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cpFeedOpensItsEpisodes() throws Exception {
        AppHost.nav(main, R.id.nav_cp_podcast);
        row(rows(CPFeedListFragment.class, 2), 0).performClick();
        rows(EPEpisodeListFragment.class, 2);
        assertEquals("TED_TALKS", fragment(main, EPEpisodeListFragment.class).feedUrl);
    }

    @Test
    public void offlineFeedsComeFromTheCache() throws Exception {
        AppHost.nav(main, R.id.nav_podcast);
        // The first visit loads the three feeds, so the second visit has something cached to show.
        rows(EPFeedListFragment.class, 3);
        // Nothing listens on port 1 of the loopback, so the next request fails fast with a refused
        // connection.
        System.setProperty("podenglish.server", "http://127.0.0.1:1");
        AppHost.nav(main, R.id.nav_podcast);
        RecyclerView feeds = rows(EPFeedListFragment.class, 3);
        assertEquals(main.getString(R.string.msg_check_network), ShadowToast.getTextOfLatestToast());
        assertEquals("CNN 10 Student News", text(row(feeds, 0), R.id.tv_title));
    }

    @Test
    public void searchListsMatchesThenOlderEpisodesOnScroll() throws Exception {
        EPEpisodeSearchFragment search = search("learn");
        // Waiting for four rows covers both the first page and the one that follows it.
        AppHost.waitFor(() -> search.episodeList.getAdapter() != null && search.episodeList.getAdapter().getItemCount() == 4);
        assertEquals("Learning a New Language", search.episodes.get(0).epTitle);
        // The next page was asked with the last row's date: the episodes older than it follow.
        assertEquals(4, search.episodeList.getAdapter().getItemCount());
        for (int i = 1; i < 4; i++) {
            assertTrue(search.episodes.get(i).videoTitle.compareTo(search.episodes.get(0).videoTitle) < 0);
        }
        // A download report without a size shows the row's bar at 0 %.
        main.sendBroadcast(new Intent("com.vallador.podenglish.ACTION_DOWNLOAD_BROADCAST")
                .putExtra("key_file_name", search.episodes.get(0).transData));
        // An always-true condition still runs pending commands and the looper once, which delivers
        // the broadcast.
        AppHost.waitFor(() -> true);
        ProgressBar bar = (ProgressBar) row(search.episodeList, 0).findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() throws Exception {
        EPEpisodeSearchFragment search = search("zebra");
        // With no match there is no row count to wait for, so only the adapter's arrival is
        // awaited.
        AppHost.waitFor(() -> search.episodeList.getAdapter() != null);
        View empty = search.getView().findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.msg_no_result), text(empty, R.id.tv_msg));
    }

    @Test
    public void siteListOfARecreatedScreenIsAskedAgain() throws Exception {
        AppHost.nav(main, R.id.nav_english_site);
        AppHost.waitFor(() -> fragment(main, EPSiteListFragment.class).sites.size() == 2);
        // main is reassigned because recreate yields a new activity instance.
        main = AppHost.mainC.recreate().get();
        AppHost.waitFor(() -> fragment(main, EPSiteListFragment.class).sites.size() == 2);
        ListView sites = (ListView) main.findViewById(android.R.id.list);
        // -1 stands for a missing adapter, so a list shown without one fails with a distinct
        // value.
        assertEquals(2, sites.getAdapter() == null ? -1 : sites.getAdapter().getCount());
    }

    @Test
    public void cpFeedsArrivingAfterBackShowTheirRows() throws Exception {
        // A port that is bound but never answered keeps the request pending until the test chooses
        // to reply.
        try (ServerSocket held = new ServerSocket(0)) {
            System.setProperty("podenglish.server", "http://127.0.0.1:" + held.getLocalPort());
            AppHost.nav(main, R.id.nav_cp_podcast);
            Socket socket = held.accept();
            // The request is read, up to 4096 bytes, before anything is answered, so it has fully
            // arrived.
            socket.getInputStream().read(new byte[4096]);
            CPFeedListFragment cp = fragment(main, CPFeedListFragment.class);
            // The dialog is cancelled while the answer is still held, as Back would.
            cp.progressDialog.cancel();
            AppHost.waitFor(() -> cp.listView.getAdapter() != null);
            // Laying the list out now, before the rows arrive, checks that rows arriving later
            // still appear after the next layout.
            AppHost.layout(cp.listView, 4000, 9000);
            String feed = "{'feed_id':1,'feed_title':'A','feed_key':'A','thumbnail':'t.png','feed_cnt':1,'feed_new_cnt':0,'lately_feed_title':''}";
            // With Connection: close and no length, the body ends when the socket closes.
            socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n{'data':[" + feed + "," + feed + "]}").getBytes());
            socket.close();
            AppHost.waitFor(() -> cp.feedList.size() == 2);
            assertEquals(2, AppHost.layout(cp.listView, 4000, 9000).getChildCount());
        }
    }

    @Test
    public void errorStatusClosesEachDialogAndTellsTheUser() throws Exception {
        // The working base is kept so it can be restored before the feed list, which must load, is
        // opened.
        String base = AppHost.server.base;
        AppHost.nav(main, R.id.nav_english_site);
        ListView sites = (ListView) main.findViewById(android.R.id.list);
        AppHost.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 2);
        System.setProperty("podenglish.server", base + "/gone");
        // Toasts from setup are cleared, so the first told sees only the toast of this failure.
        ShadowToast.reset();
        sites.getAdapter().getView(0, null, sites).performClick();
        AppHost.waitFor(() -> fragment(main, SiteListFragment.class) != null);
        told(fragment(main, SiteListFragment.class).loadingDialog);
        // Each drawer pick opens its screen against the same broken base.
        AppHost.nav(main, R.id.nav_english_site);
        told(fragment(main, EPSiteListFragment.class).progressDialog);
        AppHost.nav(main, R.id.nav_cp_podcast);
        told(fragment(main, CPFeedListFragment.class).progressDialog);
        System.setProperty("podenglish.server", base);
        AppHost.nav(main, R.id.nav_podcast);
        RecyclerView feeds = rows(EPFeedListFragment.class, 3);
        // The base breaks again only after the feed rows load, so only the episode request fails.
        System.setProperty("podenglish.server", base + "/gone");
        row(feeds, 0).performClick();
        AppHost.waitFor(() -> fragment(main, EPEpisodeListFragment.class) != null);
        told(fragment(main, EPEpisodeListFragment.class).progressDialog);
    }

    /** The dialog closes and the network message shows. */
    private void told(Dialog dialog) throws Exception {
        // Three seconds bounds the wait; the assertion just after reports a dialog still open.
        AppHost.waitFor(() -> !dialog.isShowing(), 3000);
        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.msg_check_network), ShadowToast.getTextOfLatestToast());
        // Reset, so the next call cannot pass on this toast.
        ShadowToast.reset();
    }

    @Test
    public void failedSearchPagesEndLoading() throws Exception {
        EPEpisodeSearchFragment search = search("learn");
        AppHost.waitFor(() -> search.episodeList.getAdapter() != null && search.episodeList.getAdapter().getItemCount() == 4);
        String base = AppHost.server.base;
        // No server, an error status, a page that is not JSON: each ends its loading, as a scroll asks.
        for (String to : new String[]{"http://127.0.0.1:1", base + "/gone", base + "/voapod/page/11.html?"}) {
            System.setProperty("podenglish.server", to);
            search.loadMore();
            EPEpisodeSearchFragment.startLoading(search);
            AppHost.waitFor(() -> !search.loading, 3000);
            // The URL is the assertion message, so a failure names the case.
            assertFalse(to, search.loading);
        }
        // Only the latest toast is checked, and the last case, a page that is not JSON, produced
        // it.
        assertEquals(main.getString(R.string.msg_check_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTappedWhileTheListUpdatesIsIgnored() throws Exception {
        RecyclerView list = openFeed(0, 4);
        View row = row(list, 3);
        // The row is clicked while the change is still pending, before any new layout.
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        row.findViewById(R.id.btn_study).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private EPEpisodeSearchFragment search(String word) throws Exception {
        openFeed(0, 4);
        // The search item appears once a feed's episode list shows, so search opens a feed first.
        assertTrue(main.searchItem.isVisible());
        ((SearchView) main.searchItem.getActionView()).setQuery(word, true);
        // setQuery with submit true sends the word as if typed and submitted.
        AppHost.waitFor(() -> fragment(main, EPEpisodeSearchFragment.class) != null);
        return fragment(main, EPEpisodeSearchFragment.class);
    }

    private RecyclerView openFeed(int position, int episodes) throws Exception {
        AppHost.nav(main, R.id.nav_podcast);
        row(rows(EPFeedListFragment.class, 3), position).performClick();
        return rows(EPEpisodeListFragment.class, episodes);
    }

    /** The list of the fragment, once it shows n rows. */
    private RecyclerView rows(Class<? extends Fragment> cls, int n) throws Exception {
        // waitFor times out silently, so the assertEquals reports the count actually reached.
        AppHost.waitFor(() -> count(cls) == n);
        assertEquals(n, count(cls));
        return (RecyclerView) fragment(main, cls).getView().findViewById(R.id.listView);
    }

    private int count(Class<? extends Fragment> cls) {
        Fragment fragment = fragment(main, cls);
        // -1 covers a missing fragment, view, list or adapter, so it never matches a wanted row
        // count.
        RecyclerView list = fragment == null || fragment.getView() == null ? null
                : (RecyclerView) fragment.getView().findViewById(R.id.listView);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
