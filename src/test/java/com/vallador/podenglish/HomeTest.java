/*
 * Drives Main's home screen and the screens it opens: open waits for the home RecyclerView to fill
 * or for a toast, and tile reaches into a section's nested list of tiles. The tests check section
 * titles and "more" buttons, the network toast when the server cannot be reached, the intents
 * started by "more" and by tiles, playing an audio episode, and the episode list's action sheet.
 * The fields main, home and list are shared by a test's helpers, so open, or the activity build in
 * actionSheetActions, must run first.
 */
package com.vallador.podenglish;

import static com.vallador.podenglish.AppHost.row;
import static com.vallador.podenglish.AppHost.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallador.podenglish.com.SectionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The home screen from Main: sections, their links, playing, and the episode action sheet. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Main main;
    RecyclerView home;

    void open() throws Exception {
        main = AppHost.main();
        // The home screen's RecyclerView holds one row per section.
        home = (RecyclerView) main.findViewById(R.id.listView);
        // Also stopping on a toast lets a failed load end the wait instead of running to its
        // limit.
        AppHost.waitFor(() -> home.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null);
    }

    View tile(int section, int i) {
        // A section's row holds its own RecyclerView of tiles, so i indexes inside section number
        // section.
        return row((RecyclerView) row(home, section).findViewById(R.id.recycler_view_list), i);
    }

    @Test
    public void showsServerSectionsAndDismissesLoading() throws Exception {
        open();
        // The loading dialog has been dismissed once the sections are shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("New Episodes", text(row(home, 0), R.id.tv_title));
        assertEquals("Videos", text(row(home, 4), R.id.tv_title));
        // NOMORE_ sections have no "more"
        assertEquals(View.GONE, row(home, 1).findViewById(R.id.btn_more).getVisibility());
        assertEquals(View.VISIBLE, row(home, 3).findViewById(R.id.btn_more).getVisibility());
        // Section 2 holds four tiles, the same four the audio test finds in MediaQueue.
        assertEquals(4, ((RecyclerView) row(home, 2).findViewById(R.id.recycler_view_list)).getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsNetworkToast() throws Exception {
        AppHost.start();
        // The property is set before Main is built and points at port 1 on the loopback address,
        // so the home load fails.
        System.setProperty("podenglish.server", "http://127.0.0.1:1");
        main = Robolectric.buildActivity(Main.class).setup().get();
        home = (RecyclerView) main.findViewById(R.id.listView);
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.msg_check_network), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failure no section is listed.
        assertEquals(0, home.getAdapter().getItemCount());
    }

    @Test
    public void moreAndFeedTileOpenEpisodeList() throws Exception {
        open();
        row(home, 3).findViewById(R.id.btn_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(EPEpisodeListActivity.class.getName(), more.getComponent().getClassName());
        // feedTitle, feedUrl and feedImageUrl are joined with | so one assertion checks all three.
        assertEquals("6 Minute English|SIXMINUTE|" + AppHost.server.base + "/media/section2.png",
                more.getStringExtra("feedTitle") + "|" + more.getStringExtra("feedUrl") + "|" + more.getStringExtra("feedImageUrl"));
        tile(1, 2).performClick();
        Intent feed = shadowOf(main).getNextStartedActivity();
        // feedId, feedUrl and feedTitle are checked the same way, the title against the tile's own
        // text.
        assertEquals("3|CNNSN|" + text(tile(1, 2), R.id.tv_title), feed.getStringExtra("feedId") + "|"
                + feed.getStringExtra("feedUrl") + "|" + feed.getStringExtra("feedTitle"));
    }

    @Test
    public void audioEpisodeQueuesStripCountsAndPlays() throws Exception {
        open();
        IntentForResult player = AppHost.tap(main, 2, 1);
        // Class name and request code 103 are joined so one assertion checks both.
        assertEquals(ExoPlayer.class.getName() + 103, player.intent.getComponent().getClassName() + player.requestCode);
        // KEY_EP_DATA carries the whole section and KEY_SELECTED_EP_INDEX picks the tapped episode
        // from it.
        SectionData.epData ep = ((ArrayList<SectionData.epData>) player.intent.getSerializableExtra("KEY_EP_DATA"))
                .get(player.intent.getIntExtra("KEY_SELECTED_EP_INDEX", -1));
        assertEquals(text(tile(2, 1), R.id.tv_title), ep.a_title);
        // peekNextStartedService reads the play command without removing it from the queue.
        Intent play = shadowOf(main).peekNextStartedService();
        assertEquals("com.vallador.podenglish.action.PLAY" + ep.a_mp3_url, play.getAction() + play.getStringExtra("KEY_MEDIA_URL"));
        assertEquals(4, MediaQueue.mediaItems.length);
        ExoService service = AppHost.service(ExoService.class);
        // The wait ends only when the service is on the tapped episode and the server has recorded
        // a play for its id.
        AppHost.waitFor(() -> service.getCurrentItem() != null && service.getCurrentItem().title.equals(ep.a_title)
                && AppHost.server.playCounts.containsKey(Integer.valueOf(ep._id)));
        assertEquals(ep.a_title, service.getCurrentItem().title);
        // Exactly one play is recorded for the episode.
        assertEquals(1, (int) AppHost.server.playCounts.get(Integer.valueOf(ep._id)));
    }

    /**
     * Set by actionSheetActions before action is called.
     */
    EPEpisodeListActivity list;

    /** Opens the action sheet of the first episode of the VOA list and clicks the action titled res. */
    DialogFragment action(int res) throws Exception {
        RecyclerView episodes = (RecyclerView) list.findViewById(R.id.listView);
        AppHost.waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() > 0);
        row(episodes, 0).findViewById(R.id.btn_more).performClick();
        AppHost.waitFor(() -> false, 100);
        // The sheet is looked up by its tag in the list activity's fragment manager.
        DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("StudyInfoDialogFragment");
        RecyclerView actions = (RecyclerView) sheet.getView().findViewById(R.id.listView);
        for (int i = 0; ; i++) {
            if (text(row(actions, i), R.id.tv_title).equals(list.getString(res))) {
                row(actions, i).performClick();
                return sheet;
            }
        }
    }

    @Test
    public void actionSheetActions() throws Exception {
        open();
        row(home, 2).findViewById(R.id.btn_more).performClick();
        list = Robolectric.buildActivity(EPEpisodeListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        action(R.string.lb_add_favorite);
        assertEquals(list.getString(R.string.msg_success_add), ShadowToast.getTextOfLatestToast());
        DbMaster db = new DbMaster(list);
        db.openDb();
        // The favorite is stored under F_EPISODE, and exactly one entry is there.
        assertEquals(1, db.loadRecent("F_EPISODE").size());
        db.closeDb();

        action(R.string.share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());

        DialogFragment like = action(R.string.lb_like);
        AppHost.waitFor(() -> true);
        // The Like action closes the sheet, so the fragment is no longer added.
        assertFalse(like.isAdded());
    }
}
