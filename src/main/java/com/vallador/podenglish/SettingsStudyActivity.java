package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The study drill settings, kept in the default preferences: repeat count, rate, plays, speaking
 * time (strings of ints), the start beep, and the text sizes in px (ints).
 */
public class SettingsStudyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_study);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_study_settings);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new SettingsStudyFinishClickListener(this));

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.content, new StudyPreferenceFragment()).commit();
        }
    }

    public static class StudyPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_study);
            getPreferenceScreen().addPreference(textSize(getActivity(), "key_exp_text_size", R.string.pref_title_exp_text_size));
            getPreferenceScreen().addPreference(textSize(getActivity(), "key_tran_text_size", R.string.pref_title_tran_text_size));
        }

        private static ListPreference textSize(Context context, String key, int title) {
            ListPreference preference = new IntListPreference(context);
            preference.setKey(key);
            preference.setTitle(title);
            preference.setEntries(R.array.pref_text_size_values);
            preference.setEntryValues(R.array.pref_text_size_values);
            preference.setDefaultValue("30");
            preference.setSummary("%s");
            return preference;
        }
    }

    /**
     * A list whose choice is kept as an int, as ScriptStudyActvity reads the text sizes.
     */
    static class IntListPreference extends ListPreference {
        IntListPreference(Context context) {
            super(context);
        }

        @Override
        protected boolean persistString(String value) {
            return persistInt(Integer.parseInt(value));
        }

        /** Both sizes default to 30, as ScriptStudyActvity reads them. */
        @Override
        protected String getPersistedString(String defaultReturnValue) {
            return String.valueOf(getPersistedInt(30));
        }
    }
}
