/*
 * Lets the user edit their own translation and memo for one subtitle line at a time. A ViewPager
 * and a SeekBar both pick the line by index. Every line change ends in loadPage, which fetches the
 * stored texts through a callback, and saveMemo posts them back. Tapping a word runs a background
 * lookup whose result fills word or sentence before drawWordInfo shows it. The sound, dictionary,
 * clipboard, share and list actions read the current subtitleId and word. ButterKnife binding
 * fills the m-prefixed views, so nothing may touch them before bind.
 */
package com.vallador.podenglish;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.com.Word;
import com.vallador.podenglish.model.ModelMemo;

import java.util.ArrayList;
import java.util.Locale;

import butterknife.ButterKnife;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * My translation and memo of each subtitle line, one page per line, with word lookup, the web
 * dictionary, Papago and the lists of other users' translations and memos.
 */
public class StudyMemoActivity extends AppCompatActivity {
    Context context;
    Handler handler;
    String targetLanguage;

    String userId;
    String epId;
    /**
     * Index of the current line into subtitles. It is also the pager and seek bar position and is
     * sent as st_id in every request.
     */
    int subtitleId;
    ArrayList<String> subtitles;
    ArrayList<ModelMemo> memoList;

    /**
     * The looked-up word. playSound, addWord and drawWordInfo for states other than 1 all need it
     * to be non-null.
     */
    Word word;
    /**
     * The last text passed to searchWord. goWebDic falls back to it when word is null.
     */
    String sentence;
    /**
     * At most one player is kept; playSound releases the old one before it creates another.
     */
    MediaPlayer mediaPlayer;
    /**
     * One client is shared by all of this screen's requests.
     */
    OkHttpClient client = new OkHttpClient();

    EditText mEt_translation;
    EditText mEt_memo;
    TextView mTv_transCntMsg;
    TextView mTv_memoCntMsg;
    ImageButton mBtn_showTrans;
    ImageButton mBtn_showMemo;
    ProgressBar mProTrans;
    ProgressBar mProMemo;
    ImageButton mBtn_hide;
    ImageButton mBtn_sound;
    TextView mTv_popSubtitleNo;
    TextView mTv_popSubtitle;
    View mPopupView;
    ViewPager mViewPager;

    LinearLayout wordInfoPanel;
    TextView wordView;
    TextView meanView;
    LinearLayout dicContainer;
    WebView webView;

    /**
     * The word's sound address comes from ExoPlayer.soundUrlFor, so both places build the same
     * URL.
     */
    static String buildSoundUrl(String word) {
        return ExoPlayer.soundUrlFor(word);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_memo);
        // bind must follow setContentView, because the bound views are looked up in that layout,
        // and must precede the listeners set below.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        handler = new WordHandler(this);
        // Falls back to the device language code when no target language was saved.
        targetLanguage = PreferenceManager.getDefaultSharedPreferences(this).getString(
                getString(R.string.pref_key_target_language), Locale.getDefault().getLanguage());

        Intent intent = getIntent();
        userId = intent.getStringExtra("com.vallador.podenglish.KEY_USER_ID_NO");
        epId = intent.getStringExtra("com.vallador.podenglish.KEY_EP_ID");
        subtitleId = intent.getIntExtra("com.vallador.podenglish.KEY_SUBTITLE_ID", 0);
        // subtitles must be non-null here, since its size sets the seek bar range.
        subtitles = intent.getStringArrayListExtra("com.vallador.podenglish.KEY_SUBTITLE");

        wordInfoPanel = (LinearLayout) findViewById(R.id.wordInfoPannel);
        wordView = (TextView) findViewById(R.id.tv_word);
        meanView = (TextView) findViewById(R.id.tv_mean);
        dicContainer = (LinearLayout) findViewById(R.id.dicContainer);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DicWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        mEt_translation.setOnFocusChangeListener(new TranslationFocusListener(this));
        mEt_memo.setOnFocusChangeListener(new MemoFocusListener(this));

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        // With 10 lines the maximum is 9, so progress runs 0 to 9 and matches the indices into
        // subtitles.
        seekBar.setMax(subtitles.size() - 1);
        seekBar.setProgress(subtitleId);
        seekBar.setOnSeekBarChangeListener(new MemoSubtitleSeekListener(this));

