/*
 * Tests the memo flow of a subtitle line in the video player of episode 501: signed out, the memo
 * button sends the user to sign in; signed in, it starts the memo screen with the line's ids. The
 * memo screen's tests cover saving a translation and memo, listing, liking and taking others'
 * memos, moving between lines, copying, pasting, sharing and looking up a tapped word. Helpers
 * chain into one another: memoOf starts Main, signs in, opens the video and builds the memo screen
 * from the intent its button started, since Robolectric does not run started activities by itself.
 * The drawer test checks that the header follows sign-in and sign-out.
 */
package com.vallador.podenglish;

import static com.vallador.podenglish.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallador.podenglish.com.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Memos of a subtitle line (the video player's memo button), the memo screen's tools and the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {
    static final String LINE = "Watch the video and repeat the words.";

    /** Closes the players it ran, so their sync timers stop with the test. */
    @After
    public void closePlayers() {
        AppHost.close();
    }

    @Test
    public void lineMemoNeedsLoginThenKeepsMyTranslationAndMemo() throws Exception {
        AppHost.main();
        Activity player = video();

        // Signed out, the button starts the sign-in screen with request code 110 and shows the
        // need-login toast.
        IntentForResult started = memoButton(player, 1);
        assertEquals(110, started.requestCode);
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(player.getString(R.string.msg_need_login), ShadowToast.getTextOfLatestToast());
        LoginActivity login = signIn();
        assertEquals(login.getString(R.string.msg_login_success), ShadowToast.getTextOfLatestToast());

        // Signed in, the same button starts the memo screen with code 111, line id 1 and episode
        // id "501".
        started = memoButton(player, 1);
        assertEquals(111, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("com.vallador.podenglish.KEY_SUBTITLE_ID", -1));
        assertEquals("501", started.intent.getStringExtra("com.vallador.podenglish.KEY_EP_ID"));
        // no memo of mine on the line yet: the empty answer leaves fields, counts and lists hidden
        StudyMemoActivity memo = openMemo(started.intent);
        assertEquals("", memo.mEt_memo.getText().toString());
        assertEquals("", memo.mTv_memoCntMsg.getText().toString());
        assertEquals(View.GONE, memo.mBtn_showMemo.getVisibility());
        memo.mEt_translation.setText("동영상 수업에 환영합니다.");
        save(memo, "lesson = 수업");

        // A new memo screen loads the saved answer again, filling both fields.
        StudyMemoActivity again = openMemo(started.intent);
        assertEquals("동영상 수업에 환영합니다.", again.mEt_translation.getText().toString());
        assertEquals("lesson = 수업", again.mEt_memo.getText().toString());
        assertEquals("Memos: 0", again.mTv_memoCntMsg.getText().toString());
    }

    @Test
    public void othersMemoIsListedLikedCopiedAndTakenAsMine() throws Exception {
        StudyMemoActivity memo = memoOf(0);
        Intent memoIntent = memo.getIntent();
        // The translation is cleared first so the wait below sees only what the translate button
        // puts there.
        memo.mEt_translation.setText("");
        memo.findViewById(R.id.btn_papago).performClick();
        AppHost.waitFor(() -> memo.mEt_translation.length() > 0);
        assertEquals("환영하다 to the 동영상 수업.", memo.mEt_translation.getText().toString());
        // Saving an empty memo keeps the translation that was filled in.
        save(memo, "");
        // The memo list's intent is kept and reused for both list screens opened below.
        openMemo(memoIntent).mBtn_showMemo.performClick();
        Intent listIntent = shadowOf(memo).getNextStartedActivity();

        StudyMemoListActivity list = openList(listIntent);
        View row = list.listView.getChildAt(0);
        assertEquals("By mina.", text(row, R.id.tv_userId));
        assertEquals("welcome to: ~에 오신 것을 환영합니다", text(row, R.id.tv_subtitle));
        row.findViewById(R.id.btn_copy).performClick();
        // The copy button puts the other user's translation on the clipboard.
        assertEquals("동영상 수업에 오신 것을 환영합니다.", clip());
        assertEquals(list.getString(R.string.msg_copied), ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.btn_like).performClick();
        // Liking raises the row's count to 1 likes.
        AppHost.waitFor(() -> text(list.listView.getChildAt(0), R.id.tv_like_cnt_msg).equals("1 likes"));
        // A long click stores the other user's memo as mine, which the save-success toast
        // confirms.
        list.listView.getChildAt(0).performLongClick();
        AppHost.waitFor(() -> list.getString(R.string.msg_save_success).equals(ShadowToast.getTextOfLatestToast()));

        // the like was kept: liked again it is taken back
        StudyMemoListActivity again = openList(listIntent);
        // my_like_cnt of 1 shows the like was stored; liking again takes it back to 0.
        assertEquals(1, again.memos.get(0).my_like_cnt);
        again.listView.getChildAt(0).findViewById(R.id.btn_like).performClick();
        AppHost.waitFor(() -> text(again.listView.getChildAt(0), R.id.tv_like_cnt_msg).equals("0 likes"));
        // the copied memo is mine now, beside my own translation
        StudyMemoActivity mine = openMemo(memoIntent);
        assertEquals("welcome to: ~에 오신 것을 환영합니다", mine.mEt_memo.getText().toString());
        assertEquals("환영하다 to the 동영상 수업.", mine.mEt_translation.getText().toString());
    }

    @Test
    public void seekBarAndSwipeMoveBetweenLinesAndTheirMemos() throws Exception {
        StudyMemoActivity memo = memoOf(1);
        save(memo, "note");
        // The bar is laid out 1000 wide so touch positions map to its range: down at 500, then a
        // drag to the end.
        SeekBar bar = AppHost.layout((SeekBar) memo.findViewById(R.id.seekBar), 1000, 50);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 25, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1000, 25, 0));
        // the drag previews the line; the release turns the page
        assertEquals(View.VISIBLE, memo.mPopupView.getVisibility());
        assertEquals("3 Listen again and practice.", text(memo, R.id.tv_popSubtitleNo) + " " + text(memo, R.id.tv_popSubtitle));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000, 25, 0));
        assertEquals(View.GONE, memo.mPopupView.getVisibility());
        assertEquals(2, memo.mViewPager.getCurrentItem());
        // The new line has no memo of mine; going back to page 1 brings "note" again.
        assertEquals("", memo.mEt_memo.getText().toString());
        memo.mViewPager.setCurrentItem(1);
        AppHost.waitFor(() -> memo.mEt_memo.getText().toString().equals("note"));
        assertEquals("note", memo.mEt_memo.getText().toString());
    }

    @Test
    public void lineIsCopiedPastedSharedAndSentToTheTranslator() throws Exception {
        StudyMemoActivity memo = memoOf(1);
        AppHost.click(memo.findViewById(R.id.btn_copySubtitle));
        assertEquals(LINE, clip());
        assertEquals(memo.getString(R.string.msg_copied), ShadowToast.getTextOfLatestToast());
        AppHost.click(memo.findViewById(R.id.btn_pasteMemo));
        AppHost.click(memo.findViewById(R.id.btn_pasteTranslation));
        // Both paste buttons insert LINE, so memo and translation joined read LINE twice.
        assertEquals(LINE + LINE, memo.mEt_memo.getText().toString() + memo.mEt_translation.getText());
        AppHost.click(memo.findViewById(R.id.btn_shareSubtitle));
        // Sharing starts a chooser, and the real share intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(memo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LINE, share.getStringExtra(Intent.EXTRA_TEXT));
        AppHost.click(memo.findViewById(R.id.btn_translator));
        Intent translator = shadowOf(memo).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), translator.getComponent().getClassName());
        assertEquals(LINE, translator.getStringExtra("KEY_TRANSLATE_SENTENCE"));
    }

    @Test
    public void tappedWordShowsMeaningSoundDictionaryAndIsStored() throws Exception {
        // The language is set before the memo screen is built.
        AppHost.language("ko");
        StudyMemoActivity memo = memoOf(1);
        // The pager is laid out so the TextView showing LINE exists and can be found.
        TextView line = (TextView) AppHost.find(AppHost.layout(memo.mViewPager, 1000, 500), LINE);
        Spanned spans = (Spanned) line.getText();
        // Finds the PageWordSpan covering "video" and calls its onClick directly, as a tap on that
        // word would.
        for (PageWordSpan span : spans.getSpans(0, spans.length(), PageWordSpan.class)) {
            if (spans.subSequence(spans.getSpanStart(span), spans.getSpanEnd(span)).toString().equals("video")) {
                span.onClick(line);
            }
        }
        AppHost.waitFor(() -> memo.wordInfoPanel.getVisibility() == View.VISIBLE && memo.mBtn_sound.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, memo.mBtn_sound.getVisibility());
        assertEquals("video 동영상", memo.wordView.getText() + " " + memo.meanView.getText());
        // Registers the word's sound URL with the shadow player: 500 of duration and 0 of
        // preparation delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.SOUND_URL + "video"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        AppHost.click(memo.mBtn_sound);
        AppHost.waitFor(() -> memo.mediaPlayer.isPlaying());
        assertTrue(memo.mediaPlayer.isPlaying());

        AppHost.click(memo.findViewById(R.id.btn_addWord));
        // The word book table is read directly to check that the word and its meaning were stored.
        try (Cursor c = new WordDbHelper(memo).getReadableDatabase()
                .rawQuery("SELECT mean FROM word_book WHERE word = ?", new String[]{"video"})) {
            assertTrue(c.moveToFirst());
            assertEquals("동영상", c.getString(0));
        }
        AppHost.click(memo.findViewById(R.id.btn_goWebDic));
        assertEquals(View.VISIBLE, memo.dicContainer.getVisibility());
        assertEquals("https://en.dict.naver.com/#/search?query=video", shadowOf(memo.webView).getLastLoadedUrl());
        // The hide button closes the dictionary panel again.
        AppHost.click(memo.mBtn_hide);
        assertEquals(View.GONE, memo.dicContainer.getVisibility());
        // typing hides the word
        memo.mEt_memo.requestFocus();
        assertEquals(View.GONE, memo.wordInfoPanel.getVisibility());
    }

    @Test
    public void drawerHeaderShowsTheAccountAndSignOutOrCancelLeaveMeSignedOut() throws Exception {
        Main main = AppHost.main();
        // Signed out, the header shows the need-login text instead of an account.
        assertEquals(main.getString(R.string.msg_need_login), header(main));
        LoginActivity login = signIn();
        assertEquals(login.accountPref.getUserId(), header(main));
        login.findViewById(R.id.btn_sign_out).performClick();
        AppHost.waitFor(() -> login.findViewById(R.id.btn_sign_in).getVisibility() == View.VISIBLE);
        assertFalse(login.accountPref.getIsLogin());
        assertEquals(main.getString(R.string.msg_need_login), header(main));
        login.findViewById(R.id.btn_sign_in).performClick();
        // The sign-in screen's started intent is answered with RESULT_CANCELED; after 300 the user
        // is still signed out.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        AppHost.waitFor(() -> false, 300);
        assertFalse(login.accountPref.getIsLogin());
    }

    /** Opens the drawer and reads the account its header shows. */
    private static String header(Main main) throws Exception {
        // Closing before opening, both without animation, makes each call open the drawer anew
        // before the header is read.
        main.drawerLayout.closeDrawer(GravityCompat.START, false);
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        AppHost.waitFor(() -> true);
        return text(main.navigationView.getHeaderView(0), R.id.tv_user);
    }

    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the first item of the primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Signed in, the memo screen of the video's line, as its memo button opens it. */
    private static StudyMemoActivity memoOf(int line) throws Exception {
        AppHost.main();
        signIn();
        return openMemo(memoButton(video(), line).intent);
    }

    private static void save(StudyMemoActivity memo, String text) throws Exception {
        memo.mEt_memo.setText(text);
        shadowOf(memo).clickMenuItem(R.id.action_save);
        // Saving is only checked through the save-success toast, so the wait ends on that text.
        AppHost.waitFor(() -> memo.getString(R.string.msg_save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The video player of episode 501 (the home screen's video; YouTubePlayerTest opens it from there). */
    private static Activity video() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValladorYouTubePlayer.class);
        // The script id "501" selects the episode whose lines the memo tests use.
        Activity player = AppHost.launch(ValladorYouTubePlayer.class, intent.putExtra("KEY_SCRIPT_ID", "501")).get();
        // More than one line must be listed so that line index 1 exists.
        AppHost.waitFor(() -> ((RecyclerView) player.findViewById(R.id.list)).getChildCount() > 1);
        return player;
    }

    /** The memo button of the video's subtitle line; returns what it started. */
    private static IntentForResult memoButton(Activity player, int line) {
        ((RecyclerView) player.findViewById(R.id.list)).getChildAt(line).findViewById(R.id.ib_memo).performClick();
        // AppHost.started returns what the click started, with its request code.
        return AppHost.started(player);
    }

    /** Signs in with the device's account through the sign-in screen. */
    private static LoginActivity signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_sign_in).performClick();
        // The intent the sign-in button started is answered with RESULT_OK and an empty intent,
        // and the wait ends when accountPref reports a sign-in.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        AppHost.waitFor(() -> login.accountPref.getIsLogin());
        return login;
    }

    private static StudyMemoActivity openMemo(Intent intent) throws Exception {
        // A non-null memoList means the answer for the line has arrived.
        StudyMemoActivity memo = Robolectric.buildActivity(StudyMemoActivity.class, intent).setup().get();
        // the answer on the line: none, or mine filled in
        AppHost.waitFor(() -> memo.memoList != null
                && (memo.memoList.isEmpty() || memo.mEt_translation.length() + memo.mEt_memo.length() > 0));
        return memo;
    }

    private static StudyMemoListActivity openList(Intent intent) throws Exception {
        StudyMemoListActivity list = Robolectric.buildActivity(StudyMemoListActivity.class, intent).setup().get();
        // The list is ready once it has at least one row.
        AppHost.waitFor(() -> list.listView.getChildCount() > 0);
        return list;
    }
}
