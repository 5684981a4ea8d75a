package com.vallador.podenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.vallador.podenglish.com.AccountPref;
import com.vallador.podenglish.com.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerTest {
    Main main;
    ActivityController<ValladorYouTubePlayer> player;
    ValladorYouTubePlayer p;

    @After
    public void close() {
        if (player != null) {
            player.pause().stop().destroy(); // stops the sync timer's thread
        }
    }

    /** Home: taps the episode of the "Videos" section; returns the intent that opens the player. */
    private Intent tapVideo() throws Exception {
        AppHost.start();
        main = Robolectric.buildActivity(Main.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("pref_key_target_language", "ko").commit();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.listView);
        AppHost.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        layout(home, 8000); // every section on screen
        for (int i = 0; i < home.getChildCount(); i++) {
            View section = home.getChildAt(i);
            TextView title = (TextView) section.findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().equals("Videos")) {
                ((RecyclerView) section.findViewById(R.id.recycler_view_list)).getChildAt(0).performClick();
            }
        }
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        return started.intent;
    }

    /** Opens the player and waits for its subtitle list. */
    private ValladorYouTubePlayer open(Intent intent) throws Exception {
        player = Robolectric.buildActivity(ValladorYouTubePlayer.class, intent).setup();
        p = player.get();
        AppHost.waitFor(() -> p.subtitleAdapter != null && p.subtitleAdapter.getItemCount() == 3);
        layout(p.subtitleList, 1920);
        return p;
    }

    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    private View row(int i, int id) {
        layout(p.subtitleList, 1920);
        return p.subtitleList.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private void waitForRow(int i) throws Exception {
        AppHost.waitFor(() -> p.parsedSubtitles.get(i).isFocusRow, 4000);
        assertTrue(p.parsedSubtitles.get(i).isFocusRow);
    }

    /** Moves the clock on; the player's position follows it. */
    private static void advance(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void homeOpensVideoWhoseSubtitlesFollowThePosition() throws Exception {
        Intent intent = tapVideo();
        assertEquals(ValladorYouTubePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", intent.getStringExtra("KEY_VIDEO_PATH"));
        open(intent);
        assertTrue(p.youTubePlayer.isPlaying());
        assertEquals("Watch the video and repeat the words.", ((TextView) row(1, R.id.tv_subtitle)).getText().toString());
        waitForRow(0);
        advance(3500);
        waitForRow(1);
        assertFalse(p.parsedSubtitles.get(0).isFocusRow);
    }

    @Test
    public void secondOpenReadsTheDiskCacheInsteadOfTheServer() throws Exception {
        Intent intent = tapVideo();
        open(intent);
        File cache = new File(Main.storagePath, "epst_501.json");
        AppHost.waitFor(() -> cache.length() > 0);
        close();
        String saved = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        Files.write(cache.toPath(), saved.replace("Listen again", "Read from the disk").getBytes(StandardCharsets.UTF_8));
        open(intent);
        AppHost.waitFor(() -> false, 500);
        assertEquals("Read from the disk and practice.", p.parsedSubtitles.get(2).subtitle);
    }

    @Test
    public void syncTimerRunsOnlyWhilePlaying() throws Exception {
        open(tapVideo());
        waitForRow(0);
        p.youTubePlayer.pause();
        p.youTubePlayer.seekToMillis(3500);
        AppHost.waitFor(() -> false, 1500);
        assertTrue(p.parsedSubtitles.get(0).isFocusRow);
        p.youTubePlayer.play();
        waitForRow(1);
    }

    @Test
    public void lineReplayPausesAtLineEndAndJumpKeepsPlaying() throws Exception {
        open(tapVideo());
        row(0, R.id.ib_term_play).performClick();
        advance(3100);
        AppHost.waitFor(() -> !p.youTubePlayer.isPlaying(), 4000);
        assertEquals(10, p.youTubePlayer.getCurrentTimeMillis());
        row(1, R.id.ib_term_play2).performClick();
        AppHost.waitFor(() -> false, 100);
        advance(500);
        waitForRow(1);
        assertTrue(p.youTubePlayer.isPlaying());
    }

    @Test
    public void rowTranslatesAndMemoAsksForLoginFirst() throws Exception {
        open(tapVideo());
        row(1, R.id.ib_translate).performClick();
        Intent translate = shadowOf(p).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
        assertEquals("Watch the video and repeat the words.", translate.getStringExtra("KEY_TRANSLATE_SENTENCE"));

        row(2, R.id.ib_memo).performClick();
        assertEquals(p.getString(R.string.msg_need_login), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(110, login.requestCode);

        new AccountPref(p).setUserId("7");
        row(2, R.id.ib_memo).performClick();
        ShadowActivity.IntentForResult memo = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(StudyMemoActivity.class.getName(), memo.intent.getComponent().getClassName());
        assertEquals(111, memo.requestCode);
        assertEquals("501", memo.intent.getStringExtra("com.vallador.podenglish.KEY_EP_ID"));
        assertEquals(2, memo.intent.getIntExtra("com.vallador.podenglish.KEY_SUBTITLE_ID", -1));
        assertEquals(3, memo.intent.getStringArrayListExtra("com.vallador.podenglish.KEY_SUBTITLE").size());
    }

    /** Taps the word in row 0's text, as the span's click does. */
    private void tapWord(String word) {
        TextView text = (TextView) row(0, R.id.tv_subtitle);
        Spanned spanned = (Spanned) text.getText();
        for (WordSpan2 span : spanned.getSpans(0, spanned.length(), WordSpan2.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().startsWith(word)) {
                span.onClick(text);
                return;
            }
        }
    }

    @Test
    public void tappedWordShowsMeaningAndPlaysPronunciation() throws Exception {
        open(tapVideo());
        tapWord("video");
        AppHost.waitFor(() -> p.wordInfoPanel.getVisibility() == View.VISIBLE && p.soundButton.getVisibility() == View.VISIBLE);
        assertEquals("video", ((TextView) p.findViewById(R.id.tv_word)).getText().toString());
        assertEquals("동영상", ((TextView) p.findViewById(R.id.tv_mean)).getText().toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.SOUND_URL + "video"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        p.soundButton.performClick();
        AppHost.waitFor(() -> p.mediaPlayer.isPlaying());
        assertTrue(p.mediaPlayer.isPlaying());
    }

    @Test
    public void wordWithoutSoundHidesTheSpeaker() throws Exception {
        open(tapVideo());
        tapWord("the");
        AppHost.waitFor(() -> p.wordInfoPanel.getVisibility() == View.VISIBLE, 3000);
        AppHost.waitFor(() -> false, 1000);
        assertEquals("the", ((TextView) p.findViewById(R.id.tv_word)).getText().toString());
        assertEquals(View.GONE, p.soundButton.getVisibility());
        p.subtitleList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.GONE, p.wordInfoPanel.getVisibility());
    }
}
