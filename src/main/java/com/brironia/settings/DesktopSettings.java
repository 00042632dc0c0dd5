/*
 * Shows the settings hub, with a title and a blurred wallpaper background, hosts MainFragment with
 * the desktop_settings preferences, and closes on the back control. MainFragment maps each
 * preference key to an activity. Only the general page is started for a result, and a RESULT_OK
 * from it makes onActivityResult start CacheClearThread, which ends in onCacheCleared.
 */
package com.brironia.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;
import com.brironia.activity.AboutDesktop;
import com.brironia.activity.ActivityCollector;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.brironia.theme.WallpaperBlur;

/**
 * The desktop settings hub, opened from the control center: one row for each settings page. The
 * general page's reset answers RESULT_OK; then CacheClearThread wipes the app's data and
 * onCacheCleared restarts the launcher.
 */
public class DesktopSettings extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Request code of the general page; the same number is also sent as that page's advanced_item
     * extra.
     */
    static final int REQUEST_GENERAL = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.ab);
        ((TextView) findViewById(R.id.z)).setText(R.string.m4);
        // Any click on this view ends the activity through onClick.
        findViewById(R.id.dg).setOnClickListener(this);
        findViewById(R.id.dm).setBackgroundDrawable(WallpaperBlur.getWallpaperDrawableWithFallback(this));
        final MainFragment fragment = new MainFragment();
        // The fragment is tagged with its simple class name, MainFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ak, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the result is still passed on to the hosted fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must match. Cancelling the general page, or a result from any other request,
        // leaves the data untouched.
        if (requestCode == REQUEST_GENERAL && resultCode == RESULT_OK) {
            new CacheClearThread(this).start();
        }
    }

    /** Runs on the UI thread once the data is wiped: the launcher starts afresh. */
    static void onCacheCleared(DesktopSettings settings) {
        ActivityCollector.finishAllExceptLauncher();
        LauncherUtils.restartLauncher(settings);
    }

    public static class MainFragment extends SettingPreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.desktop_settings);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.ac, container, false);
        }

        @Override
        public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            String key = preference.getKey();
            Intent intent = new Intent();
            if ("general".equals(key)) {
                // The extra picks which AdvancedActivity page opens: 1002 general, 1005 text
                // color, 1006 swipe down.
                intent.setClass(getActivity(), AdvancedActivity.class).putExtra("advanced_item", 1002);
                // Started on the activity rather than the fragment, so the result reaches
                // DesktopSettings.onActivityResult with REQUEST_GENERAL unchanged.
                getActivity().startActivityForResult(intent, REQUEST_GENERAL);
                return true;
            } else if ("text_color".equals(key)) {
                intent.setClass(getActivity(), AdvancedActivity.class).putExtra("advanced_item", 1005);
            } else if ("swipe_down".equals(key)) {
                intent.setClass(getActivity(), AdvancedActivity.class).putExtra("advanced_item", 1006);
            } else if ("grid".equals(key)) {
                intent.setClass(getActivity(), GridSettingActivity.class);
            } else if ("icon_size".equals(key)) {
                intent.setClass(getActivity(), AdjustIconSizeActivity.class);
            } else if ("lock".equals(key)) {
                intent.setClass(getActivity(), LockerActivity.class);
            } else if ("notification".equals(key)) {
                intent.setClass(getActivity(), NotificationActivity.class);
            } else if ("about".equals(key)) {
                intent.setClass(getActivity(), AboutDesktop.class);
            } else {
                // Unknown keys are reported as not handled.
                return false;
            }
            // All remaining keys share this launch, with no result expected.
            LauncherUtils.startActivitySafely(getActivity(), intent);
            return true;
        }
    }
}