        mViewPager.setAdapter(new PageAdapter(this, getSupportFragmentManager()));
        // The page change listener is added after this jump, so the jump does not reach it, and
        // the first page is loaded by the explicit loadPage call.
        mViewPager.setCurrentItem(subtitleId, false);
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        loadPage();
    }

    /**
     * Clears the fields for line subtitleId and requests my translation and memo of it; a
     * MemoListCallback fills them.
     */
    void loadPage() {
        // Clearing first keeps the previous line's texts off screen while the new request is
        // pending. The spinners stay visible until the callback answers.
        mEt_translation.setText("");
        mEt_memo.setText("");
        mTv_transCntMsg.setText("");
        mTv_memoCntMsg.setText("");
        mBtn_showTrans.setVisibility(View.GONE);
        mBtn_showMemo.setVisibility(View.GONE);
        mProTrans.setVisibility(View.VISIBLE);
        mProMemo.setVisibility(View.VISIBLE);
        hideWordInfo();
        // The ids are URL-encoded; the line index is a plain int.
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPJob.php?job_id=getMemo&user_id=")
                + Uri.encode(userId) + "&ep_id=" + Uri.encode(epId) + "&st_id=" + subtitleId;
        client.newCall(new Request.Builder().url(url).build()).enqueue(new MemoListCallback(this));
    }

    /** Saves my translation and memo of the line; a SaveMemoCallback reports. */
    void saveMemo() {
        // FormBody form-encodes each value, so the free text of translation and memo needs no
        // manual escaping.
        FormBody body = new FormBody.Builder()
                .add("user_id", userId)
                .add("ep_id", epId)
                .add("st_id", String.valueOf(subtitleId))
                .add("st_translation", mEt_translation.getText().toString())
                .add("st_memo", mEt_memo.getText().toString())
                .build();
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPJob.php?job_id=saveMemo");
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new SaveMemoCallback(this));
    }

    /** After a save: the keyboard goes and the fields lose focus. */
    void prepareInput() {
        // One window token serves both fields, so hiding through the memo field closes the
        // keyboard whichever field had focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEt_memo.getWindowToken(), 0);
        mEt_translation.clearFocus();
        mEt_memo.clearFocus();
    }

    void searchWord(String text) {
        sentence = text;
        // The lookup runs on its own thread so the network call stays off the main thread.
        new Thread(new GoogleTransRunnable(this, text)).start();
    }

    /**
     * State 0 shows the found word, 2 the not-found placeholder, 1 the sentence. The sound button
     * stays hidden until SoundCheckTask finds the word's sound.
     */
    void drawWordInfo(int state) {
        // Hidden on every redraw so a previous word's sound button never shows for a new word.
        mBtn_sound.setVisibility(View.GONE);
        if (state == 1) {
            wordView.setText(sentence);
            meanView.setText("");
        } else {
            // States 0 and 2 both read word; only state 1 works without it.
            wordView.setText(word.getWord().trim());
            meanView.setText(word.getMean());
        }
        wordInfoPanel.setVisibility(View.VISIBLE);
    }

    void hideWordInfo() {
        wordInfoPanel.setVisibility(View.GONE);
    }

    void playSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            // A failing setDataSource is caught and printed, so the tap just plays nothing.
            // prepareAsync returns at once and PreparedListener is called when the player is
            // ready.
            mediaPlayer.setDataSource(buildSoundUrl(word.getWord()));
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void addWord() {
        new WordDbHelper(this).addWord(word);
    }

    /** Opens the dictionary of the looked-up word over the page. */
    void goWebDic() {
        webView.loadUrl(WebDic.dicUrl(word == null ? sentence : word.getWord(), 2));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        animation.setAnimationListener(new ShowHideRotateListener(this));
        dicContainer.startAnimation(animation);
        // The visibility change keeps the container shown after the slide-in animation ends.
        dicContainer.setVisibility(View.VISIBLE);
    }

    void hideWebDic() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        animation.setAnimationListener(new HideRotateResetListener(this));
        dicContainer.startAnimation(animation);
        dicContainer.setVisibility(View.GONE);
    }

    void copySubtitle() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the text of the line at subtitleId.
        clipboard.setPrimaryClip(ClipData.newPlainText("subtitle", subtitles.get(subtitleId)));
        Toast.makeText(this, R.string.msg_copied, Toast.LENGTH_SHORT).show();
    }

    void shareSubtitle() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, subtitles.get(subtitleId));
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    void pasteMemo() {
        mEt_memo.append(clipboardText());
    }

    void pasteTranslation() {
        mEt_translation.append(clipboardText());
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // No clip or an empty clip gives "", so the paste appends nothing.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns URI or intent items into text, so a paste always appends a
        // string.
        return clip.getItemAt(0).coerceToText(this).toString();
    }

    /** Machine-translates the line with Papago into mEt_translation (PapagoTransCallback). */
    void transPapago() {
        FormBody body = new FormBody.Builder()
                .add("source", "en")
                .add("target", "ko")
                .add("text", subtitles.get(subtitleId))
                .build();
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPJob.php?job_id=papagoTrans");
        // PapagoTransCallback receives the answer for the line that was current when the call was
        // made.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new PapagoTransCallback(this));
    }

    void startTranslator() {
        Intent intent = new Intent(this, TranslateActivity.class);
        // The translator screen receives the current line's text.
        intent.putExtra("KEY_TRANSLATE_SENTENCE", subtitles.get(subtitleId));
        startActivity(intent);
    }

    void showTransList() {
        // "T" selects translations in StudyMemoListActivity; any other value there means memos.
        showList("T");
    }

    void showMemoList() {
        showList("M");
    }

    /**
     * The list screen gets the same user, episode and line ids, so it queries the same line.
     */
    private void showList(String dataType) {
        Intent intent = new Intent(this, StudyMemoListActivity.class);
        intent.putExtra("com.vallador.podenglish.KEY_USER_ID_NO", userId);
        intent.putExtra("com.vallador.podenglish.KEY_EP_ID", epId);
        intent.putExtra("com.vallador.podenglish.KEY_SUBTITLE_ID", subtitleId);
        intent.putExtra("com.vallador.podenglish.KEY_DATA_TYPE", dataType);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_study_memo, menu);
        // Returning true shows the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Saving goes through the same path as any other save and ends in SaveMemoCallback.
            case R.id.action_save:
                saveMemo();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
