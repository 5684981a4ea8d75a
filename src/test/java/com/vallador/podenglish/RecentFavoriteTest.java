/*
 * Robolectric tests for the recents and favourites screens opened from Main's drawer. play taps an
 * episode in home section 2, reads the tapped episode from the started intent's KEY_EP_DATA list,
 * and saves it with DataStore under "P" or "F_EPISODE". open switches the drawer to a screen and
 * returns the list in its content fragment. Tests check row order, the intent and request code a
 * row tap starts, the MediaQueue contents, play-count pings to the test server, and thumbnail
 * selection with the action mode's delete, including after Main is rebuilt.
 */
package com.vallador.podenglish;

import static com.vallador.podenglish.AppHost.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.media.DataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;

/** Recents and favourites from Main's drawer: lists, playing a row, selecting and deleting rows. */
@RunWith(RobolectricTestRunner.class)
public class RecentFavoriteTest {
    /**
     * Replaced in the restart test, so later open calls use the rebuilt activity.
     */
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

    /** Plays the home episode i of the VOA strip; the player records it as it opens (type "P" or "F_EPISODE"). */
    SectionData.epData play(int i, String type) throws Exception {
        IntentForResult player = AppHost.tap(main, 2, i);
        // The extra holds the whole section's list, so index i picks the tapped episode; the
        // player activity is never launched, so the record is saved here instead.
        SectionData.epData ep = ((ArrayList<SectionData.epData>) player.intent.getSerializableExtra("KEY_EP_DATA")).get(i);
        new DataStore(main).saveEpisodeData(type, ep);
        return ep;
    }

    RecyclerView open(int navId) {
        AppHost.nav(main, navId);
        // The drawer screen's fragment sits in R.id.content, and its list is the listView inside
        // that fragment's view.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content);
        return (RecyclerView) f.getView().findViewById(R.id.listView);
    }

    static String title(RecyclerView list, int i) {
        return AppHost.text(row(list, i), R.id.tv_title);
    }

    /** Taps the thumbnails of the rows and lets their shrink animations end. */
    static void select(RecyclerView list, int... rows) {
        for (int i : rows) {
            row(list, i).findViewById(R.id.iv_pic).performClick();
            // 300 ms per tap lets each shrink animation end before the next tap, unlike the
            // one-frame test below.
            AppHost.advance(300);
        }
    }

    @Test
    public void recentsListPlayedNewestFirstAndTapPlaysRow() throws Exception {
        SectionData.epData first = play(0, "P");
        SectionData.epData second = play(1, "P");
        RecyclerView list = open(R.id.nav_recents);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first means the second played comes first; the titles are concatenated so one
        // assert checks the order.
        assertEquals(second.a_title + first.a_title, title(list, 0) + title(list, 1));
        row(list, 1).performClick();
        IntentForResult player = shadowOf(main).getNextStartedActivityForResult();
        // Class name and request code are joined so one assert checks both, expecting request code
        // 102.
        assertEquals(ExoPlayer.class.getName() + 102, player.intent.getComponent().getClassName() + player.requestCode);
        assertEquals(first._id, player.intent.getStringExtra("KEY_SCRIPT_ID"));
        // the queue is fed twice, the whole list, then the tapped row alone, which stays
        assertEquals(1, MediaQueue.mediaItems.length);
        assertEquals(first.a_title, MediaQueue.mediaItems[0].title);
    }

    @Test
    public void recentTapAfterALongerQueueOpensThePlayerOnIt() throws Exception {
        SectionData.epData first = play(0, "P");
        ExoPlayer longer = AppHost.player(main, 0, 1).get();
        // The player opened on item 1 leaves the service's current index at 1, past the end of the
        // one-item queue the recents tap feeds.
        PlayerTest.await(() -> AppHost.service(ExoService.class).currentIndex == 1);
        longer.onBackPressed();
        // Row 1 is the first episode, because the longer player's episode was recorded later and
        // sorts above it.
        row(open(R.id.nav_recents), 1).performClick();
        ExoPlayer player = AppHost.launch(ExoPlayer.class, AppHost.started(main).intent).get();
        assertEquals(first.a_title, player.toolbar.getTitle().toString());
    }

