/*
 * Runs a listen-and-repeat drill over one episode's expressions, one per ViewPager page. A page's
 * clip plays from a local file or is downloaded first, and the player callbacks onStarted and
 * onStopped drive the rounds. After playbackCount plays the drill pauses for the speaking time and
 * plays up to repeatCount rounds of the page, then advances when auto play is on, or posts a
 * dialog on the last page. The flags stopped, destroyed and audioBusy are shared by these
 * callbacks, the posted runnables and the download thread. Settings reload when the settings
 * screen returns, and the page reached is saved per episode on pause.
 */
package com.vallador.podenglish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.com.DepthPageTransformer;
import com.vallador.podenglish.com.Expression;
import com.vallador.podenglish.lame.AudioStreamPlayer;
import com.vallador.podenglish.lame.PlaybackListener;
import com.vallador.podenglish.view.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ScriptStudyActvity extends AppCompatActivity
					implements View.OnClickListener, PlaybackListener {

	/**
	 * Loaded from DbMaster for studyEpId in onCreate; null or empty means nothing is shown.
	 */
	ArrayList<Expression> expressions;
	Expression currentExpression;

	private final int initialValue = 1;
	private final String advancedCountKey = "KEY_ADVANCED_CNT";

	private ImageButton expRecButton;
	private ImageButton playButton;
	private ImageButton stopButton;
	private ImageButton speakerButton;
	private ImageButton recStopButton;
	Button showMeanButton;

	private LinearLayout detailContainer;
	private RelativeLayout recController;
	TextView progressText;
	CircularProgressBar circleProgress;
	TextView messageText;

	ViewPager pager;
	private ScriptPagerAdapter pagerAdapter;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

	private String lastPageIndexPrefix = "study_last_page_index_";

	/**
	 * Wait before each clip play posted by scheduleNextPlay.
	 */
	private int delayMillis = 1000;
	/**
	 * repeatCount is how many rounds a page gets; repeatIndex counts finished rounds on the
	 * current page.
	 */
	private int repeatCount = 1;
	int repeatIndex = 0;

	boolean autoPlay = true;
	boolean showMean = true;

	/**
	 * Set by stopPlayback and cleared by resetRepeat or the Play button; while set, finished clips
	 * and downloads start nothing new.
	 */
	boolean stopped = false;

	/**
	 * Pause after a round in which the learner speaks; stored in seconds and scaled by
	 * loadPreferences.
	 */
	private int speakingTimeMillis = 3000;

	public DbMaster loader;

	/**
	 * Speed passed to the player; loadPreferences pushes nonzero settings 10 further from zero.
	 */
	private int playbackRate = 0;

	/**
	 * Clip plays per round, counted by playedCount.
	 */
	private int playbackCount = 2;

	private int expTextSize = 0;
	private int tranTextSize = 0;

	private boolean repeatStartSound = true;

	/**
	 * Created on first use in playAudio and reused for every later clip.
	 */
	AudioStreamPlayer audioPlayer;



	int playedCount = 0;

	/**
	 * Set in onDestroy so that late downloads and posted plays do nothing.
	 */
	boolean destroyed = false;

	boolean recordVisible = false;
	boolean recordPanelOpen = false;

	private int advancedCount = 0;

	Mp3Recorder recordingHelper;

	/**
	 * Used when the intent has no extras; extras without the key give -1.
	 */
	private int studyEpId = 3190;

	private int lastPageIndex = 0;

	/**
	 * Shows a 1-based count and a percentage: position 2 of 8 expressions gives "3/8" and 37.5.
	 */
	void updateProgress(int position){
		if(progressText != null && circleProgress != null){
			int current = position + 1;
			progressText.setText(current + "/" + expressions.size());
			circleProgress.setProgress(current / (expressions.size() * 1.0F) * 100.0F);
		}
	}

	void resetRepeat(){
		repeatIndex = 0;
		playedCount = 0;
		stopped = false;
		setMeanVisible(showMean);
	}

	/**
	 * A new page: shows its position and starts its rounds afresh.
	 */
	final void updateCurrentPosition(int position){
		updateProgress(position);
		resetRepeat();
	}

	/**
	 * After currentExpression changed: the speaker is enabled only when the expression has a
	 * recording.
	 */
	final void updateSpeakerButton(){
		speakerButton.setEnabled(getRecordingFile().exists());
	}

	/**
	 * Shows or hides the meaning on every page the pager holds, not only the current one.
	 */
	final void setAllMeansVisible(boolean visible){
		for(int i = 0; i < pagerAdapter.fragments.size(); i++){
			((ScriptRepeatFragment)pagerAdapter.fragments.valueAt(i)).setMeanVisible(visible);
		}
	}

	/**
	 * The beep before the next round, when the start sound is on.
	 */
	final void semiAutoBeep(){
		if(repeatStartSound)
			new BeepRunnable(this).run();
	}

	/**
	 * Called on the download thread; the clip is played on the main thread, unless the drill was
	 * stopped or closed meanwhile (as playExpression checks).
	 */
	final void onSoundDownloaded(String path){
		runOnUiThread(() -> {
			if(!destroyed && !stopped)
				playAudio(path);
		});
	}

	/**
	 * A request that arrives while a clip plays (audioBusy is set between onStarted and onStopped)
	 * is dropped, not queued.
	 */
	private void playAudio(String audioFilePath) {

		if(audioBusy)
			return;

		try {
			if (audioPlayer == null) {
				audioPlayer = new AudioStreamPlayer();

				audioPlayer.setListener(this);
			} else {
				// Stop the previous playback
				audioPlayer.stop();
			}

			audioPlayer.setSource(audioFilePath);
			audioPlayer.setSpeed(playbackRate);
			audioPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Touches only the current page's fragment; when getFragment returns null, nothing changes.
	 */
	private void setMeanVisible(boolean visible){

		ScriptRepeatFragment frag = (ScriptRepeatFragment)pagerAdapter.getFragment(pager.getCurrentItem());

		Log.d(logTag, "showMean : " + visible + "/" + frag);

		if(frag != null){
			frag.setMeanVisible(visible);
		}
	}

	/**
	 * With auto play off the Play button always shows, since each play is started by hand.
	 */
	private void updatePlayButtons(boolean playing){
		if(!autoPlay){
			playButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.GONE);
		}else{
			if(playing){
				playButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
			}else{
				playButton.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the toggles and the saved page from the private "myPre" store, and the settings-screen
	 * values from the default store. Those values are kept as strings and go through
	 * Integer.parseInt, so a non-numeric value throws.
	 */
	private void loadPreferences(){

		autoPlay = prefs.getBoolean("KEY_IS_STUDY_AUTO_PLAY", false);
		showMean = prefs.getBoolean("KEY_IS_SHOW_MEAN", true);

		lastPageIndex = prefs.getInt(lastPageIndexPrefix + studyEpId, 0);

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

		repeatCount = Integer.parseInt(sharedPref.getString("key_listen_repeat_count", "1"));
		playbackRate = Integer.parseInt(sharedPref.getString("key_playback_rate", "0"));
		playbackCount = Integer.parseInt(sharedPref.getString("key_playback_count", "2"));
		speakingTimeMillis = Integer.parseInt(sharedPref.getString("key_speaking_time", "3"));

		repeatStartSound = sharedPref.getBoolean("key_repeat_start_sound", true);


		Log.d(logTag, "getSaveVar " + sharedPref.getInt("key_exp_text_size", 30) + "/" +
							  	sharedPref.getInt("key_tran_text_size", 30));


		expTextSize = sharedPref.getInt("key_exp_text_size", 30);
		tranTextSize = sharedPref.getInt("key_tran_text_size", 30);

		// Example: a rate setting of 5 becomes 15, -3 becomes -13, and 0 stays 0.
		if(playbackRate > 0)
			playbackRate += 10;
		else if(playbackRate < 0)
			playbackRate -= 10;

		// Seconds to milliseconds: the default "3" gives 3000. The value is reread from
		// preferences first, so repeated calls don't compound.
		speakingTimeMillis *= 1000;
	}

	/**
	 * Restores the saved page and posts its first play after delayMillis; with no expressions it
	 * only shows a toast.
	 */
	private void showCurrentPage(){
		if(expressions == null || expressions.size() == 0){
            Toast.makeText(this, R.string.msg_no_result, Toast.LENGTH_SHORT).show();
            return;
        }

		// A saved index outside the list, for example 12 in a 10-item episode, falls back to the
		// first page.
		if(lastPageIndex >= expressions.size() || lastPageIndex < 0)
			lastPageIndex = 0;

		currentExpression = expressions.get(lastPageIndex);

		pager.setCurrentItem(lastPageIndex);

		setMeanVisible(showMean);
		applyTextSizes();

		if(autoPlay)
			updatePlayButtons(true);

		scheduleNextPlay();
	}

	private void stopPlayback(){
        // The flag is set before the player stops, so an onStopped arriving afterwards schedules
        // nothing.
        stopped = true;

        if(audioPlayer != null)
            audioPlayer.stop();

		updatePlayButtons(false);
	}

    /**
     * Slides the recorder out and the details back in, refreshes the speaker button from the
     * recording file, and ends a recording still in progress.
     */
    final void hideRecordPanel(){
        Animation anim;
        anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        recController.setAnimation(anim);
        recController.setVisibility(View.INVISIBLE);
        recordVisible = true;

        File recordingFile = getRecordingFile();

        if(recordingFile.exists()){
            speakerButton.setEnabled(true);
        }else{
            speakerButton.setEnabled(false);
        }

        anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        detailContainer.setAnimation(anim);
        detailContainer.setVisibility(View.VISIBLE);

        recordPanelOpen = false;

        if(recordingHelper == null)
            return;

        if(recordingHelper.isRecording()){
            recordingHelper.stop();
        }
    }

	/**
	 * Plays the current clip from the local cache, or enqueues a download whose callback gets the
	 * target file; onSoundDownloaded then plays it if the drill is still running.
	 */
	final void playExpression() {

		if(!destroyed && !stopped){

			File expNatFile = new File(Main.hiddenStoragePath + "/expnat" + currentExpression.expId + ".mp3");

			if(expNatFile.exists()){
                try {
                    playAudio(expNatFile.getAbsolutePath());
                }catch(Exception e){
                    e.printStackTrace();
                }
			}else{
                String url = Constants.serverUrl("https://api.example/voapod/rest/GMPExpSound.php?m=") + currentExpression.expId + "&p=YOUR_API_PASSWORD";

                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                Call call = client.newCall(request);

                call.enqueue(new SoundDownloadCallback(this, expNatFile));
            }
		}
	}

	/**
	 * Every delayed step of the drill is posted on this handler.
	 */
	Handler handler = new PlaySoundHandler(this);

	final void scheduleNextPlay(){
		Runnable delayedPlay = new DelayedPlayRunnable(this);
		handler.postDelayed(delayedPlay, delayMillis);
	}

	final void applyTextSizes(){
		ScriptRepeatFragment frag = (ScriptRepeatFragment)pagerAdapter.getFragment(pager.getCurrentItem());

		if(frag != null){
			frag.setTextSizes(expTextSize, tranTextSize);
		}
	}

	/**
	 * Depends on currentExpression, so call it only once a page is shown.
	 */
	final File getRecordingFile(){
        return new File(Main.hiddenStoragePath + "/exprec" + currentExpression.expId + ".mp3");
    }

    public final int getExpTextSize(){
        return expTextSize;
    }

	public final int getTranTextSize(){
		return tranTextSize;
	}

	public final boolean isShowMean(){
		return showMean;
	}

	/**
	 * True between onStarted and onStopped; playAudio refuses new clips meanwhile.
	 */
	boolean audioBusy = false;

	@Override
	public final void onStarted() {
		// Each start counts toward playbackCount for the current round.
		playedCount++;

		audioBusy = true;
	}

	@Override
	public final void onStopped() {
		// Playback stopped, play the next chunk

		audioBusy = false;

		if(stopped)
			return;

		// Example with playbackCount 2 and repeatCount 2 on a middle page. The first stop posts a
		// second play. The second stop posts a beep after 500 ms, raises repeatIndex to 1 and
		// replays the page after the speaking time. After two more plays repeatIndex reaches 2
		// and, with auto play on, the page advances.
		if(playedCount < playbackCount){
			scheduleNextPlay();
		}else{
			if(stopped)
				return;

			if(repeatStartSound){
				Runnable pauseBeep = new BeepRunnable(this);
				handler.postDelayed(pauseBeep, 500L);
			}

			// On the last page the dialog follows the first full round, without further rounds.
			if(pager.getCurrentItem() == expressions.size() - 1) {

                Runnable showDialog = new ShowDialogRunnable(this);
							handler.postDelayed(showDialog, speakingTimeMillis);
            }else{
                repeatIndex++;
                if(repeatIndex < repeatCount){
                    playedCount = 0;
                    Runnable nextPlay = new AutoPlayRunnable(this);
                    handler.postDelayed(nextPlay, speakingTimeMillis);
                }else{
                    if(autoPlay){
                        Runnable nextPage = new AutoPageRunnable(this);
												handler.postDelayed(nextPage, speakingTimeMillis);
                    }
                }
            }
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the settings screen opened from the menu. onPause saved the current
        // page when that screen opened, so loadPreferences reads it back and showCurrentPage
        // resumes there with the new settings.
        if (requestCode == 1) {
			loadPreferences();
			showCurrentPage();
		}
	}

	@Override
    public void onBackPressed() {
        // Back closes an open record panel before it leaves the activity.
        if(recordPanelOpen){
        	hideRecordPanel();
        }else {
            super.onBackPressed();
        }
    }

	@Override
	public void onClick(View view) {

		switch(view.getId()) {
			case R.id.btn_expRec:

				if(recordVisible){
					recordVisible = false;
					Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
					detailContainer.setAnimation(out);
					detailContainer.setVisibility(View.GONE);
				}

				Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);

				anim.setAnimationListener(new MeanAnimationEndListener(this));

				recController.setAnimation(anim);
				recController.setVisibility(View.VISIBLE);
				break;

			case R.id.btn_stop:
				stopPlayback();
				break;
			case R.id.btn_recStop:
				hideRecordPanel();
				break;
			case R.id.btn_play:
                // Clearing stopped and playedCount lets a full round start again after a stop.
                stopped = false;
                playedCount = 0;

				playExpression();

				if(autoPlay)
					updatePlayButtons(true);
				break;
			case R.id.btn_speker:
				// The drill stops first, so the recording is not counted as one of its plays;
				// Play starts it again.
				stopPlayback();
				playAudio(getRecordingFile().getAbsolutePath());

				break;
		}
	}


	String logTag = "ScriptStudyActvity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that it applies to the
		// inflated views.
		setTheme(R.style.StudyThemeLight);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script_study_actvity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setTitle("");


		Bundle b = getIntent().getExtras();
		if(b != null){
			studyEpId = b.getInt("KEY_STUDY_EP_ID", -1);
		}

		pagerAdapter = new ScriptPagerAdapter(this, getSupportFragmentManager());

		pager = (ViewPager)findViewById(R.id.pager);
		pager.setPageTransformer(true, new DepthPageTransformer());
		pager.addOnPageChangeListener(new ScriptPageChangeListener(this));

		loader = new DbMaster(this);

		// prefs must exist before loadPreferences below reads from it.
		prefs = this.getSharedPreferences("myPre", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		lastPageIndex = prefs.getInt(lastPageIndexPrefix + studyEpId, 0);

		loadPreferences();

		advancedCount = prefs.getInt(advancedCountKey, 0);

        detailContainer = (LinearLayout)findViewById(R.id.detailCon);

        expRecButton = (ImageButton)findViewById(R.id.btn_expRec);
        playButton = (ImageButton)findViewById(R.id.btn_play);
        stopButton = (ImageButton)findViewById(R.id.btn_stop);
        speakerButton = (ImageButton)findViewById(R.id.btn_speker);
        showMeanButton = (Button) findViewById(R.id.btn_showMean);

		showMeanButton.setOnTouchListener(new RecordTouchListener(this));

        recController = (RelativeLayout)findViewById(R.id.recController);
        recStopButton = (ImageButton)findViewById(R.id.btn_recStop);
        messageText = (TextView)findViewById(R.id.tv_msg);

        circleProgress = (CircularProgressBar)findViewById(R.id.circleProgress);
        progressText = (TextView)findViewById(R.id.tv_progress);

        expRecButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        recStopButton.setOnClickListener(this);

        SwitchButton autoBtn = (SwitchButton)findViewById(R.id.cbx_auto);
		SwitchButton meanBtn = (SwitchButton)findViewById(R.id.cbx_shwoMean);

		autoBtn.setChecked(autoPlay);
		meanBtn.setChecked(showMean);

		autoBtn.setOnCheckedChangeListener(new AutoPlayCheckListener(this));
		meanBtn.setOnCheckedChangeListener(new ShowMeanCheckListener(this));

				// The separate show-meaning button appears only while meanings are hidden.
				showMeanButton.setVisibility(showMean ? View.GONE : View.VISIBLE);

		ImageView iv = (ImageView) findViewById(R.id.iv_mic);
		// Set the Animation Drawable as the background resource
		// for the ImageView and store it in a local variable:
		iv.setBackgroundResource(R.drawable.rec_mic_animation);
		AnimationDrawable recAnimation = (AnimationDrawable) iv.getBackground();
		// Use the AnimationDrawable class's start() method to start the animation:
		recAnimation.start();

		boolean checkSwipAlert = prefs.getBoolean("KEY_CHECK_SWIP_ALERT", false);

		// The swipe hint keeps appearing on each launch until KEY_CHECK_SWIP_ALERT is true in this
		// store.
		if(!checkSwipAlert){
			Snackbar.make(detailContainer, "화면을 좌우로 스와이프하여 이동할 수 있습니다", Snackbar.LENGTH_INDEFINITE)
											.setAction(android.R.string.ok, new SwipeAlertClickListener(this))
											.show();
		}

		recordingHelper = new Mp3Recorder();
        recordingHelper.setHandler(new ErrorMessageHandler(this));

		expressions = loader.loadExpressions(studyEpId);

		// The adapter is attached only when the episode has expressions; otherwise showCurrentPage
		// just shows the no-result toast.
		if(expressions != null && expressions.size() != 0) {
			pagerAdapter = new ScriptPagerAdapter(this, getSupportFragmentManager());
			pager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();

			currentExpression = expressions.get(0);
		}

		showCurrentPage();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_study_repeat, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

        if(audioPlayer != null) {
            audioPlayer.stop();
        }

        // A recording still running ends here, which closes its file and frees the microphone.
        recordingHelper.stop();

		// From here on, playExpression and onSoundDownloaded start nothing.
		destroyed = true;
	}

	@Override
    public boolean onOptionsItemSelected(final MenuItem item){
		final int id = item.getItemId();

		switch(id){
			case android.R.id.home:
				// Up finishes directly when exactly one back-stack entry exists; otherwise it goes
				// through onBackPressed, which closes the record panel first.
				if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
					finish();
				} else {
					onBackPressed();
				}
				break;
			case R.id.action_settings:

				Intent intent = new Intent(this, SettingsStudyActivity.class);


				// Code 1 ties the result to the reload in onActivityResult.
				startActivityForResult(intent, 1);
				break;
		}



		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Saved per episode, for example under "study_last_page_index_42" for episode 42, and read
		// back in onCreate and loadPreferences.
		prefsEditor.putInt(lastPageIndexPrefix + studyEpId,
                                        pager.getCurrentItem()).apply();
        // Leaving the screen halts the drill; Play has to start it again.
        stopPlayback();
	}
}
