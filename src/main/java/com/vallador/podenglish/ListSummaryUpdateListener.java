/*
 * Same logic as ListSummaryChangeListener: the summary becomes the chosen value, or its entry
 * label for list preferences, and the change is always accepted.
 */
package com.vallador.podenglish;

import android.preference.ListPreference;
import android.preference.Preference;

final class ListSummaryUpdateListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // value must be non-null, since toString is called on it.
        String stringValue = value.toString();
        CharSequence summary = stringValue;
        if (preference instanceof ListPreference) {
            ListPreference listPref = (ListPreference) preference;
            int index = listPref.findIndexOfValue(stringValue);
            // Index -1, meaning no entry holds this value, clears the summary to null.
            summary = index >= 0 ? listPref.getEntries()[index] : null;
        }
        preference.setSummary(summary);
        return true;
    }
}
