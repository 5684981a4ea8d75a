package com.vallador.podenglish;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.GsonBuilder;
import com.vallador.podenglish.com.AccountPref;
import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.com.GoogleTranslateHelper;
import com.vallador.podenglish.com.SnappingLinearLayoutManager;
import com.vallador.podenglish.com.Subtitle;
import com.vallador.podenglish.com.Word;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plays a YouTube episode (video id in KEY_VIDEO_PATH) above its subtitle list, which follows the
 * video, with the same word lookup panel as the audio player. Parsed subtitles are cached in
 * Main.storagePath.
 */
public class ValladorYouTubePlayer extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener, View.OnClickListener {
    Context context;
    AccountPref accountPref;
    Handler handler;
    String targetLanguage;
    String scriptId;
    String videoPath;

    YouTubePlayer youTubePlayer;
    int playState;
    private Timer syncTimer;

    ArrayList<Subtitle> subtitles = new ArrayList<>();
    ArrayList<Subtitle> parsedSubtitles = new ArrayList<>();
    RecyclerView subtitleList;
    YouTubeSubtitleAdapter subtitleAdapter;
    int lastSubtitleIndex = -1;
    int subtitleCursor = 0;
    int replayEndTime = -1;
    boolean replayPending = false;

    Word currentWord;
    String currentSentence;
    MediaPlayer mediaPlayer;
    LinearLayout wordInfoPanel;
    TextView wordView;
    TextView meanView;
    TextView sentenceView;
    Button translateButton;
    ImageButton soundButton;

    static Integer[] findSpaceIndexes(String text) {
        return ExoPlayer.findSpaceIndexes(text);
    }

    static String buildSoundUrl(String word) {
        return ExoPlayer.soundUrlFor(word);
    }

