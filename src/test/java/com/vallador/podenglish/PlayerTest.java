/*
 * Robolectric tests that drive the episode player activity through AppHost helpers. setUp calls
 * AppHost.language with "ko" and builds Main before each test. open taps an episode on Main, waits
 * until the player's ExoPlayer, subtitle adapter and position timer exist, and returns the
 * activity. Tests then move the scheduler clock with advance and poll with await, checking
 * subtitles, replay, word lookup, notifications, audio focus, the mini player, the free-tier
 * limit, script parsing and toolbar hiding. The static MediaQueue fields are shared with the app,
 * and the notification test overwrites them.
 */
package com.vallador.podenglish;

import static com.vallador.podenglish.AppHost.advance;
import static com.vallador.podenglish.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.vallador.podenglish.com.Subtitle;
import com.vallador.podenglish.episode.RecentItem;
import com.vallador.podenglish.fragment.StudyInfoDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Title of item 1 in the newest section; the toolbar, notification and mini-player checks
     * compare against it.
     */
    static final String TITLE = "Are You a Morning Person?";
    Application app = RuntimeEnvironment.getApplication();
    Main main;
    /**
     * Holds the controller of the player opened last, so a test can drive its lifecycle; the
     * background test pauses and stops it.
     */
    ActivityController<ExoPlayer> playerController;

    @Before
    public void setUp() throws Exception {
        // Runs before Main is built; the lookup tests compare meanings against Korean text.
        AppHost.language("ko");
        main = AppHost.main();
    }

    /** Closes the players it ran, so their sync timers stop with the test. */
    @After
    public void closePlayers() {
        AppHost.close();
    }

    /** Home: taps the i-th episode of the newest section (or of section s), then runs the player. */
    ExoPlayer open(int i) throws Exception {
        return open(0, i);
    }

    ExoPlayer open(int s, int i) throws Exception {
        // Keeps the controller in the field so later lifecycle calls reach this same activity.
        playerController = AppHost.player(main, s, i);
        ExoPlayer player = playerController.get();
        // Tests read all three fields directly, and they are not ready right after the activity is
        // set up, so the wait avoids null reads.
        await(() -> player.exoPlayer != null && player.subtitleAdapter != null && player.positionTimer != null);
        return player;
    }

    static void await(BooleanSupplier done) throws Exception {
        AppHost.waitFor(done);
        // If waitFor returns without the condition holding, this assert fails the test rather than
        // letting it carry on.
        assertTrue(done.getAsBoolean());
    }

    static SubtitleViewHolder row(ExoPlayer player, int i) {
        // RecyclerView returns null for a position that has no laid-out view holder, so rows past
        // the visible area need a taller layout first, as in the last-line test.
        return (SubtitleViewHolder) player.subtitleList.findViewHolderForAdapterPosition(i);
    }

    /** Taps the word as the link movement method does on a lift. */
    static void tapWord(ExoPlayer player, int i, String word) {
        TextView text = row(player, i).text;
        Spanned spans = (Spanned) text.getText();
        // Every WordSpan whose text starts with word gets the click, so a prefix such as "owl"
        // would also hit a longer word beginning with it.
        for (WordSpan span : spans.getSpans(0, spans.length(), WordSpan.class)) {
            if (spans.subSequence(spans.getSpanStart(span), spans.getSpanEnd(span)).toString().startsWith(word)) {
                span.onClick(text);
            }
        }
    }

    @Test
    public void episodePlaysWithSubtitlesFollowingTheClock() throws Exception {
        ExoPlayer player = open(1);
        assertEquals(TITLE, player.toolbar.getTitle().toString());
        assertTrue(AppHost.service(ExoService.class).getPlayer().getPlayWhenReady());
        assertEquals(3, player.displaySubtitles.size());
        await(() -> player.highlightedIndex == 0);
        advance(4000);
        await(() -> player.highlightedIndex == 1);
        // The focus flag has to move along with the highlight: set on row 1 and cleared on row 0.
        assertTrue(player.displaySubtitles.get(1).isFocusRow && !player.displaySubtitles.get(0).isFocusRow);
    }

    @Test
    public void lineReplaysThenPausesAndJumpKeepsPlaying() throws Exception {
        ExoPlayer player = open(1);
        row(player, 0).playButton.performClick();
        advance(3600);
        await(() -> !player.exoPlayer.getPlayWhenReady());
        assertEquals(10, player.exoPlayer.getCurrentPosition());
        row(player, 1).playButton2.performClick();
        assertTrue(player.exoPlayer.getPlayWhenReady());
        assertEquals(3500, player.exoPlayer.getCurrentPosition());
        // The extra 100 ms lets the position timer tick so the highlight catches up with the jump.
        advance(100);
        await(() -> player.highlightedIndex == 1);
    }

    @Test
    public void lastLineReplayPausesPastItsEnd() throws Exception {
        ExoPlayer player = open(2, 1);
        AppHost.layout(player.subtitleList, 1080, 4000);
        row(player, 2).playButton.performClick();
        advance(3600);
        await(() -> !player.exoPlayer.getPlayWhenReady());
        assertEquals(7010, player.exoPlayer.getCurrentPosition());
    }

    /** A page shown at a scale, as on a device (Robolectric's page has none). */
    @Implements(WebView.class)
    public static class ScaledWebView extends ShadowWebView {
        @Implementation
        protected float getScale() {
            return 2f;
        }
    }

    @Test
    @Config(shadows = ScaledWebView.class)
    public void pageTouchStartUsesDotsInEveryLocale() throws Exception {
        // Built directly, skipping open's readiness wait, because only the web view is used here.
        ExoPlayer player = AppHost.player(main, 0, 5).get();
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so any locale-dependent formatting of
        // the touch coordinates would show in the loaded URL.
        Locale.setDefault(Locale.GERMANY);
        try {
            player.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 300, 0));
        } finally {
            // Restored in finally so later tests keep the original default locale even if the
            // dispatch throws.
            Locale.setDefault(locale);
        }
        String url = shadowOf(player.webView).getLastLoadedUrl();
        // Both arguments may hold only digits and dots, so a comma decimal fails the match; the
        // URL is the failure message.
        assertTrue(url, url.matches(".*startTouch\\([0-9.]+, [0-9.]+\\);"));
    }

    /** Content intent and large icon, as the title does, keep to a queue shorter than the window index. */
    @Test
    public void notificationKeepsToAShorterQueue() throws Exception {
        open(1);
        ExoService service = AppHost.service(ExoService.class);
        // Cuts the queue to its first item, while the service's player is still on item 1, so the
        // window index is past the end of the queue.
        MediaItem first = MediaQueue.mediaItems[0];
        MediaQueue.mediaItems = new MediaItem[]{first};
        MediaQueue.currentPosition = 0;
        // A separate manager with notification id 2 runs the app's description adapter against the
        // shortened queue.
        PlayerNotificationManager notifications = PlayerNotificationManager.createWithNotificationChannel(
                app, "playback_channel", R.string.playback_channel_name, 2, new NotificationDescriptionAdapter(service));
        notifications.setPlayer(service.getPlayer());
        // advance(0) runs the posted notification update, so the notification exists when it is
        // read.
        advance(0);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals(first.title, shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("KEY_VIDEO_TITLE"));
        // Detaching the player stops this extra manager from listening after the test.
        notifications.setPlayer(null);
    }

    @Test
    public void wordTapShowsMeaningAndPronunciationOnlyWhenItsSoundExists() throws Exception {
        ExoPlayer player = open(1);
        tapWord(player, 0, "morning");
        // The meaning arrives from a lookup after the tap, so the test waits for it before
        // checking the panel.
        await(() -> player.meanView.getText().toString().equals("아침"));
        assertEquals(View.VISIBLE, player.wordInfoPanel.getVisibility());
        assertEquals("morning", player.wordView.getText().toString());
        // The sound button only becomes visible once the word's sound is found, hence the wait.
        await(() -> player.soundButton.getVisibility() == View.VISIBLE);
        // Registers a 500 ms media entry for the word's sound URL; without it ShadowMediaPlayer
        // has no media for that data source and cannot start playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ExoPlayer.soundUrlFor("morning")),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        player.soundButton.performClick();
        await(() -> player.soundPlayer.isPlaying());

        tapWord(player, 0, "owl");
        await(() -> player.wordView.getText().toString().equals("owl"));
        // A condition that is never true just lets 1000 ms pass, giving any sound check for "owl"
        // time to finish before the button is checked.
        AppHost.waitFor(() -> false, 1000);
        assertEquals(View.GONE, player.soundButton.getVisibility());
        player.wordView.performClick();
        // Tapping the word starts an activity that carries the word in its search_word extra.
        assertEquals("owl", shadowOf(player).getNextStartedActivity().getStringExtra("search_word"));
    }

    @Test
    public void lookupRetriesWithTheStemAndTellsWhenNothingIsFound() throws Exception {
        ExoPlayer player = open(1);
        // A selection in the script page, as the page's bridge reports it.
        player.tsjiSelectionChanged(null, "learned", null, null);
        // "learned" comes back as "learn", so the meaning shown is the stem's entry rather than
        // the full word's.
        await(() -> player.wordView.getText().toString().equals("learn"));
        assertEquals("배우다", player.meanView.getText().toString());
        player.tsjiSelectionChanged(null, "no such", null, null);
        // No entry matches "no such", so the word stays as sent and the meaning line shows the
        // not-found message.
        await(() -> player.wordView.getText().toString().equals("no such"));
        assertEquals(main.getString(R.string.msg_no_found_word), player.meanView.getText().toString());
    }

    @Test
    public void favoriteShareAndMore() throws Exception {
        ExoPlayer player = open(1);
        player.findViewById(R.id.iv_star).performClick();
        assertEquals(main.getString(R.string.msg_success_favorite_add), ShadowToast.getTextOfLatestToast());
        // Each advance(0) runs posted work before the next tap, so each assertion sees only its
        // own button's effect.
        advance(0);
        player.findViewById(R.id.iv_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());
        advance(0);
        player.findViewById(R.id.iv_more).performClick();
        advance(0);
        // The dialog is looked up by its class's simple name as tag and must show the episode
        // title.
        StudyInfoDialogFragment more = (StudyInfoDialogFragment) player.getSupportFragmentManager()
                .findFragmentByTag(StudyInfoDialogFragment.class.getSimpleName());
        assertNotNull(find(more.getView(), TITLE));
    }

    @Test
    public void nextEpisodeRefreshesTheScreenAndIsRecorded() throws Exception {
        ExoPlayer player = open(2);
        // The controller's "next": the following queue item, which has no script.
        player.exoPlayer.seekTo(3, C.TIME_UNSET);
        await(() -> "The Power of Listening".equals(player.toolbar.getTitle().toString()));
        // The screen switches from the subtitle list to the scroll view holding the web page,
        // which loads script 401.
        assertEquals(View.GONE, player.subtitleList.getVisibility());
        assertEquals(View.VISIBLE, player.mScrollView.getVisibility());
        assertTrue(shadowOf(player.webView).getLastLoadedUrl().endsWith("/voapod/script/401.html"));
        DbMaster db = new DbMaster(app);
        db.openDb();
        String recents = "";
        for (RecentItem item : db.loadRecent("P")) {
            // Titles are joined with ";" so each contains check matches a whole title, not a
            // fragment of another.
            recents += item.epTitle + ";";
        }
        assertTrue(recents.contains("Learning a New Language;") && recents.contains("The Power of Listening;"));
    }

    @Test
    public void playsOnInBackgroundAndTheNotificationOpensThePlayer() throws Exception {
        open(1);
        ExoService service = AppHost.service(ExoService.class);
        // The foreground notification is posted after the service starts playing, so the test
        // waits for it.
        await(() -> shadowOf(service).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(TITLE, shadowOf(notification).getContentTitle().toString());
        assertTrue(notification.contentIntent.isImmutable());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Pausing and stopping the player activity must leave playback running in the service.
        playerController.pause().stop();
        assertTrue(service.getPlayer().getPlayWhenReady());
        // Main, started with the notification's saved intent, starts the player for result;
        // launching that intent must show the same episode.
        Main opened = Robolectric.buildActivity(Main.class, intent).setup().get();
        Intent reopen = shadowOf(opened).getNextStartedActivityForResult().intent;
        ExoPlayer again = AppHost.launch(ExoPlayer.class, reopen).get();
        assertEquals(TITLE, again.toolbar.getTitle().toString());
    }

    @Test
    public void pausesOnFocusLossAndWhenAudioBecomesNoisy() throws Exception {
        ExoPlayer player = open(1);
        ExoService service = AppHost.service(ExoService.class);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient focus loss must pause the service's player.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.getPlayer().getPlayWhenReady());
        advance(0);
        // A transient loss keeps the focus request, so the gain below can arrive.
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        // The position timer is dropped while playback is paused.
        await(() -> player.positionTimer == null);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.getPlayer().getPlayWhenReady());
        // The noisy-audio broadcast pauses playback just as the focus loss did.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        await(() -> !service.getPlayer().getPlayWhenReady());
    }

    @Test
    public void miniPlayerStopsTheService() throws Exception {
        open(1);
        ExoService service = AppHost.service(ExoService.class);
        // Cycling Main through pause, stop, start and resume makes it show the mini player for the
        // still-running service.
        AppHost.mainC.pause().stop().start().resume();
        await(() -> main.mBottomPlayer.getVisibility() == View.VISIBLE);
        assertEquals(TITLE, main.playerTitleView.getText().toString());
        // The stop button must make the service stop itself, release its player, hide the mini
        // player and leave no notification.
        main.findViewById(R.id.btn_stop_player).performClick();
        await(() -> shadowOf(service).isStoppedBySelf());
        assertNull(service.getPlayer());
        assertEquals(View.GONE, main.mBottomPlayer.getVisibility());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    @Test
    public void freeTierLimitStopsSyncAndContinueAsksForThePurchase() throws Exception {
        ExoPlayer player = open(1);
        // The limit resource is in minutes, so it is multiplied by 60000 to get milliseconds; the
        // long literal keeps the product from overflowing int.
        advance(main.getResources().getInteger(R.integer.limit_subtitle_sync_mm) * 60000L);
        await(() -> find(player.getWindow().getDecorView(), "Continue") != null);
        // Hitting the limit drops the position timer, so subtitles stop following the clock.
        assertNull(player.positionTimer);
        find(player.getWindow().getDecorView(), "Continue").performClick();
        // Continue finishes the player with RESULT_OK and key_is_inapp_process set, handing the
        // purchase back to the caller.
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(shadowOf(player).getResultIntent().getBooleanExtra("key_is_inapp_process", false));
    }

    @Test
    public void parsesBothScriptFormatsWithThePreTimeOffset() throws Exception {
        // Colonless times move by the episode's pre_time seconds; each line ends where the next begins.
        assertEquals("2000-3000 A new rocket travelled to the moon.|3000-3000 Scientists watched the journey from "
                + "the earth.|", lines(open(0)));
        // The second format keeps the line break inside its second line's text.
        assertEquals("0-3500 Coffee began its journey in Ethiopia.|3500-7000 Traders carried coffee \n across the sea.|"
                + "7000-10000 Today people drink coffee every morning.|", lines(open(2, 1)));
    }

    @Test
    public void scrollingAndTheControllerHideAndShowTheToolbars() throws Exception {
        ExoPlayer player = open(1);
        View bars = player.findViewById(R.id.toolbarContainer);
        // A 60 px tall list can scroll 200 px; scrolling down hides the toolbar container and the
        // toolbar, and scrolling back shows them.
        AppHost.layout(player.subtitleList, 1080, 60).scrollBy(0, 200);
        assertEquals(View.GONE, bars.getVisibility());
        assertEquals(View.GONE, player.toolbar.getVisibility());
        player.subtitleList.scrollBy(0, -200);
        assertEquals(View.VISIBLE, bars.getVisibility());
        // A touch shows the controller, and the toolbars with it; another hides them all.
        player.subtitleList.scrollBy(0, 200);
        player.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, player.toolbar.getVisibility());
        player.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, bars.getVisibility());
    }

    static String lines(ExoPlayer player) {
        String lines = "";
        for (Subtitle line : player.displaySubtitles) {
            // Each line becomes "start-end text|", so every expected string ends with "|".
            lines += line.startTime + "-" + line.endTime + " " + line.subtitle + "|";
        }
        return lines;
    }
}
