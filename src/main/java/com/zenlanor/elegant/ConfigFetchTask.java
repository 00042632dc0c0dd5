package com.zenlanor.elegant;

import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.elegant.util.HttpFetcher;

/**
 * Runs on a background pool thread. It replaces the map that getters read on other threads.
 */
final class ConfigFetchTask implements Runnable {

    final ConfigManager owner;

    ConfigFetchTask(ConfigManager configManager) {
        owner = configManager;
    }

    @Override
    public final void run() {
        try {
            // The package name fills the %s, so each app fetches its own config file.
            String urlString = String.format(owner.getConfigUrl(), owner.context.getPackageName());
            String result = HttpFetcher.fetch(urlString);
            // An empty or unusable reply leaves both the cache and the current values untouched.
            if (!TextUtils.isEmpty(result) && owner.parseConfig(result)) {
                owner.preferences.edit().putString(ConfigManager.KEY_CONFIG, result).apply();
            }
        } catch (Exception e) {
            Log.e(ConfigManager.LOG_TAG, e.toString());
        }
    }
}
