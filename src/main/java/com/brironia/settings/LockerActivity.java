/*
 * Settings screen for a double-click lock feature that depends on a lock screen plugin reached
 * through LockScreenManager. The activity sets the system bar style, a background drawable from
 * WallpaperBlur and a back handler, then installs MainFragment. The fragment mirrors the manager's
 * locked state in a checkbox on create and on each resume. When the checkbox is toggled, the
 * fragment either prompts the user to install the plugin through a MessageDialog with
 * MarketPromptListener, or turns the feature on or off. When the service is not yet bound, that
 * call goes through EnableFeatureRunnable or DisableFeatureRunnable.
 */
package com.brironia.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.elegant.widget.MessageDialog;
import com.zenlanor.lockscreen.aidl.LockScreenManager;
import com.ioslauncher.newest.R;
import com.brironia.LauncherUtils;
import com.brironia.ToastUtils;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.brironia.theme.WallpaperBlur;

public class LockerActivity extends BaseFragmentActivity {
    private TextView titleView;
    private Drawable backgroundDrawable;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.ab);
        titleView = (TextView) findViewById(R.id.z);
        titleView.setText(R.string.application_name);
        findViewById(R.id.dg).setOnClickListener(new LockerBackListener(this));
        //set background drawable
        backgroundDrawable = WallpaperBlur.getWallpaperDrawableWithFallback(this);
        findViewById(R.id.dm).setBackgroundDrawable(backgroundDrawable);
        //set fragment
        final MainFragment fragment = new MainFragment();
        // replace leaves this fragment as the only one in the container, tagged with its simple
        // class name.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ak, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static class MainFragment extends SettingPreferenceFragment implements
            Preference.OnPreferenceChangeListener {
        /**
         * Looked up by key in onCreate; the other methods compare against or update this instance.
         */
        private CheckBoxPreference doubleClickPreference;

        // Opens the locker plugin in the Play Store app, falling back to any market handler
        static void openLockerPluginInMarket(Context context) {
            // The first attempt names an explicit store activity. If that component is missing,
            // startActivity throws, and the catch retries with the same URI and no component, so
            // any app that handles market links can answer.
            try {
                String url = "market://details?id=com.ioslauncher.plugin.locker";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setClassName("com.android.vending",
                        "com.android.vending.AssetBrowserActivity");
                // NEW_TASK lets the first attempt start even when the context passed in is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.ioslauncher.plugin.locker"));
                    context.startActivity(intent1);
                } catch (Exception ee) {
                    // A toast is shown only when both attempts fail; both exceptions are printed.
                    ToastUtils.showToast(context, R.string.ie, 2000);
                    ee.printStackTrace();
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.o);
            // Must follow addPreferencesFromResource; before it the key is not found, and the
            // listener setup below fails on null.
            doubleClickPreference = (CheckBoxPreference) findPreference("double_click_lock");
            // Replaces whatever value the checkbox loaded with the manager's isLocked state, so
            // the screen follows the lock service rather than the stored preference.
            syncCheckedState();
            doubleClickPreference.setOnPreferenceChangeListener(this);
        }

        private void syncCheckedState() {
            boolean checked = LockScreenManager.getInstance(getActivity().getApplicationContext()).isLocked();
            doubleClickPreference.setChecked(checked);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Read again on each resume, so a change made while the screen was hidden shows when
            // the user returns.
            syncCheckedState();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.ac, container, false);
        }

        /**
         * Returning true lets the framework keep newValue, and false keeps the old value. True is
         * returned only for this checkbox when the plugin is installed; the install prompt and any
         * other preference give false.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == doubleClickPreference) {
                boolean plugin = LockScreenManager.getInstance(getActivity()).isPluginInstalled();
                // Without the plugin nothing is toggled; the dialog offers to open the plugin's
                // store page through MarketPromptListener.
                if (!plugin) {
                    MessageDialog messageDialog = new MessageDialog(getActivity());
                    messageDialog.setTitle(R.string.qx);
                    messageDialog.setMessage(R.string.r0);
                    messageDialog.getMessageView().setGravity(Gravity.LEFT);
                    messageDialog.setButtonClickListener(new MarketPromptListener(this, messageDialog));
                    messageDialog.show();
                } else {
                    // newValue from a CheckBoxPreference is a Boolean, so the cast holds.
                    boolean isChecked = (Boolean) newValue;
                    // Example: checking the box while the service is unbound runs showLockScreen
                    // and then EnableFeatureRunnable's unlock; while the service is bound, only
                    // unlock runs.
                    if (isChecked) {
                        doubleClickPreference.setChecked(true);
                        // When the service is not bound, showLockScreen is called first and the
                        // unlock or dismiss, run through a runnable, waits for the bind it starts.
                        if (!LockScreenManager.getInstance(
                                    getActivity().getApplicationContext()).isBound()) {
                            LockScreenManager
                                    .getInstance(getActivity().getApplicationContext())
                                    .showLockScreen();
                            getActivity().runOnUiThread(new EnableFeatureRunnable(this));
                        }
                        else {
                            LockScreenManager.getInstance(
                                    getActivity().getApplicationContext()).unlock();
                        }
                    }
                    else {
                        // Unchecking mirrors the enable path, with dismiss in place of unlock and
                        // DisableFeatureRunnable as the deferred form.
                        doubleClickPreference.setChecked(false);
                        if (!LockScreenManager.getInstance(
                                    getActivity().getApplicationContext()).isBound()) {
                            LockScreenManager
                                    .getInstance(getActivity().getApplicationContext())
                                    .showLockScreen();
                            getActivity().runOnUiThread(new DisableFeatureRunnable(this));
                        }
                        else {
                            LockScreenManager.getInstance(
                                    getActivity().getApplicationContext()).dismiss();
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
