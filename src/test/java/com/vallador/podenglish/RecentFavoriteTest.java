package com.vallador.podenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.media.DataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;

/** Recents and favourites from Main's drawer: lists, playing a row, selecting and deleting rows. */
@RunWith(RobolectricTestRunner.class)
public class RecentFavoriteTest {
    String base;
    Main main;

    @Before
    public void setUp() throws Exception {
        base = AppHost.start();
        main = Robolectric.buildActivity(Main.class).setup().get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.listView);
        AppHost.waitFor(() -> home.getAdapter().getItemCount() > 0);
    }

    /** Plays the home episode i of the VOA strip; the player records it as it opens (type "P" or "F_EPISODE"). */
    SectionData.epData play(int i, String type) {
        RecyclerView home = (RecyclerView) main.findViewById(R.id.listView);
        HomeTest.row((RecyclerView) HomeTest.row(home, 2).findViewById(R.id.recycler_view_list), i).performClick();
        IntentForResult player = shadowOf(main).getNextStartedActivityForResult();
        SectionData.epData ep = ((ArrayList<SectionData.epData>) player.intent.getSerializableExtra("KEY_EP_DATA")).get(i);
        new DataStore(main).saveEpisodeData(type, ep);
        return ep;
    }

    RecyclerView open(int navId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content);
        return (RecyclerView) f.getView().findViewById(R.id.listView);
    }

    static String title(RecyclerView list, int i) {
        return HomeTest.text(HomeTest.row(list, i));
    }

    /** Taps the thumbnails of the rows and lets their shrink animations end. */
    static void select(RecyclerView list, int... rows) {
        for (int i : rows) {
            HomeTest.row(list, i).findViewById(R.id.iv_pic).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void recentsListPlayedNewestFirstAndTapPlaysRow() throws Exception {
        SectionData.epData first = play(0, "P");
        SectionData.epData second = play(1, "P");
        RecyclerView list = open(R.id.nav_recents);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(second.a_title + first.a_title, title(list, 0) + title(list, 1));
        HomeTest.row(list, 1).performClick();
        IntentForResult player = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ExoPlayer.class.getName() + 102, player.intent.getComponent().getClassName() + player.requestCode);
        assertEquals(first._id, player.intent.getStringExtra("KEY_SCRIPT_ID"));
        // the queue is fed twice, the whole list, then the tapped row alone, which stays
        assertEquals(1, MediaQueue.mediaItems.length);
        assertEquals(first.a_title, MediaQueue.mediaItems[0].title);
    }

    @Test
    public void favoriteTapPlaysCountsAndAddsToRecents() throws Exception {
        RecyclerView list = open(R.id.nav_favorite);
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        SectionData.epData fav = new SectionData().new epData();
        fav._id = "302";
        fav.a_title = "Ocean Cleanup";
        fav.a_mp3_url = base + "/media/ep302.mp3";
        fav.pg_id = "CNNSN";
        new DataStore(main).saveEpisodeData("F_EPISODE", fav);
        HomeTest.row(open(R.id.nav_favorite), 0).performClick();
        IntentForResult player = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("102/302", player.requestCode + "/" + player.intent.getStringExtra("KEY_SCRIPT_ID"));
        assertEquals("Ocean Cleanup", title(open(R.id.nav_recents), 0));
        // the favourite tap pinged the play count
        AppHost.waitFor(() -> HomeTest.counted(base, "302"));
        assertTrue(HomeTest.counted(base, "302"));
    }

    @Test
    public void recentsDeleteOnlyCheckedRowsAcrossRestart() throws Exception {
        play(0, "P");
        SectionData.epData kept = play(1, "P");
        play(2, "P");
        RecyclerView list = open(R.id.nav_recents);
        select(list, 0, 2);
        RecentFragment f = (RecentFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("2", f.actionMode.getTitle());
        f.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertNull(f.actionMode);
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
        assertFalse(f.episodes.get(1).checked);
        select(list, 1);
        f.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(1, f.episodes.size());
    }
}
