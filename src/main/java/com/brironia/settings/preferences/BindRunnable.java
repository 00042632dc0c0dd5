package com.brironia.settings.preferences;

/**
 * Posted once the list exists: lets the list take focus.
 */
final class BindRunnable implements Runnable {
	final SettingPreferenceFragment fragment;

	BindRunnable(SettingPreferenceFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		// The list may not exist when this runs; then nothing happens.
		if (fragment.listView != null) {
			fragment.listView.focusableViewAvailable(fragment.listView);
		}
	}
}
