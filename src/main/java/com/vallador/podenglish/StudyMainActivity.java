package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.vallador.podenglish.com.Study;

/**
 * The study hub: the tabs "My Study" and "Study List" in R.id.content, where the study picker
 * replaces them until a study is chosen.
 */
public class StudyMainActivity extends AppCompatActivity {
    DbMaster dbHelper;
    Context context;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        dbHelper = new DbMaster(this);
        handler = new StudyMainHandler(this);

        if (savedInstanceState == null) {
            showTabs();
        }
    }

    private void showTabs() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, StudyTabFragment.newInstance(), StudyTabFragment.class.getName()).commit();
    }

    /**
     * The chosen study is now current: back to the tabs, where My Study gets its audio.
     */
    void onStudySelected() {
        showTabs();
    }

    /**
     * Fetches the expressions of the current study into the database.
     */
    void downloadScript() {
        Study study = dbHelper.loadCurrentStudy();
        if (study != null) {
            new ScriptDownloadTask(this, this).execute(new String[]{"" + study.epId});
        }
    }

    /**
     * The episode's audio, <Main.hiddenStoragePath>/<epId>.mp3, is ready: its expressions follow
     * (StudyMainHandler, arg2 1) unless they are stored already.
     */
    void loadEpisodeAudio(String epId) {
        int id = Integer.parseInt(epId);
        if (!dbHelper.hasExpressions(id)) {
            handler.sendMessage(handler.obtainMessage(0, id, 1));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
