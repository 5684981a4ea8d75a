/*
 * Sets a preference's summary to the newly chosen value, shown as the entry label for list
 * preferences. It accepts every change by returning true.
 */
package com.vallador.podenglish;

import android.preference.ListPreference;
import android.preference.Preference;

final class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // value must be non-null, since toString is called on it.
        String stringValue = value.toString();
        CharSequence summary = stringValue;
        if (preference instanceof ListPreference) {
            ListPreference listPref = (ListPreference) preference;
            int index = listPref.findIndexOfValue(stringValue);
            // A value with no matching entry gives index -1, so the summary is cleared to null.
            summary = index >= 0 ? listPref.getEntries()[index] : null;
        }
        preference.setSummary(summary);
        return true;
    }
}
