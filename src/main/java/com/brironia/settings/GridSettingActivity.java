/*
 * Shows a settings screen with a title, a back button and a preference list for the home grid and
 * hotseat size, whose summaries show the current launcher values. Tapping either preference opens
 * AdvancedActivity with an "advanced_item" code that tells it which setting to edit, and the list
 * refreshes its summaries on resume so a changed value shows on return.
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

import com.android.launcher3.Launcher;
import com.brironia.LauncherUtils;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.settings.preferences.SettingPreference;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.ioslauncher.newest.R;

/**
 * Screen listing the home grid and hotseat settings; the list itself is a
 * MainFragment.
 */
public class GridSettingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.ah);

        TextView tv = (TextView) findViewById(R.id.jb);
        tv.setText(R.string.ee);

        findViewById(R.id.ay).setOnClickListener(new GridSettingBackListener(this));

        final MainFragment mainFragment = new MainFragment();
        // The fragment is tagged with its simple class name so it can be looked up again by tag
        // through the fragment manager.
        getSupportFragmentManager().beginTransaction().replace(R.id.bm, mainFragment, mainFragment.getClass().getSimpleName()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Preference list loaded from the grid_setting XML; both fields are looked up by key in
     * onCreate and have to be set before updateSummaries runs.
     */
    public static class MainFragment extends SettingPreferenceFragment {
        private SettingPreference homeGridPref;
        private SettingPreference hotseatCountPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.grid_setting);

            homeGridPref = (SettingPreference) findPreference("home_grid");
            hotseatCountPref = (SettingPreference) findPreference("hotseat_icon_count");

            updateSummaries();
        }

        private void updateSummaries() {
            // With no running Launcher the summaries keep whatever the XML gives them; otherwise
            // the values come from the live device profile's invariant settings.
            if (Launcher.getLauncher() != null) {
                int hotseatCount = Launcher.getLauncher().getDeviceProfile().inv.numHotseatIcons;
                hotseatCountPref.setSummary(String.valueOf(hotseatCount));

                int rowCount = Launcher.getLauncher().getDeviceProfile().inv.numRows;
                int colCount = Launcher.getLauncher().getDeviceProfile().inv.numColumns;
                // Columns come first, so a grid of 4 columns and 5 rows shows as "4*5".
                homeGridPref.setSummary(colCount + "*" + rowCount);
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            // Refreshing here picks up a grid or hotseat change made in AdvancedActivity when the
            // user comes back to this list.
            updateSummaries();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            return inflater.inflate(R.layout.bg, container, false);
        }

        @Override
        public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            String key = preference.getKey();

            Intent intent = new Intent();

            // 1009 selects the grid editor and 1010 the hotseat editor; any other key opens
            // nothing, but the click is still reported as handled.
            if ("home_grid".equals(key)) {
                intent.putExtra("advanced_item", 1009);
                startActivitySafely(AdvancedActivity.class, intent);
            } else if ("hotseat_icon_count".equals(key)) {
                intent.putExtra("advanced_item", 1010);
                startActivitySafely(AdvancedActivity.class, intent);
            }

            return true;
        }

        /**
         * Binds the intent to the target class and catches any launch failure, printing its stack
         * trace, so a failed start leaves this screen open instead of crashing.
         */
        private void startActivitySafely(Class<?> clazz, Intent intent) {
            intent.setClass(getActivity(), clazz);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
