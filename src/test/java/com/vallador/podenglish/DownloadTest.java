/*
 * Drives the app's download feature end to end under Robolectric: episodes are queued from the
 * episode list, its action sheet and search, the download service fetches them, and the file
 * browser lists, plays and deletes them. Each test starts from Main through AppHost, and a
 * receiver records the progress value of every download broadcast in a shared list. The helper
 * count reads that list to wait for two markers: -100, counted once per finished download, and
 * -101, counted for a failed or cancelled one. Local ServerSockets act as slow or broken sources,
 * so the test itself times the cancel and cut-off paths. AppHost.close runs after each test so the
 * players' timers stop.
 */
package com.vallador.podenglish;

import static com.vallador.podenglish.AppHost.fragment;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.vallador.podenglish.com.Study;
import com.vallador.podenglish.episode.Episode;
import com.vallador.podenglish.fragment.StudyInfoDialogFragment;
import com.vallador.podenglish.media.FilePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Downloads (issue 9): queue, service, file browser, from Main against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The activity every test drives; setUp replaces it before each test.
     */
    Main main;
    /** key_down_progress of every download broadcast, as the app's receivers get them. */
    List<Long> progress = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // JUnit builds a new instance for each test method, so progress starts empty in every test
        // even though nothing clears it.
        main = AppHost.main();
        // The receiver is registered on main itself, so it gets the same download broadcasts as
        // the app's screens; count depends on it being in place before any job is queued.
        main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra is recorded as 0, which matches neither marker.
                progress.add(intent.getLongExtra("key_down_progress", 0));
            }
        }, new IntentFilter(ValladorDownloadService.ACTION_DOWNLOAD_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
    }

    /** Closes the players it ran, so their sync timers stop with the test. */
    @After
    public void closePlayers() {
        AppHost.close();
    }

    @Test
    public void downloadsFromListSheetAndSearch() throws Exception {
        EPEpisodeListFragment list = openEpisodeList();
        File[] files = downloadTwo(list);
        ((SearchView) main.searchItem.getActionView()).setQuery("Weather", true);
        AppHost.waitFor(() -> fragment(main, EPEpisodeSearchFragment.class) != null, 2000);
        EPEpisodeSearchFragment search = fragment(main, EPEpisodeSearchFragment.class);
        AppHost.waitFor(() -> search.episodeList.getAdapter() != null && search.episodeList.getAdapter().getItemCount() > 0);
        AppHost.row(search.episodeList, 0).findViewById(R.id.btn_down).performClick();
        // downloadTwo has already counted two -100 markers, so a third one means the search
        // result's download has finished.
        AppHost.waitFor(() -> count(-100) == 3);
        assertTrue(files[0].length() > 0 && files[1].length() > 0);
        // The downloaded result offers its folder: the file browser.
        AppHost.row(search.episodeList, 0).findViewById(R.id.btn_folder).performClick();
        // getNextStartedActivity takes the intent the folder button started; the browser activity
        // itself is not run here.
        assertEquals(FileBrowser.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each goes to MediaStore with one format, the Episode JSON as ARTIST, which the file
        // browser reads.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        // The expected order assumes the inserts happen in the order the jobs were queued: list
        // row 0, list row 1, then the search result.
        Episode[] expected = {list.episodes.get(0), list.episodes.get(1), search.episodes.get(0)};
        for (int i = 0; i < 3; i++) {
            ContentValues values = inserts.get(i).getContentValues();
            // The ARTIST column holds the Episode as JSON; Gson parses it back so title and id can
            // be compared field by field.
            Episode ep = new Gson().fromJson(values.getAsString(MediaStore.Audio.Media.ARTIST), Episode.class);
            assertEquals(expected[i].epTitle, ep.epTitle);
            assertEquals(expected[i].epId, ep.epId);
            // DATA must be the same path FilePaths.downloadPath derives from transData, which is
            // also where downloadTwo looks for the file.
            assertEquals(FilePaths.downloadPath(expected[i].transData), values.getAsString(MediaStore.Audio.Media.DATA));
        }
        // The list row now offers the folder in place of the download button; the sheet, Delete.
        View row = AppHost.row(list.episodeList, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_folder).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_down).getVisibility());
        // sheetAction asserts that the 4th action of row 1 now reads Delete download before it
        // clicks it.
        sheetAction(list, 1, R.string.download_delete);
        assertFalse(files[1].exists());
        assertEquals(main.getString(R.string.msg_deleted_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileBrowserListsPlaysAndDeletes() throws Exception {
        EPEpisodeListFragment list = openEpisodeList();
        File[] files = downloadTwo(list);
        FileBrowser browser = openDownloads();
        FileListFragment fragment = fileList(browser);
        ListView listView = laidOut(fragment);
        // Laying the list out at 1080x1920 makes the ListView create its rows, so there is one
        // child per downloaded file.
        assertEquals(2, listView.getChildCount());
        // Each row shows its episode's title and podcast, which the media store keeps for the file.
        for (int i = 0; i < 2; i++) {
            // The browser's order may differ from the download order, so each row's episode is
            // found by its path: a match with files[0] means episode 0, anything else episode 1.
            Episode ep = list.episodes.get(files[0].getPath().equals(fragment.fileList.get(i).path) ? 0 : 1);
            View row = listView.getChildAt(i);
            // Title and podcast are joined with | so a single assertion shows both values when it
            // fails.
            assertEquals(ep.epTitle + "|VOA Learning English", AppHost.text(row, R.id.tv_comment) + "|"
                    + AppHost.text(row, R.id.tv_feed_title));
        }

        listView.getChildAt(1).performClick();
        Intent play = shadowOf(browser).getNextStartedActivityForResult().intent;
        String path = fragment.fileList.get(1).path;
        assertEquals(path, play.getStringExtra("KEY_VIDEO_PATH"));
        // The script id is passed as a string, so the episode's epId is turned into one with "" +
        // before comparing.
        assertEquals("" + list.episodes.get(files[0].getPath().equals(path) ? 0 : 1).epId, play.getStringExtra("KEY_SCRIPT_ID"));
        // Tapping the file also loads MediaQueue, and the item at currentPosition must point at
        // the same file path.
        assertEquals(path, MediaQueue.mediaItems[MediaQueue.currentPosition].uri.toString());
        // The service is fetched before the player starts so currentUrl can be read once the
        // player has handled the intent.
        ExoService exo = AppHost.service(ExoService.class);
        AppHost.launch(ExoPlayer.class, play);
        assertEquals(path, exo.currentUrl);

        // Single delete: more → {Play, Delete} → Delete.
        listView.getChildAt(0).findViewById(R.id.iv_more).performClick();
        // The more dialog lists {Play, Delete}, so item 1 is Delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, fragment.fileList.size());
        // Counting the files in Main.storagePath shows the file was removed from disk, not only
        // from the list.
        assertEquals(1, new File(Main.storagePath).list().length);

        // Multi-select: the picture (after its shrink) checks the row and starts the action mode.
        laidOut(fragment).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        // Advancing 500 lets the picture's shrink finish, which is when the row becomes checked
        // and the action mode starts.
        AppHost.advance(500);
        // The title is the count followed by the lb_selected_count text; with one row checked it
        // begins with "1".
        assertEquals("1" + browser.getString(R.string.lb_selected_count), fragment.actionMode.getTitle().toString());
        // Runs the delete action as if its menu item had been tapped, removing the last file.
        fragment.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(0, fragment.fileList.size());
        assertFalse(files[0].exists() || files[1].exists());
    }

    @Test
    public void cancelRemovesPartialFile() throws Exception {
        // A source that sends part of the file, then waits: the download is running.
        try (ServerSocket server = new ServerSocket(0)) {
            String path = queue("http://127.0.0.1:" + server.getLocalPort() + "/media/slow.mp3", true);
            // accept blocks until the service connects, so its start command has to be delivered
            // first.
            AppHost.deliverCommands();
            Socket socket = server.accept();
            OutputStream out = socket.getOutputStream();
            // The header announces 100000 bytes, so the 20000 sent later are 20 percent of the
            // file.
            out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
            // The browser opens before any body bytes are sent, so it is showing when the progress
            // broadcasts arrive.
            FileListFragment fragment = fileList(openDownloads());
            out.write(new byte[20000]);
            out.flush();
            AppHost.waitFor(() -> fragment.downloadedBytes == 20000);
            assertTrue(new File(path).exists());
            View row = laidOut(fragment).getChildAt(0);
            // 20000 of the announced 100000 bytes gives a progress of 20.
            assertEquals(20, ((ProgressBar) row.findViewById(R.id.down_progressbar)).getProgress());

            row.findViewById(R.id.iv_more).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Item 0 of the running download's dialog cancels it.
            shadowOf(dialog).clickOnItem(0);
            AppHost.deliverCommands();
            // More bytes, followed by a closed socket, end the transfer either way; the -101
            // marker is what shows the cancel was handled.
            out.write(new byte[20000]);
            socket.close();
            AppHost.waitFor(() -> count(-101) == 1);
            assertFalse(new File(path).exists());
            assertEquals(0, fragment.fileList.size());
            // No -100 marker was ever counted, so the cancelled job never finished.
            assertEquals(0, count(-100));
        }
    }

    @Test
    public void cutOffStudyAudioLeavesNoFileAndTellsTheUser() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Study study = new Study();
            study.epId = 901;
            study.fileUrl = "http://127.0.0.1:" + server.getLocalPort() + "/media/cut.mp3";
            // Study 901 is stored and made current so the study screen loads its audio from the
            // local socket.
            new DbMaster(main).insertStudy(study);
            new DbMaster(main).setCurrentStudy(901);
            AppHost.nav(main, R.id.nav_study);
            // The nav click only records the started intent; the study activity is built from that
            // intent so it actually runs.
            Robolectric.buildActivity(StudyMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            File audio = new File(Main.hiddenStoragePath, "901.mp3");
            // The length is asked on one connection, the audio read on a second, which breaks off.
            for (int i = 0; i < 2; i++) {
                Socket socket = server.accept();
                // The request is read before answering so the client has finished sending it.
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                // In the first pass the limit is 0; in the second the test waits up to 3000 for
                // the partial file to appear before breaking off.
                AppHost.waitFor(() -> audio.exists(), i * 3000);
                // A linger time of 0 makes close reset the connection instead of ending it
                // normally, so the client gets an abrupt error rather than a clean end of stream.
                socket.setSoLinger(true, 0);
                socket.close();
            }
            AppHost.waitFor(() -> !audio.exists(), 3000);
            assertFalse(audio.exists());
            assertEquals(main.getString(R.string.msg_check_network), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedDownloadEndsWith101AndNoFile() throws Exception {
        // This URL leads to a failed download; the test expects exactly one -101 marker and no
        // file left at the path.
        String path = queue(AppHost.server.base + "/media/ep999.mp3", true);
        AppHost.waitFor(() -> count(-101) == 1);
        assertEquals(1, count(-101));
        assertFalse(new File(path).exists());
        assertEquals(0, fileList(openDownloads()).fileList.size());
    }

    @Test
    public void progressOfUnknownSizeShowsZero() throws Exception {
        // With start false the job is only stored, so the one broadcast the fragment sees is the
        // hand-made one below.
        String path = queue(AppHost.server.base + "/media/ep101.mp3", false);
        FileListFragment fragment = fileList(openDownloads());
        // A broadcast without key_file_size (size 0) must not divide by zero.
        main.sendBroadcast(new Intent(ValladorDownloadService.ACTION_DOWNLOAD_BROADCAST).setPackage(main.getPackageName())
                .putExtra("key_file_name", path).putExtra("key_down_progress", 5000L));
        AppHost.waitFor(() -> fragment.downloadedBytes == 5000L, 2000);
        ProgressBar bar = laidOut(fragment).getChildAt(0).findViewById(R.id.down_progressbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // With a size of 0 the bar stays visible and its progress stays 0 instead of failing on
        // the division.
        assertEquals(0, bar.getProgress());
    }

    /**
     * Opens the first feed of the podcast screen and waits until at least two episodes are listed,
     * because downloadTwo uses rows 0 and 1.
     */
    private EPEpisodeListFragment openEpisodeList() throws Exception {
        AppHost.nav(main, R.id.nav_podcast);
        RecyclerView feeds = fragment(main, EPFeedListFragment.class).getView().findViewById(R.id.listView);
        AppHost.waitFor(() -> feeds.getAdapter() != null && feeds.getAdapter().getItemCount() > 0);
        AppHost.row(feeds, 0).performClick();
        AppHost.waitFor(() -> fragment(main, EPEpisodeListFragment.class) != null, 2000);
        EPEpisodeListFragment list = fragment(main, EPEpisodeListFragment.class);
        AppHost.waitFor(() -> list.episodeList.getAdapter() != null && list.episodeList.getAdapter().getItemCount() > 1);
        return list;
    }

    /** Row 0 by its download button, row 1 by the episode sheet's Download action. */
    private File[] downloadTwo(EPEpisodeListFragment list) throws Exception {
        AppHost.row(list.episodeList, 0).findViewById(R.id.btn_down).performClick();
        sheetAction(list, 1, R.string.download);
        // Both jobs are queued before the wait, so the wait ends only when two -100 markers have
        // been counted.
        AppHost.waitFor(() -> count(-100) == 2);
        return new File[]{new File(FilePaths.downloadPath(list.episodes.get(0).transData)),
                new File(FilePaths.downloadPath(list.episodes.get(1).transData))};
    }

    /** The episode sheet's 4th action (Download or Delete download) of the row. */
    private void sheetAction(EPEpisodeListFragment list, int row, int title) throws Exception {
        AppHost.row(list.episodeList, row).findViewById(R.id.btn_more).performClick();
        AppHost.waitFor(() -> fragment(main, StudyInfoDialogFragment.class) != null, 2000);
        // Row index 3 is the sheet's 4th action.
        View action = AppHost.row((RecyclerView) fragment(main, StudyInfoDialogFragment.class).getView()
                .findViewById(R.id.listView), 3);
        assertEquals(main.getString(title), AppHost.text(action, R.id.tv_title));
        action.performClick();
        // Waiting until the sheet is gone keeps the next lookup of StudyInfoDialogFragment from
        // finding this one.
        AppHost.waitFor(() -> fragment(main, StudyInfoDialogFragment.class) == null);
    }

    private FileBrowser openDownloads() throws Exception {
        AppHost.nav(main, R.id.nav_download);
        // The nav click only records the intent, so FileBrowser is built from it; a non-null
        // fileList means the browser has loaded its files.
        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> fileList(browser).fileList != null, 3000);
        return browser;
    }

    /** Queues a job in the app's own queue and starts the service, as the screens do. */
    private String queue(String url, boolean start) {
        // The path comes from the URL here, while episodes in the list take theirs from transData.
        String path = FilePaths.downloadPath(url);
        DbMaster jobs = new DbMaster(main);
        jobs.openDb();
        jobs.insertDownloadJob("job_download", url, path, "{}");
        jobs.closeDb();
        // The service is started only when asked, so a test can keep a job queued without any
        // download running.
        if (start) main.startService(new Intent(main, ValladorDownloadService.class).setAction(ValladorDownloadService.ACTION_DOWN_START));
        return path;
    }

    private long count(long marker) {
        // Counts the recorded broadcasts whose progress equals the marker, such as -100 or -101.
        return progress.stream().filter(p -> p == marker).count();
    }

    private static FileListFragment fileList(FileBrowser browser) {
        return fragment(browser, FileListFragment.class);
    }

    private static ListView laidOut(FileListFragment fragment) {
        // Lays the list out at 1080x1920 so its rows exist as children that can be read and
        // clicked.
        return AppHost.layout((ListView) fragment.getView().findViewById(R.id.list), 1080, 1920);
    }
}
