package com.brironia.settings.preferences;

/**
 * An activity hosting a SettingPreferenceFragment that takes the clicks its page leaves unhandled.
 */
public interface SettingsHost {
	/**
	 * Return true when the host handled the click itself.
	 */
	boolean onSettingsClick();
}
