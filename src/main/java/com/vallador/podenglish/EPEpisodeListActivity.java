package com.vallador.podenglish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Shows the episode list of one feed. The extras feedId, feedTitle, feedUrl and feedImageUrl become
 * the arguments of its EPEpisodeListFragment; the title is the feed's.
 */
public class EPEpisodeListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getIntent().getStringExtra("feedTitle"));

        if (savedInstanceState == null) {
            EPEpisodeListFragment fragment = new EPEpisodeListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment, EPEpisodeListFragment.class.getName()).commit();
        }
    }
}
