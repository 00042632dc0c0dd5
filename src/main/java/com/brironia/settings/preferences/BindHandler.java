package com.brironia.settings.preferences;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 binds the fragment's preference screen to its list (sent when a screen is added after
 * the activity exists).
 */
final class BindHandler extends Handler {
	final SettingPreferenceFragment fragment;

	BindHandler(SettingPreferenceFragment f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1 binds; any other message is dropped.
		if (msg.what == 1) {
			fragment.bindPreferences();
		}
	}
}
