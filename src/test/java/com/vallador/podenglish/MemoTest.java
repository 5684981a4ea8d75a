package com.vallador.podenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Memos of a subtitle line and the sign-in they need (the video player's memo button). */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {
    private static final String VIDEO = "Learning English with Video";

    @Test
    public void lineMemoNeedsLoginThenKeepsMyTranslationAndMemo() throws Exception {
        AppHost.start();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.listView);
        AppHost.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 4);
        home.scrollToPosition(4);
        View root = main.getWindow().getDecorView();
        AppHost.waitFor(() -> find(root, VIDEO) != null);
        View item = find(root, VIDEO);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity player = play(shadowOf(main).getNextStartedActivity());

        IntentForResult started = memoButton(player, 1);
        assertEquals(110, started.requestCode);
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(player.getString(R.string.msg_need_login), ShadowToast.getTextOfLatestToast());
        LoginActivity login = signIn();
        assertEquals(login.getString(R.string.msg_login_success), ShadowToast.getTextOfLatestToast());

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
        memo.mEt_memo.setText("lesson = 수업");
        shadowOf(memo).clickMenuItem(R.id.action_save);
        AppHost.waitFor(() -> memo.getString(R.string.msg_save_success).equals(ShadowToast.getTextOfLatestToast()));

        StudyMemoActivity again = openMemo(started.intent);
        assertEquals("동영상 수업에 환영합니다.", again.mEt_translation.getText().toString());
        assertEquals("lesson = 수업", again.mEt_memo.getText().toString());
        assertEquals("Memos: 0", again.mTv_memoCntMsg.getText().toString());
    }

    @Test
    public void othersMemoIsListedLikedAndTakenAsMine() throws Exception {
        AppHost.start();
        signIn();
        Intent video = new Intent(RuntimeEnvironment.getApplication(), ValladorYouTubePlayer.class);
        video.putExtra("KEY_SCRIPT_ID", "501");
        Intent memoIntent = memoButton(play(video), 0).intent;
        StudyMemoActivity memo = openMemo(memoIntent);
        memo.mEt_translation.setText("");
        memo.findViewById(R.id.btn_papago).performClick();
        AppHost.waitFor(() -> memo.mEt_translation.length() > 0);
        assertEquals("환영하다 to the 동영상 수업.", memo.mEt_translation.getText().toString());
        shadowOf(memo).clickMenuItem(R.id.action_save);
        AppHost.waitFor(() -> memo.getString(R.string.msg_save_success).equals(ShadowToast.getTextOfLatestToast()));
        openMemo(memoIntent).mBtn_showMemo.performClick();
        Intent listIntent = shadowOf(memo).getNextStartedActivity();

        StudyMemoListActivity list = openList(listIntent);
        View row = list.listView.getChildAt(0);
        assertEquals("By mina.", text(row, R.id.tv_userId));
        assertEquals("welcome to: ~에 오신 것을 환영합니다", text(row, R.id.tv_subtitle));
        row.findViewById(R.id.btn_like).performClick();
        AppHost.waitFor(() -> text(list.listView.getChildAt(0), R.id.tv_like_cnt_msg).equals("1 likes"));
        list.listView.getChildAt(0).performLongClick();
        AppHost.waitFor(() -> list.getString(R.string.msg_save_success).equals(ShadowToast.getTextOfLatestToast()));

        // the like was kept: liked again it is taken back
        StudyMemoListActivity again = openList(listIntent);
        assertEquals(1, again.memos.get(0).my_like_cnt);
        again.listView.getChildAt(0).findViewById(R.id.btn_like).performClick();
        AppHost.waitFor(() -> text(again.listView.getChildAt(0), R.id.tv_like_cnt_msg).equals("0 likes"));
        // the copied memo is mine now, beside my own translation
        StudyMemoActivity mine = openMemo(memoIntent);
        assertEquals("welcome to: ~에 오신 것을 환영합니다", mine.mEt_memo.getText().toString());
        assertEquals("환영하다 to the 동영상 수업.", mine.mEt_translation.getText().toString());
    }

    @Test
    public void signOutAndCancelledSignInLeaveMeSignedOut() throws Exception {
        AppHost.start();
        LoginActivity login = signIn();
        login.findViewById(R.id.btn_sign_out).performClick();
        AppHost.waitFor(() -> login.findViewById(R.id.btn_sign_in).getVisibility() == View.VISIBLE);
        assertFalse(login.accountPref.getIsLogin());
        login.findViewById(R.id.btn_sign_in).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        AppHost.waitFor(() -> false, 300);
        assertFalse(login.accountPref.getIsLogin());
    }

    private static Activity play(Intent intent) throws Exception {
        Activity player = Robolectric.buildActivity(ValladorYouTubePlayer.class, intent).setup().get();
        AppHost.waitFor(() -> ((RecyclerView) player.findViewById(R.id.list)).getChildCount() > 1);
        return player;
    }

    /** The memo button of the video's subtitle line; returns what it started. */
    private static IntentForResult memoButton(Activity player, int line) {
        ((RecyclerView) player.findViewById(R.id.list)).getChildAt(line).findViewById(R.id.ib_memo).performClick();
        return shadowOf(player).getNextStartedActivityForResult();
    }

    /** Signs in with the device's account through the sign-in screen. */
    private static LoginActivity signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_sign_in).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        AppHost.waitFor(() -> login.accountPref.getIsLogin());
        return login;
    }

    private static StudyMemoActivity openMemo(Intent intent) throws Exception {
        StudyMemoActivity memo = Robolectric.buildActivity(StudyMemoActivity.class, intent).setup().get();
        AppHost.waitFor(() -> memo.memoList != null);
        AppHost.waitFor(() -> false, 200);
        return memo;
    }

    private static StudyMemoListActivity openList(Intent intent) throws Exception {
        StudyMemoListActivity list = Robolectric.buildActivity(StudyMemoListActivity.class, intent).setup().get();
        AppHost.waitFor(() -> list.listView.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
