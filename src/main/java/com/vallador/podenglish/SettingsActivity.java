/*
 * Shows the settings screen, whose single list preference picks the language that translations are
 * made into. onCreate sets up the toolbar and adds GeneralPreferenceFragment once; the fragment
 * loads the preference XML and gives the language list a listener that writes the chosen entry
 * into its summary.
 */
package com.vallador.podenglish;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.Locale;

/**
 * The app settings: the target language of translations (read by the player and the viewer). The
 * toolbar's back closes the screen.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The navigation listener gets this activity so that tapping the back arrow can close the
        // screen.
        toolbar.setNavigationOnClickListener(new SettingsFinishClickListener(this));
        setTitle(R.string.title_settings);

        // After a recreation the fragment manager restores the fragment by itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content, new GeneralPreferenceFragment()).commit();
        }
    }

    /**
     * The settings list. A list preference shows its chosen entry as its summary.
     */
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_settings);
            ListPreference language = (ListPreference) findPreference(getString(R.string.pref_key_target_language));
            // The same listener serves later changes and the first fill of the summary below.
            Preference.OnPreferenceChangeListener summaryListener = new ListSummaryChangeListener();
            language.setOnPreferenceChangeListener(summaryListener);
            // Calling the listener by hand fills the summary when the screen opens, before any
            // change. The value is the stored one, or the device language code (for example "en")
            // when nothing is stored yet.
            summaryListener.onPreferenceChange(language, PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getString(language.getKey(), Locale.getDefault().getLanguage()));
        }
    }
}