    String subtitleFileName() {
        return "epst_" + scriptId + ".json";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        context = this;
        accountPref = new AccountPref(this);
        handler = new PlayerMessageHandler(this);
        videoPath = getIntent().getStringExtra("KEY_VIDEO_PATH");
        scriptId = getIntent().getStringExtra("KEY_SCRIPT_ID");
        setTitle(getIntent().getStringExtra("KEY_VIDEO_TITLE"));
        targetLanguage = PreferenceManager.getDefaultSharedPreferences(this).getString(
                getString(R.string.pref_key_target_language), Locale.getDefault().getLanguage());

        subtitleList = (RecyclerView) findViewById(R.id.list);
        subtitleList.setLayoutManager(new SnappingLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        wordInfoPanel = (LinearLayout) findViewById(R.id.wordInfoPannel);
        wordView = (TextView) findViewById(R.id.tv_word);
        meanView = (TextView) findViewById(R.id.tv_mean);
        sentenceView = (TextView) findViewById(R.id.tv_sentence);
        translateButton = (Button) findViewById(R.id.btn_translate);
        soundButton = (ImageButton) findViewById(R.id.btn_sound);
        wordView.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_addWord).setOnClickListener(this);
        findViewById(R.id.btn_closeDic).setOnClickListener(this);

        ((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize(getString(R.string.youtube_api_key), this);

        loadScript();
    }

    /**
     * Shows the cached subtitles, or downloads them (YouTubeSubtitleCallback).
     */
    private void loadScript() {
        File cache = new File(Main.storagePath, subtitleFileName());
        if (cache.exists()) {
            try {
                FileInputStream in = new FileInputStream(cache);
                parsedSubtitles = new GsonBuilder().create().fromJson(GoogleTranslateHelper.convertStreamToString(in),
                        new PlayerSubtitleListTypeToken(this).getType());
                in.close();
                refreshSubtitleList();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = Constants.serverUrl("https://api.podapp.example/voapod/rest/EPEpisodSubtitleV2.php?ei=" + scriptId + "&sc=dd");
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new YouTubeSubtitleCallback(this));
    }

    /**
     * Parses the downloaded script with ExoPlayer's parsing into parsedSubtitles and caches the
     * result.
     */
    void loadSubtitles() {
        if (subtitles == null || subtitles.isEmpty() || TextUtils.isEmpty(subtitles.get(0).subtitle)) {
            return;
        }
        parsedSubtitles = new ArrayList<>();
        ExoPlayer.parseSubtitles(subtitles.get(0).subtitle, subtitles.get(0).pre_time, parsedSubtitles);
        new SaveSubtitlesTask(this).execute();
    }

    void refreshSubtitleList() {
        subtitleAdapter = new YouTubeSubtitleAdapter(this);
        subtitleList.setAdapter(subtitleAdapter);
    }

    void startSyncTimer() {
        cancelSyncTimer();
        syncTimer = new Timer();
        syncTimer.schedule(new SubtitleTimerTask(this), 0, 1000);
    }

    void cancelSyncTimer() {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
    }

    /**
     * Looks the tapped word up: on a worker thread for Korean or no target language, else in
     * GTranslateActivity, showing the word at once.
     */
    void showWordInfo(String text) {
        if (TextUtils.isEmpty(targetLanguage) || targetLanguage.equals("ko")) {
            new Thread(new TranslateWordRunnable(this, text)).start();
        } else {
            Intent intent = new Intent(context, GTranslateActivity.class);
            intent.putExtra("KEY_SEARCH_WORD", text);
            startActivityForResult(intent, 101);
            currentWord = new Word(text, null, null, null);
            new YouTubeUrlCheckTask(this).execute(text);
            showWordInfo(0);
        }
    }

    /**
     * Modes 0 and 2 show the word and its meaning, any other mode currentSentence with the
     * translate button.
     */
    void showWordInfo(int mode) {
        if (mode == 0 || mode == 2) {
            soundButton.setVisibility(View.GONE);
            wordView.setText(currentWord.getWord().trim());
            meanView.setText(currentWord.getMean());
            wordView.setVisibility(View.VISIBLE);
            meanView.setVisibility(View.VISIBLE);
            sentenceView.setVisibility(View.GONE);
            translateButton.setVisibility(View.GONE);
        } else {
            wordView.setVisibility(View.GONE);
            meanView.setVisibility(View.GONE);
            sentenceView.setText(currentSentence);
            sentenceView.setVisibility(View.VISIBLE);
            translateButton.setVisibility(View.VISIBLE);
        }
        wordInfoPanel.setVisibility(View.VISIBLE);
    }

    void hideWordInfo() {
        wordInfoPanel.setVisibility(View.GONE);
    }

    ArrayList<String> getSubtitleTexts() {
        ArrayList<String> texts = new ArrayList<>();
        for (Subtitle subtitle : parsedSubtitles) {
            texts.add(subtitle.subtitle);
        }
        return texts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_word:
            case R.id.btn_search: {
                Intent intent;
                if (TextUtils.isEmpty(targetLanguage) || targetLanguage.equals("ko")) {
                    intent = new Intent(context, WebDic.class);
                    intent.putExtra("search_word", wordView.getText().toString());
                } else {
                    intent = new Intent(context, GTranslateActivity.class);
                    intent.putExtra("KEY_SEARCH_WORD", wordView.getText().toString());
                }
                startActivity(intent);
                break;
            }
            case R.id.btn_sound:
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(buildSoundUrl(currentWord.getWord()));
                    mediaPlayer.setOnPreparedListener(new YouTubeMediaPreparedListener(this));
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_addWord:
                new WordTalkSender(context).sendWord(currentWord);
                break;
            case R.id.btn_translate: {
                Intent intent = new Intent(context, TranslateActivity.class);
                intent.putExtra("KEY_TRANSLATE_SENTENCE", currentSentence);
                startActivity(intent);
                break;
            }
            case R.id.btn_closeDic:
                hideWordInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            meanView.setText(data.getStringExtra("KEY_TRANS_DATA"));
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;
        player.setPlaybackEventListener(new PlaybackStateListener(this));
        player.setPlayerStateChangeListener(new VideoStateListener(this));
        if (!wasRestored) {
            player.loadVideo(videoPath);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, R.string.msg_youtube_init_fail, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelSyncTimer();
    }
}
