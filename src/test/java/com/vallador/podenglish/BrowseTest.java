package com.vallador.podenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallador.podenglish.episode.Episode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sites, podcast feeds, a feed's episodes and the search, from Main's drawer. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    String base;
    Main main;

    @Before
    public void setUp() throws Exception {
        base = AppHost.start();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void siteOpensItsEntriesAndAnEntryItsPage() throws Exception {
        nav(R.id.nav_english_site);
        ListView sites = (ListView) main.findViewById(android.R.id.list);
        AppHost.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 2);
        View site = sites.getAdapter().getView(0, null, sites);
        assertEquals("News in Levels", text(site, R.id.tv_title));
        site.performClick();
        View entry = row(rows(SiteListFragment.class, 2), 0);
        assertEquals("Coffee prices go up", text(entry, R.id.tv_title));
        entry.performClick();
        AppHost.waitFor(() -> find(WebViewerFragment.class) != null);
        WebView page = (WebView) find(WebViewerFragment.class).getView().findViewById(R.id.webView);
        assertEquals(base + "/voapod/page/11.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedOpensEpisodesByDateAndAnEpisodePlaysAndIsCounted() throws Exception {
        RecyclerView list = openFeed(0, 4);
        List<Episode> episodes = find(EPEpisodeListFragment.class).episodes;
        // The server sends the newest first; the list is sorted by date.
        assertEquals("Shopping at the Market", episodes.get(0).epTitle);
        for (int i = 1; i < episodes.size(); i++) {
            assertTrue(episodes.get(i - 1).videoTitle.compareTo(episodes.get(i).videoTitle) < 0);
        }
        int plays = episodes.get(3).duration;
        row(list, 3).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(episodes.get(3).transData, play.getStringExtra("KEY_VIDEO_PATH"));
        ExoService service = AppHost.service(ExoService.class);
        AppHost.launch(ExoPlayer.class, play);
        AppHost.waitFor(() -> service.getPlayerState() == 3);
        assertEquals("Learning a New Language", service.getCurrentItem().title);
        // The play was counted: the list, opened again, shows one more.
        main.getSupportFragmentManager().popBackStackImmediate();
        openFeed(0, 4);
        assertEquals(plays + 1, find(EPEpisodeListFragment.class).episodes.get(3).duration);
    }

    @Test
    public void episodeRowDownloadsStudiesAndShowsItsMenu() throws Exception {
        RecyclerView list = openFeed(0, 4);
        Episode episode = find(EPEpisodeListFragment.class).episodes.get(3);
        View row = row(list, 3);
        row.findViewById(R.id.btn_down).performClick();
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals("com.vallador.podenglish.ACTION_DOWN_START", download.getAction());
        DbMaster db = new DbMaster(main);
        db.openDb();
        assertEquals(episode.transData, db.loadDownloadJobs("job_download").get(0).text);
        db.closeDb();
        row.findViewById(R.id.btn_study).performClick();
        assertEquals(StudyMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.btn_more).performClick();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("StudyInfoDialogFragment") != null);
    }

    @Test
    public void cpFeedOpensItsEpisodes() throws Exception {
        nav(R.id.nav_cp_podcast);
        row(rows(CPFeedListFragment.class, 2), 0).performClick();
        rows(EPEpisodeListFragment.class, 2);
        assertEquals("TED_TALKS", find(EPEpisodeListFragment.class).feedUrl);
    }

    @Test
    public void offlineFeedsComeFromTheCache() throws Exception {
        nav(R.id.nav_podcast);
        rows(EPFeedListFragment.class, 3);
        System.setProperty("podenglish.server", "http://127.0.0.1:1");
        nav(R.id.nav_podcast);
        RecyclerView feeds = rows(EPFeedListFragment.class, 3);
        assertEquals(main.getString(R.string.msg_check_network), ShadowToast.getTextOfLatestToast());
        assertEquals("CNN 10 Student News", text(row(feeds, 0), R.id.tv_title));
    }

    @Test
    public void searchListsMatchesThenOlderEpisodesOnScroll() throws Exception {
        EPEpisodeSearchFragment search = search("learn");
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
        AppHost.waitFor(() -> true);
        ProgressBar bar = (ProgressBar) row(search.episodeList, 0).findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() throws Exception {
        EPEpisodeSearchFragment search = search("zebra");
        AppHost.waitFor(() -> search.episodeList.getAdapter() != null);
        View empty = search.getView().findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.msg_no_result), text(empty, R.id.tv_msg));
    }

    private EPEpisodeSearchFragment search(String word) throws Exception {
        openFeed(0, 4);
        assertTrue(main.searchItem.isVisible());
        ((SearchView) main.searchItem.getActionView()).setQuery(word, true);
        AppHost.waitFor(() -> find(EPEpisodeSearchFragment.class) != null);
        return find(EPEpisodeSearchFragment.class);
    }

    private RecyclerView openFeed(int position, int episodes) throws Exception {
        nav(R.id.nav_podcast);
        row(rows(EPFeedListFragment.class, 3), position).performClick();
        return rows(EPEpisodeListFragment.class, episodes);
    }

    private void nav(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(Class<T> cls) {
        return (T) main.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /** The list of the fragment, once it shows n rows. */
    private RecyclerView rows(Class<? extends Fragment> cls, int n) throws Exception {
        AppHost.waitFor(() -> count(cls) == n);
        assertEquals(n, count(cls));
        return (RecyclerView) find(cls).getView().findViewById(R.id.listView);
    }

    private int count(Class<? extends Fragment> cls) {
        Fragment fragment = find(cls);
        RecyclerView list = fragment == null || fragment.getView() == null ? null
                : (RecyclerView) fragment.getView().findViewById(R.id.listView);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
