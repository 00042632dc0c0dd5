package com.brironia.settings.preferences;

import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * A click on a preference row of the fragment's screen; PreferenceHelper hands it to the
 * preference manager as that manager's tree-click listener.
 */
public interface PreferenceTreeClickListener {
	/**
	 * Return true when the click is handled, so nothing else acts on it.
	 */
	boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference);
}