    @Test
    public void favoriteTapPlaysCountsAndAddsToRecents() throws Exception {
        RecyclerView list = open(R.id.nav_favorite);
        // With no favourites saved, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        SectionData.epData fav = new SectionData().new epData();
        fav._id = "302";
        fav.a_title = "Ocean Cleanup";
        fav.a_mp3_url = AppHost.server.base + "/media/ep302.mp3";
        fav.pg_id = "CNNSN";
        new DataStore(main).saveEpisodeData("F_EPISODE", fav);
        row(open(R.id.nav_favorite), 0).performClick();
        IntentForResult player = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("102/302", player.requestCode + "/" + player.intent.getStringExtra("KEY_SCRIPT_ID"));
        // Tapping a favourite also records it, so it becomes the newest recent.
        assertEquals("Ocean Cleanup", title(open(R.id.nav_recents), 0));
        // the favourite tap pinged the play count
        AppHost.waitFor(() -> AppHost.server.playCounts.containsKey(302));
        // waitFor gives the ping time to reach the test server, and the assert fails the test if
        // it never arrives.
        assertTrue(AppHost.server.playCounts.containsKey(302));
    }

    @Test
    public void recentsDeleteOnlyCheckedRowsAcrossRestart() throws Exception {
        play(0, "P");
        SectionData.epData kept = play(1, "P");
        play(2, "P");
        RecyclerView list = open(R.id.nav_recents);
        select(list, 0, 2);
        RecentFragment f = (RecentFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The action mode's title counts the checked rows: rows 0 and 2 give "2".
        assertEquals("2", f.actionMode.getTitle());
        f.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertNull(f.actionMode);
        // A fresh Main reads from storage; newest first, rows 0 and 2 were the third and first
        // played, so only the second, kept, remains.
        main = Robolectric.buildActivity(Main.class).setup().get();
        list = open(R.id.nav_recents);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(kept.a_title, title(list, 0));
    }

    @Test
    public void favoritesSelectionClearedOnCloseThenDeleted() throws Exception {
        play(0, "F_EPISODE");
        play(1, "F_EPISODE");
        RecyclerView list = open(R.id.nav_favorite);
        FavoriteFragment f = (FavoriteFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        select(list, 1);
        assertEquals("1", f.actionMode.getTitle());
        f.actionMode.finish();
        // Finishing the action mode clears the checked flag on the row it had selected.
        assertFalse(f.episodes.get(1).checked);
        select(list, 1);
        f.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Of the two favourites, only the checked one is deleted, leaving one.
        assertEquals(1, f.episodes.size());
    }

    /** Two thumbnails tapped in one frame: the first toggle refreshes the list as the second ends. */
    @Test
    public void thumbnailsTappedInOneFrameSelectWithoutCrash() throws Exception {
        for (String type : new String[] {"P", "F_EPISODE"}) {
            play(0, type);
            play(1, type);
        }
        for (int nav : new int[] {R.id.nav_recents, R.id.nav_favorite}) {
            RecyclerView list = open(nav);
            // Both taps land before any clock advance, so the second toggle comes while the
            // first's animation is still running.
            row(list, 0).findViewById(R.id.iv_pic).performClick();
            row(list, 1).findViewById(R.id.iv_pic).performClick();
            AppHost.advance(300);
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content);
            // Each screen keeps its own actionMode field, so the cast follows the fragment's type.
            ActionMode mode = f instanceof RecentFragment ? ((RecentFragment) f).actionMode : ((FavoriteFragment) f).actionMode;
            assertNotNull(mode);
            mode.finish();
        }
    }
}
