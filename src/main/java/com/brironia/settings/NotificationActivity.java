/*
 * Settings screen for the app icon notification counter, which needs both a stored preference and
 * system notification listener access. The activity builds the same frame as LockerActivity and
 * installs MainFragment, and on destroy asks LauncherUtils to rebind the notification listener.
 * The fragment shows the checkbox as on only when the preference and listener access are both on,
 * and checks this again on each resume. After each applied change it sends a local
 * "app_icon_bubble_changed" broadcast.
 */
package com.brironia.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.brironia.theme.WallpaperBlur;

public class NotificationActivity extends BaseFragmentActivity {
    private TextView titleView;
    private Drawable backgroundDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.ab);
        titleView = (TextView) findViewById(R.id.z);
        titleView.setText(R.string.application_name);
        findViewById(R.id.dg).setOnClickListener(new FinishActivityListener(this));
        //set background drawable
        backgroundDrawable = WallpaperBlur.getWallpaperDrawableWithFallback(this);
        findViewById(R.id.dm).setBackgroundDrawable(backgroundDrawable);
        //set fragment
        final MainFragment fragment = new MainFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ak, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not the checkbox changed.
        LauncherUtils.requestNotificationListenerRebind(this);
    }

    public static class MainFragment extends SettingPreferenceFragment implements
            Preference.OnPreferenceChangeListener {
        private CheckBoxPreference notificationPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.p);
            notificationPreference = (CheckBoxPreference) findPreference("notification_counter");
            syncCheckedState();
            notificationPreference.setOnPreferenceChangeListener(this);
        }

        private void syncCheckedState() {
            // Example: if the stored flag is true but listener access was revoked in system
            // settings, the box shows unchecked, and the stored flag stays true until the user
            // toggles it.
            boolean checked = LauncherPreferences.getInstance().shouldShowAppBubbleNotification();
            if (checked) {
                checked = LauncherUtils.isNotificationListenerEnabled(getActivity());
            }
            notificationPreference.setChecked(checked);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Checked again on resume, which follows a return from the listener settings page
            // opened below, so newly granted access shows.
            syncCheckedState();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.ac, container, false);
        }

        /**
         * Only the notification checkbox is handled; any other preference returns false and is
         * left unchanged.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == notificationPreference) {
                boolean isChecked = (Boolean) newValue;
                if (isChecked) {
                    // Turning the counter on needs listener access. Without it, the system
                    // settings page opens, a centered long toast shows and false is returned, so
                    // the checkbox and stored flag stay off and no broadcast goes out. The user
                    // must toggle again after granting access.
                    if (LauncherUtils.isNotificationListenerEnabled(getActivity())) {
                        // Both the checkbox and LauncherPreferences are set, because
                        // syncCheckedState reads LauncherPreferences and not the checkbox's stored
                        // value.
                        notificationPreference.setChecked(true);
                        LauncherPreferences.getInstance().setShowAppBubbleNotification(true);
                    } else {
                        LauncherUtils.startActivitySafely(getActivity(), new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        Toast toast = Toast.makeText(getActivity(), R.string.ix, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return false;
                    }
                } else {
                    notificationPreference.setChecked(false);
                    LauncherPreferences.getInstance().setShowAppBubbleNotification(false);
                }
                // Sent for both on and off, and only after the flag is written; a failed send is
                // logged and true is still returned.
                Intent intent = new Intent("app_icon_bubble_changed");
                try {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Returns true for every click, which marks each one as handled; only the
         * "notification_not_work" entry opens the listener settings.
         */
        @Override
        public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                Preference preference) {
            boolean retValue = true;
            String key = preference.getKey();
            if ("notification_not_work".equals(key)) {
                LauncherUtils.startActivitySafely(getActivity(), new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
            return retValue;
        }
    }
}
