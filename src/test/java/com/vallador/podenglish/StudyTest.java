/*
 * Exercises the study hub reached from Main's drawer and the ScriptStudyActvity drill it starts,
 * observing audio at the Robolectric shadow level. setUp makes AsyncTasks run inline, registers a
 * pass-through "audio/mpeg" decoder and listens to every AudioTrack write: plays gets the drill
 * page current when a new track first receives data, and heard gets every byte. Tests assert on
 * these two records rather than on the player's fields. The run helpers advance AppHost's clock in
 * slices of 50 until a condition holds, and hub, pick, drill and openDrill chain hub, catalogue
 * row and drill so that most tests start from an open drill. The @After closes what AppHost opened
 * and waits until the drill's audio is idle.
 */
package com.vallador.podenglish;

import static com.vallador.podenglish.AppHost.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.vallador.podenglish.com.Study;
import com.vallador.podenglish.dialog.StudyTypeDialog;
import com.vallador.podenglish.lame.AudioStreamPlayer;
import com.vallador.podenglish.lame.PlaybackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The study hub and the expression drill, from Main's drawer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    /**
     * The hint the drill shows on its first pages; AppHost.find matches the shown text, so this
     * must equal the app's string exactly.
     */
    static final String SWIPE_HINT = "화면을 좌우로 스와이프하여 이동할 수 있습니다";
    Main main;
    /**
     * Kept so tests can pause, resume, stop and destroy the drill the way the system would.
     */
    ActivityController<ScriptStudyActvity> drillC;
    ScriptStudyActvity drill;
    /** The drill's page at each clip played: each play has its own AudioTrack. */
    final List<Integer> plays = new ArrayList<>();
    /**
     * Every byte written to any AudioTrack; tests that compare one playback's bytes reset it
     * first.
     */
    final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    /**
     * The track that last received data; data from any other track counts as a new play.
     */
    AudioTrack last;

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run in turn on the test's thread, so the test reads the database between them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = AppHost.main();
        // Robolectric has no MP3 decoder: this one hands the frames on to the AudioTrack as they are.
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            if (track != last) {
                last = track;
                // -1 when no drill is open, as in the player-only tests; the page is read when the
                // track's first data arrives, not when the play was asked for.
                plays.add(drill == null ? -1 : drill.pager.getCurrentItem());
            }
            heard.write(data, 0, data.length);
        });
    }

    /** The drills stop and their clips end, so nothing of them plays on into the next test. */
    @After
    public void stopDrill() throws Exception {
        AppHost.close();
        if (drill != null) {
            // Only a drill that was opened can still hold audio; waiting until audioBusy is false
            // lets its last clip end inside this test.
            AppHost.waitFor(() -> !drill.audioBusy);
        }
    }

    /** MediaExtractor reads path as one MP3 track holding the bytes of file. */
    static void playable(File path, File file) throws Exception {
        playable(path, file, "audio/mpeg");
    }

    static void playable(File path, File file, String mime) throws Exception {
        // A 16000 Hz mono track lasting 1,000,000 microseconds, one second; the file's bytes
        // become the track's sample data.
        MediaFormat format = MediaFormat.createAudioFormat(mime, 16000, 1);
        format.setLong(MediaFormat.KEY_DURATION, 1000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path.getAbsolutePath()), format, Files.readAllBytes(file.toPath()));
    }

    /** Runs the main looper, its clock and the app's threads until done (or for ms). */
    static boolean run(BooleanSupplier done, int ms) throws Exception {
        // Up to ms / 50 slices, e.g. 2000 gives 40; the 3 ms real sleep gives the app's worker
        // threads time to run, since advancing the clock does not wait for them. With a condition
        // that is never true this is a plain wait.
        for (int i = 0; i < ms / 50 && !done.getAsBoolean(); i++) {
            AppHost.advance(50);
            Thread.sleep(3);
        }
        return done.getAsBoolean();
    }

    /** Runs them until done, for up to a minute of real time however far the clock goes meanwhile. */
    static void run(BooleanSupplier done) throws Exception {
        // 60 s of real time in nanoseconds; each inner call is one slice, so the app's clock may
        // pass far beyond a minute. The assert fails the test if done never holds.
        long end = System.nanoTime() + 60_000_000_000L;
        boolean ok;
        do {
            ok = run(done, 50);
        } while (!ok && System.nanoTime() < end);
        assertTrue(ok);
    }

    StudyMainActivity hub() {
        AppHost.nav(main, R.id.nav_study);
        // Built from the intent Main started for the drawer item, so the hub runs with what Main
        // sent.
        return Robolectric.buildActivity(StudyMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static RecyclerView catalogue(StudyMainActivity hub) {
        StudySelectFragment f = AppHost.fragment(hub, StudySelectFragment.class);
        // Null while the fragment or its list is missing, so callers can poll safely; the list is
        // laid out at 1080x1920 so its rows exist as children that can be counted and clicked.
        return f == null || f.listView == null ? null : AppHost.layout(f.listView, 1080, 1920);
    }

    /** Picks the catalogue's row, whose text it returns; the hub then fetches the study's audio and expressions. */
    String pick(StudyMainActivity hub, int row, int epId) throws Exception {
        hub.findViewById(R.id.btn_select_study).performClick();
        // The server's catalogue holds two studies, 201 and 101, so two rows mean it has fully
        // arrived.
        run(() -> catalogue(hub) != null && catalogue(hub).getChildCount() == 2);
        String desc = text(catalogue(hub).getChildAt(row), R.id.tv_desc);
        catalogue(hub).getChildAt(row).performClick();
        // Done when the title starts with "epId/" and the database holds the study's expressions,
        // so the drill started next has data.
        run(() -> text(hub, R.id.tv_title).startsWith(epId + "/") && hub.dbHelper.hasExpressions(epId));
        return desc;
    }

    /** Starts the drill of the hub's study; the clips it fetches will play. */
    void drill(StudyMainActivity hub) throws Exception {
        // Each of the drill's two clip paths, expnat2001 and expnat2002, is registered with the
        // episode file's bytes before the drill fetches it, so its playback goes through the
        // pass-through decoder.
        for (int id = 2001; id <= 2002; id++) {
            playable(new File(Main.hiddenStoragePath, "expnat" + id + ".mp3"), new File("stubs/podserver/media/episode.mp3"));
        }
        hub.findViewById(R.id.btn_play).performClick();
        drillC = AppHost.launch(ScriptStudyActvity.class, shadowOf(hub).getNextStartedActivity());
        drill = drillC.get();
    }

    void openDrill() throws Exception {
        StudyMainActivity hub = hub();
        pick(hub, 0, 201);
        drill(hub);
    }

    @Test
    public void catalogueListsServerStudiesAndTheAddedOneOpensItsDrill() throws Exception {
        StudyMainActivity hub = hub();
        assertEquals(hub.getString(R.string.msg_no_current_study), text(hub, R.id.tv_title));
        assertEquals("201/Two expressions about sleep", pick(hub, 0, 201));
        assertEquals("201/Are You a Morning Person?", text(hub, R.id.tv_title));
        assertTrue(new File(Main.hiddenStoragePath, "201.mp3").length() > 0);
        drill(hub);
        // The hub passes the picked study's id to the drill in this extra.
        assertEquals(201, drill.getIntent().getIntExtra("KEY_STUDY_EP_ID", 0));
        assertEquals("a night owl", text(drill, R.id.tv_expression));
        // The first clip is fetched from the server, then played twice (the drill's own count).
        run(() -> drill.playedCount == 2 && !drill.audioBusy);
        assertTrue(new File(Main.hiddenStoragePath, "expnat2001.mp3").length() > 0);
        // Two plays, both started while page 0 was current.
        assertEquals(asList(0, 0), plays);
    }

    @Test
    public void reAddedStudyIsAcceptedAndTheListTabShowsBoth() throws Exception {
        StudyMainActivity hub = hub();
        pick(hub, 0, 201);
        pick(hub, 1, 101);
        pick(hub, 0, 201); // already in study_list: -9999
        // Re-adding an existing study must not show the add-failed toast, and the list tab must
        // hold both studies once each.
        assertFalse(ShadowToast.showedToast(hub.getString(R.string.msg_data_add_fail)));
        assertEquals("201/Are You a Morning Person?", text(hub, R.id.tv_title));
        assertEquals(2, ((RecyclerView) hub.findViewById(R.id.listView)).getAdapter().getItemCount());
    }

    @Test
    public void settingsRepeatCountRulesTheDrillThatPagesOnItsOwn() throws Exception {
        openDrill();
        shadowOf(drill).clickMenuItem(R.id.action_settings);
        // Paused as the system would when settings covers it; the result is then delivered and the
        // drill resumed in that order.
        drillC.pause();
        Intent intent = shadowOf(drill).getNextStartedActivityForResult().intent;
        SettingsStudyActivity settings = Robolectric.buildActivity(SettingsStudyActivity.class, intent).setup().get();
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content);
        ((ListPreference) screen.findPreference("key_listen_repeat_count")).setValue("2");
        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks each toolbar child, the up button among them, which must finish settings.
            toolbar.getChildAt(i).performClick();
        }
        assertTrue(settings.isFinishing());
        shadowOf(drill).receiveResult(intent, Activity.RESULT_CANCELED, null);
        drillC.resume();
        ((SwitchButton) drill.findViewById(R.id.cbx_auto)).setChecked(true);
        // Lets the drill settle in auto mode before play is pressed.
        run(() -> false, 2000);
        drill.findViewById(R.id.btn_play).performClick();
        // Auto mode pages by itself, so this waits until the dialog after the last page appears.
        run(() -> drill.getSupportFragmentManager().findFragmentByTag(StudyTypeDialog.class.getName()) != null);
        // 2 rounds of 2 plays, then the next page; the last page plays one round, then the dialog
        assertEquals(asList(0, 0, 0, 0, 1, 1), plays);
        // Progress shows page 2 of 2 at the end, and a tone has sounded.
        assertEquals("2/2", text(drill, R.id.tv_progress));
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        run(() -> plays.size() == 7);
        assertEquals(0, (int) plays.get(6));
    }

    @Test
    public void clipArrivingAfterTheDrillClosedIsNotPlayed() throws Exception {
        openDrill();
        // The drill's first play (the one due in a second) asks the server for its clip; the drill
        // closes before the main thread runs anything else, so the clip can only arrive after that.
        drill.playExpression();
        // Closing the drill right after playExpression leaves the download running; once the clip
        // file is written and a further 3000 pass, no player exists and nothing was played.
        drillC.pause().stop().destroy();
        run(() -> new File(Main.hiddenStoragePath, "expnat2001.mp3").length() > 0);
        run(() -> false, 3000);
        assertNull(drill.audioPlayer);
        assertEquals(asList(), plays);
    }

    @Test
    public void manualDrillStaysOnItsPageStopsAndResumesThereAndHintsSwipingOnce() throws Exception {
        openDrill();
        // The two plays of the first page; the swipe hint is shown meanwhile.
        run(() -> plays.size() == 2);
        // The swipe hint shows until its OK is taken, and then no more.
        assertNotNull(AppHost.find(drill.getWindow().getDecorView(), SWIPE_HINT));
        AppHost.find(drill.getWindow().getDecorView(), drill.getString(android.R.string.ok)).performClick();
        // In manual mode 6000 more pass without any play: the drill does not page by itself.
        run(() -> false, 6000);
        assertEquals(asList(0, 0), plays);
        drill.pager.setCurrentItem(1);
        drill.findViewById(R.id.btn_stop).performClick();
        run(() -> false, 3000);
        // Stopped on page 1, no play starts for 3000; play then plays page 1.
        assertEquals(2, plays.size());
        drill.findViewById(R.id.btn_play).performClick();
        run(() -> plays.size() == 3);
        assertEquals(1, (int) plays.get(2));
        drillC.pause();
        // Relaunching with the same intent must reopen on page 1, and the swipe hint, dismissed
        // once, must not show again.
        ScriptStudyActvity again = AppHost.launch(ScriptStudyActvity.class, drill.getIntent()).get();
        assertEquals(1, again.pager.getCurrentItem());
        AppHost.waitFor(() -> true);
        assertNull(AppHost.find(again.getWindow().getDecorView(), SWIPE_HINT));
    }

    /**
     * The tv_mean visibility of each page currently attached to the pager, two in this drill.
     */
    List<Integer> means() {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < drill.pager.getChildCount(); i++) {
            out.add(drill.pager.getChildAt(i).findViewById(R.id.tv_mean).getVisibility());
        }
        return out;
    }

    @Test
    public void hiddenMeaningsShowOnEveryPageWhileHeld() throws Exception {
        openDrill();
        ((SwitchButton) drill.findViewById(R.id.cbx_shwoMean)).setChecked(false);
        assertEquals(asList(View.INVISIBLE, View.INVISIBLE), means());
        assertEquals(View.VISIBLE, drill.showMeanButton.getVisibility());
        // obtain takes down time, event time, action, x, y and meta state; holding the button down
        // shows the meanings on both pages and releasing hides them again.
        drill.showMeanButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(asList(View.VISIBLE, View.VISIBLE), means());
        drill.showMeanButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(asList(View.INVISIBLE, View.INVISIBLE), means());
    }

    @Test
    public void speakerPlaysTheRecordingWithoutMovingTheDrillsRounds() throws Exception {
        // The recording exists before the drill opens, so the drill finds it and enables the
        // speaker button.
        File rec = new File(Main.hiddenStoragePath, "exprec2001.mp3");
        Files.copy(new File("stubs/podserver/media/episode.mp3").toPath(), rec.toPath());
        playable(rec, rec);
        openDrill();
        ((SwitchButton) drill.findViewById(R.id.cbx_auto)).setChecked(true);
        // One play of the expression in auto mode, and the audio idle, before the speaker is
        // pressed.
        run(() -> plays.size() == 1 && !drill.audioBusy);
        assertTrue(drill.findViewById(R.id.btn_speker).isEnabled());
        drill.findViewById(R.id.btn_speker).performClick();
        run(() -> false, 6000);
        // the expression once, then the recording; the drill stays stopped on its page
        assertEquals(asList(0, 0), plays);
        assertEquals(0, drill.pager.getCurrentItem());
    }

    @Test
    public void recordingIsAnMp3TaggedWithTheMeaningThatTheSpeakerPlays() throws Exception {
        openDrill();
        File rec = record();
        drill.findViewById(R.id.btn_recStop).performClick();
        run(StudyTest::noRecorder);
        byte[] mp3 = Files.readAllBytes(rec.toPath());
        // An ID3v1 tag is the file's last 128 bytes, starting with "TAG" and then the title; 3
        // bytes plus four Hangul syllables of 3 UTF-8 bytes each gives 15, so the title must start
        // with the expression's meaning.
        assertEquals("TAG" + "올빼미족", new String(mp3, mp3.length - 128, 15, StandardCharsets.UTF_8)); // ID3v1 title
        assertTrue(drill.findViewById(R.id.btn_speker).isEnabled());
        playable(rec, rec);
        heard.reset();
        drill.findViewById(R.id.btn_speker).performClick();
        // With the pass-through decoder, the speaker's playback writes exactly the file's bytes,
        // so the sizes match when it is done.
        run(() -> heard.size() == mp3.length);
        assertArrayEquals(mp3, heard.toByteArray());
    }

    /** Stops the drill and records its expression from a 440 Hz microphone; returns the file. */
    File record() throws Exception {
        drill.findViewById(R.id.btn_stop).performClick();
        // A scripted source: a 440 Hz sine of amplitude 8000 at 8000 samples per second; t counts
        // samples across reads so the wave stays continuous. The sleep keeps the pace at 8 samples
        // per ms, e.g. 1024 samples take 128 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t++ / 8000));
                }
                try {
                    Thread.sleep(size / 8); // a microphone's pace at 8 kHz
                } catch (InterruptedException e) {
                }
                return size;
            }
        });
        drill.findViewById(R.id.btn_expRec).performClick();
        run(() -> drill.recordPanelOpen);
        File rec = drill.getRecordingFile();
        // More than 2000 bytes written shows that the encoder has produced output before the test
        // goes on.
        run(() -> rec.length() > 2000);
        return rec;
    }

    static boolean noRecorder() {
        // True once no RecordEncodeThread is alive; a recorder thread that outlives a stop or the
        // drill's destruction keeps this false until run's minute ends and its assert fails.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RecordEncodeThread);
    }

    @Test
    public void closingTheDrillWhileRecordingEndsTheRecording() throws Exception {
        openDrill();
        record();
        drillC.pause().stop().destroy();
        run(StudyTest::noRecorder);
    }

    @Test
    public void pageRowsAreAddedOnTheMainThreadAndATapOnARowBeingReboundIsIgnored() throws Exception {
        StudyMainActivity hub = hub();
        AtomicBoolean offMain = new AtomicBoolean();
        // Swaps the new fragment's studyList for one that flags any add made off the main looper;
        // compareAndSet keeps the flag true once set.
        hub.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                if (f instanceof StudySelectFragment) {
                    ((StudySelectFragment) f).studyList = new ArrayList<Study>() {
                        @Override
                        public boolean add(Study s) {
                            offMain.compareAndSet(false, Looper.myLooper() != Looper.getMainLooper());
                            return super.add(s);
                        }

                        @Override
                        public boolean addAll(Collection<? extends Study> c) {
                            offMain.compareAndSet(false, Looper.myLooper() != Looper.getMainLooper());
                            return super.addAll(c);
                        }
                    };
                }
            }
        }, false);
        hub.findViewById(R.id.btn_select_study).performClick();
        run(() -> catalogue(hub) != null && catalogue(hub).getChildCount() == 2);
        assertFalse(offMain.get());
        // a page arriving rebuilds the list while the tap on a row waits to run
        View row = catalogue(hub).getChildAt(0);
        // Calling the dismiss listener directly rebuilds the list; the row captured before it is
        // then clicked while being rebound, and the fragment must still be there.
        new StudySelectDismissListener(AppHost.fragment(hub, StudySelectFragment.class)).onDismiss(null);
        row.performClick();
        AppHost.waitFor(() -> true);
        assertNotNull(AppHost.fragment(hub, StudySelectFragment.class));
    }

    /** Plays path; counts the starts and the stops; a first start is followed by a start again. */
    static AudioStreamPlayer player(String path, AtomicInteger started, AtomicInteger stopped) {
        // The first onStarted starts the player again, so one source should start and stop twice;
        // later starts are only counted.
        AudioStreamPlayer p = new AudioStreamPlayer();
        p.setListener(new PlaybackListener() {
            @Override
            public void onStarted() {
                try {
                    if (started.incrementAndGet() == 1) {
                        p.start();
                    }
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onStopped() {
                stopped.incrementAndGet();
            }
        });
        p.setSource(path);
        return p;
    }

    @Test
    public void playerPlaysAStartMadeWhileItDecodesAndTellsOfEveryEnd() throws Exception {
        File mp3 = new File("stubs/podserver/media/episode.mp3");
        File clip = new File(Main.hiddenStoragePath, "clip.mp3");
        playable(clip, mp3);
        File stall = new File(Main.hiddenStoragePath, "stall.mp3");
        // This decoder consumes each input buffer without writing output, so nothing is ever
        // decoded from the stall file.
        ShadowMediaCodec.addDecoder("audio/stall", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> in.position(in.limit())));
        playable(stall, mp3, "audio/stall");
        List<AtomicInteger> counts = new ArrayList<>();
        for (File f : asList(clip, stall)) {
            AtomicInteger started = new AtomicInteger(), stopped = new AtomicInteger();
            counts.addAll(asList(started, stopped));
            player(f.getAbsolutePath(), started, stopped).start();
        }
        // the clip twice; the stalled decoder ends too
        run(() -> counts.toString().equals("[2, 2, 0, 1]"), 10000);
        assertEquals("[2, 2, 0, 1]", counts.toString());
    }

    @Test
    public void tabsShownAgainAfterPicksHoldOnlyTheirOwnPages() throws Exception {
        StudyMainActivity hub = hub();
        pick(hub, 0, 201);
        pick(hub, 1, 101);
        // the hub holds the tabs alone, and they their two pages: none is left from the tabs before
        assertEquals(1, hub.getSupportFragmentManager().getFragments().size());
        assertEquals(2, AppHost.fragment(hub, StudyTabFragment.class).getChildFragmentManager().getFragments().size());
        assertEquals("101/Learning a New Language", text(hub, R.id.tv_title));
    }
}
