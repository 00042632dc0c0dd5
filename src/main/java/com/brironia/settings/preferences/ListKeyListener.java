package com.brironia.settings.preferences;

import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;

/**
 * Hands key events on the list to the selected preference, which may use them (e.g. a seek bar).
 */
final class ListKeyListener implements View.OnKeyListener {
	final SettingPreferenceFragment fragment;

	ListKeyListener(SettingPreferenceFragment f) {
		fragment = f;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// With no list or no preference selected, false lets the key go on to normal handling.
		Object selectedItem = fragment.listView == null ? null : fragment.listView.getSelectedItem();
		if (selectedItem instanceof Preference) {
			// The preference's own onKey decides whether the key is consumed.
			return ((Preference) selectedItem).onKey(fragment.listView.getSelectedView(), keyCode, event);
		}
		return false;
	}
}
