/*
 * Robolectric tests that drive the home screen into the video player and check that subtitles
 * follow playback, line replay and jump, sentence translation, word lookup with pronunciation, and
 * reuse of the subtitle disk cache. Each test first calls tapVideo to get the player's intent,
 * then open, which builds the activity and keeps its controller in player and the activity in p.
 * The row, waitForRow and tapWord helpers read p, so they only work after open. Time is moved with
 * AppHost.advance, and AppHost.waitFor polls a condition up to an optional limit in milliseconds.
 */
package com.vallador.podenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.vallador.podenglish.com.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerTest {
    /**
     * Set by tapVideo; player and p are set by open and replaced on each later open.
     */
    Main main;
    ActivityController<ValladorYouTubePlayer> player;
    ValladorYouTubePlayer p;

    @After
    public void close() {
        // The null check covers a test that failed before open ran, so no controller exists yet.
        if (player != null) {
            player.pause().stop().destroy(); // stops the sync timer's thread
        }
    }

    /** Home: taps the episode of the "Videos" section; returns the intent that opens the player. */
    private Intent tapVideo() throws Exception {
        AppHost.language("ko");
        main = AppHost.main();
        ShadowActivity.IntentForResult started = AppHost.tap(main, 4, 0);
        assertEquals(103, started.requestCode);
        return started.intent;
    }

    /** Opens the player and waits for its subtitle list. */
    private ValladorYouTubePlayer open(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume, like a real launch.
        player = Robolectric.buildActivity(ValladorYouTubePlayer.class, intent).setup();
        p = player.get();
        // Every test relies on rows 0 to 2 existing, so open returns only once all three subtitles
        // are listed.
        AppHost.waitFor(() -> p.subtitleAdapter != null && p.subtitleAdapter.getItemCount() == 3);
        return p;
    }

    private View row(int i, int id) {
        return AppHost.row(p.subtitleList, i).findViewById(id);
    }

    private void waitForRow(int i) throws Exception {
        // isFocusRow marks the line the player holds as current; polling allows up to 4000 ms for
        // it to move.
        AppHost.waitFor(() -> p.parsedSubtitles.get(i).isFocusRow, 4000);
        assertTrue(p.parsedSubtitles.get(i).isFocusRow);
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
        // Moving the clock 3500 ms must carry the focus from row 0 to row 1, and row 0 must lose
        // it.
        AppHost.advance(3500);
        waitForRow(1);
        assertFalse(p.parsedSubtitles.get(0).isFocusRow);
    }

    @Test
    public void videoAreaShowsUnderTheEpisodesTitle() throws Exception {
        open(tapVideo());
        assertEquals("Learning English with Video", p.getActionBar().getTitle().toString());
        AppHost.layout(p.getWindow().getDecorView(), 1080, 1920);
        assertTrue(p.findViewById(R.id.youtube_view).getHeight() > 0);
    }

    @Test
    public void secondOpenReadsTheDiskCacheInsteadOfTheServer() throws Exception {
        Intent intent = tapVideo();
        open(intent);
        // The player saves this episode's subtitles here; waiting for a non-empty file makes sure
        // the first open has written it.
        File cache = new File(Main.storagePath, "epst_501.json");
        AppHost.waitFor(() -> cache.length() > 0);
        // Destroying the first activity lets the next open start fresh from the same intent.
        close();
        String saved = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        // Changing the saved text means the altered line can only show up if the second open reads
        // the disk.
        Files.write(cache.toPath(), saved.replace("Listen again", "Read from the disk").getBytes(StandardCharsets.UTF_8));
        open(intent);
        // A condition that is never true just lets 500 ms pass.
        AppHost.waitFor(() -> false, 500);
        assertEquals("Read from the disk and practice.", p.parsedSubtitles.get(2).subtitle);
    }

    @Test
    public void lineReplayPausesAtLineEndAndJumpKeepsPlaying() throws Exception {
        open(tapVideo());
        // Replays row 0's line; once the clock passes its end, the player must stop at the
        // asserted position.
        row(0, R.id.ib_term_play).performClick();
        AppHost.advance(3100);
        AppHost.waitFor(() -> !p.youTubePlayer.isPlaying(), 4000);
        assertEquals(10, p.youTubePlayer.getCurrentTimeMillis());
        // This button jumps to row 1, and after the jump playback must keep going.
        row(1, R.id.ib_term_play2).performClick();
        AppHost.waitFor(() -> false, 100);
        AppHost.advance(500);
        waitForRow(1);
        assertTrue(p.youTubePlayer.isPlaying());
    }

    @Test
    public void rowOpensTheSentenceTranslation() throws Exception {
        open(tapVideo());
        row(1, R.id.ib_translate).performClick();
        // Returns the intent that the click started, which must carry row 1's sentence.
        Intent translate = shadowOf(p).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
        assertEquals("Watch the video and repeat the words.", translate.getStringExtra("KEY_TRANSLATE_SENTENCE"));
    }

    /** Taps the word in row 0's text, as the span's click does. */
    private void tapWord(String word) {
        TextView text = (TextView) row(0, R.id.tv_subtitle);
        Spanned spanned = (Spanned) text.getText();
        for (YouTubeWordSpan span : spanned.getSpans(0, spanned.length(), YouTubeWordSpan.class)) {
            // Picks the first word span whose text starts with word; if none matches, nothing is
            // clicked.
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
        // ShadowMediaPlayer can only prepare a data source it knows, so the sound URL gets a 500
        // ms, no-delay entry before the click.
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
        // An extra second passes so the speaker is checked after the lookup has settled, not just
        // when the panel appears.
        AppHost.waitFor(() -> false, 1000);
        assertEquals("the", ((TextView) p.findViewById(R.id.tv_word)).getText().toString());
        assertEquals(View.GONE, p.soundButton.getVisibility());
        // Tapping another row must close the word panel.
        AppHost.row(p.subtitleList, 1).performClick();
        assertEquals(View.GONE, p.wordInfoPanel.getVisibility());
    }
}
