/*
 * Shows a script document in a WebView and turns text the user selects or copies into a word
 * lookup shown in a sliding panel. Touches on the WebView go through a GestureDetector to the
 * injected selection script. The script reports selections back through
 * TextSelectionJavascriptInterface to tsjiSelectionChanged, which either starts a WordLookupTask
 * on a worker thread or opens a translation screen. Background results come back as messages to
 * WebViewerHandler, which calls showResult; copying text to the clipboard takes the same path with
 * message 4. selectedWord, currentWord and longPressed are shared with these helper classes, and
 * scrolling hides the panel.
 */
package com.vallador.podenglish;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.com.TextSelectionJavascriptInterface;
import com.vallador.podenglish.com.TextSelectionJavascriptInterfaceListener;
import com.vallador.podenglish.com.Word;
import com.vallador.podenglish.view.ObservableNestedScrollView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewerFragment extends Fragment implements ClipboardManager.OnPrimaryClipChangedListener, View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnScrollChangedListener, TextSelectionJavascriptInterfaceListener {

    ProgressBar progressBar;
    WebView webView;
    LinearLayout wordPanel;
    TextView wordView;
    TextView meanView;
    TextView sentenceView;
    ImageButton soundButton;
    ImageButton searchButton;
    ImageButton addWordButton;
    Button translateButton;

    ClipboardManager clipboardManager;

    /**
     * Read in onCreateView from the default preferences, falling back to the device language.
     * Empty or "ko" selects the dictionary lookup path; any other value selects the translation
     * path.
     */
    String targetLanguage;
    /**
     * At most one player is held. onClick releases the previous one before playing a new sound,
     * and onDestroyView releases it.
     */
    MediaPlayer mediaPlayer;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ObservableNestedScrollView scrollView;
    /**
     * These are the modes for showResult; WebViewerHandler passes them too.
     */
    static final int MODE_RESULT = 0;
    static final int MODE_CLIPBOARD = 1;
    static final int MODE_NOT_FOUND = 2;

    Context context;
    /**
     * Replaced in onCreate by the value passed to newInstance, which can be null.
     */
    String viewerMode = "PODCAST";
    protected TextSelectionJavascriptInterface jsInterface = null;

    private String scriptId=null;
    private String scriptTitle=null;
    private String scriptFile=null;
    private String lastQuery = null;
    private boolean useAppCache = false;

    /**
     * The arguments go into a Bundle so they survive the fragment being recreated; onCreate reads
     * them back under the same keys.
     */
    public static WebViewerFragment newInstance(String viewerMode, String scriptId, String scriptTitle, String scriptFile) {
        WebViewerFragment fragment = new WebViewerFragment();
        Bundle args = new Bundle();
        args.putString("key_viewer_mode", viewerMode);
        args.putString("key_script_id", scriptId);
        args.putString("key_script_title", scriptTitle);
        args.putString("key_script_file", scriptFile);
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewerFragment() {

    }


    /**
     * Set in onCreateView to a WebViewerHandler. WordLookupTask posts its results through it from
     * a worker thread so that showResult runs on the main thread.
     */
    Handler handler = null;
    /**
     * Holds either the selection cut at its first apostrophe or the copied clipboard text.
     * MODE_CLIPBOARD displays it, and a not-found result reuses it as the word.
     */
    String selectedWord = null;
    /**
     * WordLookupTask writes this on its worker thread; the main thread reads it after the handler
     * message arrives.
     */
    Word currentWord = null;

    void hideWordPanel()
    {
        // The panel only animates out when visible, so repeated calls from scroll events do
        // nothing once it is hidden.
        if(wordPanel.getVisibility() == View.VISIBLE)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_top);
            wordPanel.setAnimation(animation);
            wordPanel.setVisibility(View.GONE);
        }
    }

    void showResult(int mode)
    {
        // MODE_RESULT and MODE_NOT_FOUND show word and meaning and hide the sentence row.
        // MODE_CLIPBOARD shows the copied text with a translate button instead. The sound button
        // starts hidden and is shown only when WebViewerSoundCheckTask finds a sound.
        if(mode == MODE_RESULT || mode == MODE_NOT_FOUND)
        {
            try {
                // 사운드 존재 체크 시작
                soundButton.setVisibility(View.GONE);

                wordView.setText(currentWord.getWord().trim());
                meanView.setText(currentWord.getMean());

                wordView.setVisibility(View.VISIBLE);
                meanView.setVisibility(View.VISIBLE);

                sentenceView.setVisibility(View.GONE);
                translateButton.setVisibility(View.GONE);
            } catch (Exception e) {
                // Failures such as a null currentWord are printed, and the panel still slides in
                // with whatever text it held.
                e.printStackTrace();
            }
        } else {
            wordView.setText("");
            meanView.setText("");

            wordView.setVisibility(View.GONE);
            meanView.setVisibility(View.GONE);
            sentenceView.setVisibility(View.VISIBLE);
            translateButton.setVisibility(View.VISIBLE);

            sentenceView.setText(selectedWord);
        }

        // Hiding before showing replays the slide-in animation even when the panel was already
        // visible.
        hideWordPanel();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_slide_in_top);
        wordPanel.setAnimation(animation);
        wordPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The scroll deltas are ignored; any scroll hides the panel.
     */
    private void hideOnScroll(int dx, int dy)
    {
        hideWordPanel();
    }

    /**
     * Lowercases the word before appending it; for example, "Apple" gives SOUND_URL + "apple". The
     * same URL is used both to check for the sound and to play it.
     */
    static String soundUrl(String word) {
        return Constants.SOUND_URL + word.toLowerCase();
    }

    private void openSearch()
    {
        // Searches the text currently shown in wordView, not selectedWord.
        String word = wordView.getText().toString();
        Intent intent = null;
        String key = null;
        // Uses the same language rule as tsjiSelectionChanged, with a different extra key for each
        // activity.
        if(TextUtils.isEmpty(targetLanguage) || targetLanguage.equals("ko")) {
            intent = new Intent(context, WebDic.class);
            key = "search_word";
        } else {
            intent = new Intent(context, GTranslateActivity.class);
            key = "KEY_SEARCH_WORD";
        }
        intent.putExtra(key, word);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("WebViewerFragment", "REQ_TRANSLATE_ACTIVITY " + requestCode + "/" + resultCode);
        // Request 101 is the GTranslateActivity started from tsjiSelectionChanged. Its returned
        // text replaces the meaning in the panel; an empty result leaves the meaning unchanged.
        if(requestCode == 101 && resultCode == Activity.RESULT_OK)
        {
            String transData = data.getStringExtra("KEY_TRANS_DATA");
            if(!TextUtils.isEmpty(transData))
                meanView.setText(transData);
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);

        // Hides Main's search while the viewer is attached. The cast requires the host activity to
        // be Main.
        Main main = (Main)getActivity();
        main.setSearchVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addWord:
                // Saves the word and meaning currently shown in the panel.
                new WordDbHelper(context).addWord(currentWord);
                break;
            case R.id.btn_search:
                openSearch();
                break;
            case R.id.btn_sound: {
                // Any earlier player is stopped and released so that only one sound plays. The new
                // player prepares asynchronously and MediaPreparedListener starts it, so a slow
                // network does not block the main thread.
                String word = currentWord.getWord();
                if(mediaPlayer != null) {
                    if(mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if(mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(soundUrl(word));
                    mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    // A failed setDataSource or prepare is printed, and no sound plays.
                    e.printStackTrace();
                }
                break;
            }
            case R.id.btn_translate: {
                // Sends the shown sentence, which is the copied text, to TranslateActivity without
                // waiting for a result.
                String sentence = sentenceView.getText().toString();
                Intent intent = new Intent(context, TranslateActivity.class);
                intent.putExtra("KEY_TRANSLATE_SENTENCE", sentence);
                startActivity(intent);
                break;
            }
            case R.id.tv_word:
                openSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            viewerMode = getArguments().getString("key_viewer_mode");
            scriptId = getArguments().getString("key_script_id");
            scriptTitle = getArguments().getString("key_script_title");
            scriptFile = getArguments().getString("key_script_file");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_viewer, container, false);
        // The context is the host activity and is set only here, so code that uses it needs the
        // view created first.
        context = getActivity();
        prefs = getActivity().getSharedPreferences("myPre", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        webView = (WebView)view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on both for the injected selection script and for the javascript:
        // URLs the gesture listener loads.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDisplayZoomControls(false);

        if(useAppCache){
            settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            context.getCacheDir().getAbsolutePath();
        }

        // The interface is registered before loadUrl so the loaded page can call back into this
        // fragment through it.
        webView.setWebViewClient(new WebViewerClient(this));
        webView.setWebChromeClient(new WebViewerChromeClient(this));

        jsInterface = new TextSelectionJavascriptInterface(context, this);
        webView.addJavascriptInterface(jsInterface, jsInterface.getInterfaceName());

        webView.setOnTouchListener(this);
        // scriptFile is the URL passed to newInstance.
        webView.loadUrl(scriptFile);

        scrollView = (ObservableNestedScrollView)view.findViewById(R.id.scrollView);
        // Any scroll of the surrounding scroll view hides the word panel.
        scrollView.setScrollListener((dx, dy) -> hideOnScroll(dx, dy));

        targetLanguage = PreferenceManager.getDefaultSharedPreferences(context).getString(getString(R.string.pref_key_target_language), Locale.getDefault().getLanguage());
        clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);

        wordPanel = (LinearLayout)view.findViewById(R.id.wordInfoPannel);
        wordView = (TextView)view.findViewById(R.id.tv_word);
        meanView = (TextView)view.findViewById(R.id.tv_mean);
        sentenceView = (TextView)view.findViewById(R.id.tv_sentence);
        translateButton = (Button) view.findViewById(R.id.btn_translate);
        soundButton = (ImageButton)view.findViewById(R.id.btn_sound);
        searchButton = (ImageButton)view.findViewById(R.id.btn_search);
        addWordButton = (ImageButton)view.findViewById(R.id.btn_addWord);

        wordView.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        addWordButton.setOnClickListener(this);

        Main main = (Main) getActivity();
        main.setTitle(scriptTitle);

        // The help counter rises once per view creation until it reaches 4, for example 3 becomes
        // 4, and then it stays at 4.
        if(Main.prefs.getInt("key_translate_help_show_cnt", 0) < 4) {
            int cnt = Main.prefs.getInt("key_translate_help_show_cnt", 0);
            cnt++;

            Main.prefs.edit().putInt("key_translate_help_show_cnt", cnt).apply();
        }

        // 복사한 단어 정보 얻기
        handler = new WebViewerHandler(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView adds the listener again when the viewer comes back from the back stack.
        clipboardManager.removePrimaryClipChangedListener(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);

        // After the viewer detaches, each of the three list fragments that is still visible is
        // told it is visible to the user again.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(EPEpisodeListFragment.class.getName());
        if( fragment != null && fragment.isVisible()) {
            fragment.setUserVisibleHint(true);
        }

        fragment = getActivity().getSupportFragmentManager().findFragmentByTag(RecentFragment.class.getName());
        if( fragment != null && fragment.isVisible()) {
            fragment.setUserVisibleHint(true);
        }

        fragment = getActivity().getSupportFragmentManager().findFragmentByTag(FavoriteFragment.class.getName());
        if( fragment != null && fragment.isVisible()) {
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // Only the first clip item is used, and only if it holds text, not a link or content
        // reference. longPressed is cleared so touch starts are forwarded again. Message 4 shows
        // the text in clipboard mode.
        CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
        if (text == null) return;
        selectedWord = text.toString();
        longPressed = false;
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onScrollChanged() {
        hideWordPanel();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the WebView goes to the gesture detector, and the detector's result is
        // returned as the consumed flag.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Set by TouchGestureListener on a long press so that touch starts stop being forwarded. The
     * next single tap or a clipboard change clears it.
     */
    boolean longPressed = false;
    /**
     * Built when the fragment is constructed and fed each touch by onTouch.
     */
    GestureDetector gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
    /**
     * While true, the next single tap is not forwarded to the script; the flag is reset after that
     * tap.
     */
    boolean suppressTap = false;

    // Implementation of TextSelectionJavascriptInterfaceListener
    public void tsjiStartSelectionMode()
    {

    }

    /**
     * The selection-mode and content-width callbacks from the script are accepted and ignored.
     */
    public void tsjiEndSelectionMode()
    {

    }

    @Override
    public void tsjiSetContentWidth(float width)
    {

    }

    public void tsjiSelectionChanged(String range, String word, String handleBounds, String menuBounds)
    {
        Log.d("WebViewerFragment", "tsjiSelectionChanged : " + word + "/" + handleBounds + "/" + menuBounds);
        // A null or blank selection hides the panel instead of looking anything up.
        if(word == null || word.trim().equals("")) {
            hideWordPanel();
            return;
        }

        // Only letters, spaces, commas, straight or curly apostrophes, periods and hyphens pass.
        // For example, "don't" passes, while "café" or "42" hides the panel.
        Pattern pattern = Pattern.compile("^[A-Za-z ,'’.-]+$");
        Matcher matcher = pattern.matcher(word);
        if (!matcher.matches()) {
            hideWordPanel();
            return;
        }

        String lookupText = word;
        // The text is cut at the first straight apostrophe, then at the first curly one, unless it
        // sits at index 0. For example, "John's" becomes "John", while "’tis" stays unchanged.
        int quoteIndex = lookupText.indexOf("'");
        if(quoteIndex != -1 && quoteIndex > 0) {
            lookupText = lookupText.substring(0, quoteIndex);
        }

        quoteIndex = lookupText.indexOf("’");
        if(quoteIndex != -1 && quoteIndex > 0) {
            lookupText = lookupText.substring(0, quoteIndex);
        }

        selectedWord = lookupText;

        // With a Korean or unset target language, the word is looked up on a worker thread and the
        // result arrives through handler. Otherwise GTranslateActivity opens for request 101, and
        // the panel shows the word at once with no meaning until onActivityResult fills it.
        if(TextUtils.isEmpty(targetLanguage) || targetLanguage.equals("ko")) {
            // Word Info Search Start
            Thread thread = new Thread(new WordLookupTask(this,selectedWord));
            thread.start();
        } else {
            // Translate Start
            Intent intent = new Intent(context, GTranslateActivity.class);
            intent.putExtra("KEY_SEARCH_WORD", selectedWord);
            startActivityForResult(intent, 101);
            currentWord = new Word(selectedWord, null, null, null);
            new WebViewerSoundCheckTask(this).execute(new String[]{currentWord.getWord()});

            showResult(MODE_RESULT);
        }
    }

    public void tsjiJSError(String message)
    {

    }
    // End TextSelectionJavascriptInterfaceListener
}
