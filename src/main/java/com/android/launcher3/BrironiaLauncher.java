/*
 * Home-screen activity that adds preference-driven hotseat display, a left custom page, image
 * pick-and-crop, storage-permission prompts and a prompt to become the default home app on top of
 * Launcher. A callbacks object is installed before the base onCreate; its onCreate registers the
 * local broadcast receiver declared at the bottom, and its onDestroy unregisters it. Settings
 * screens change behaviour at runtime by sending local broadcasts, which the receiver maps to
 * hotseat, badge, system-bar, text-colour, wallpaper and left-screen updates. HOME intents feed a
 * press counter in StartupPreferences that decides when the default-home dialog appears.
 */
package com.android.launcher3;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.launcher3.notification.NotificationListener;
import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;
import com.ioslauncher.newest.R;
import com.brironia.ImagePicker;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.PermissionHelper;
import com.brironia.PictureCallback;
import com.brironia.SignatureUtils;
import com.brironia.StartupPreferences;
import com.brironia.ViewRefresher;
import com.brironia.leftscreen.SearchShortcutView;
import com.brironia.theme.WallpaperBlur;
import com.brironia.theme.WallpaperCache;

public class BrironiaLauncher extends Launcher {

	/**
	 * True while a default-home dialog is scheduled or showing, so repeated HOME presses queue at
	 * most one; cleared on dismiss or when showing the dialog throws.
	 */
	boolean mShowTipDlg = false;
    /**
     * Serves both the pick and the crop step in onActivityResult.
     */
    public ImagePicker mCropImageManager = new ImagePicker(this);
    /**
     * Empty callbacks object passed along with the left-screen view when it is added to the
     * workspace.
     */
    Launcher.CustomContentCallbacks mCustomContentCallbacks = new Launcher.CustomContentCallbacks() {

    };
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate runs, so any callback the base class makes during
        // creation reaches this object.
        setLauncherCallbacks(new BrironiaLauncherCallbacks(this));
        super.onCreate(savedInstanceState);
        // Hotseat setup is skipped entirely when no preferences instance exists; mHotseat is read
        // only after super.onCreate.
        if (LauncherPreferences.getInstance() != null) {
            boolean showHotseatTitle = LauncherPreferences.getInstance().shouldShowHotseatTitle();
            mHotseat.showHotseatText(showHotseatTitle);

            boolean showHotseatBackground = LauncherPreferences.getInstance().shouldShowHotseatBg();
            // The preference means show a background, so it is negated: the hotseat is transparent
            // only when the background is turned off.
            mHotseat.setBackgroundTransparent(!showHotseatBackground);

            checkThemeWallpaperApply();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void startBinding() {
        super.startBinding();

    }

    @Override
    public final void finishBindingItems() {
        super.finishBindingItems();

    }

    /**
     * Bridges base-launcher lifecycle hooks to this activity's features through the stored
     * launcher field.
     */
    final class BrironiaLauncherCallbacks implements LauncherCallbacks {
        final BrironiaLauncher launcher;

        private BrironiaLauncherCallbacks(BrironiaLauncher launcher) {
            this.launcher = launcher;
        }

        @Override
        public final void preOnCreate() {
            LauncherUtils.initTextColor(launcher);

        }

        @Override
        public final void onCreate() {
            LauncherUtils.requestNotificationListenerRebind(launcher);

            final Context context = launcher;

            // Runs only while no all-apps title preference has been recorded; the outcome is then
            // saved.
            if (!LauncherPreferences.getInstance().hasShowAllAppsTitle()) {
                boolean enable = true;
                try {
                    // The title stays hidden only when the Fabric key in the manifest matches the one derived from the package name
                    ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (app != null && app.metaData != null) {
                        // If the key is absent, get returns null and toString throws; the catch
                        // leaves enable true, so the title is shown.
                        String apikey = app.metaData.get("io.fabric.ApiKey").toString();
                        if (TextUtils.equals(apikey, SignatureUtils.md5("io.fabric.ApiKey" + context.getPackageName()))) {
                            enable = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LauncherPreferences.getInstance().setShowAllAppsTitle(enable);
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.brironia.UPDATE_TEXT_COLOR");
            filter.addAction("app_icon_bubble_changed");
            filter.addAction("navigation_bar_transparent_changed");
            filter.addAction("require_storage_permission");
            filter.addAction("storage_permission_granted");
            filter.addAction("left_screen_changed");
            filter.addAction("hotseat_title_changed");
            filter.addAction("hotseat_bg_changed");
            // Registered on the local manager only, so just broadcasts sent in this process
            // through LocalBroadcastManager arrive; each action listed here needs a matching
            // branch in onReceive.
            LocalBroadcastManager.getInstance(launcher).registerReceiver(launcher.mLocalBroadcastReceiver, filter);

            // Takes the current icon size in pixels from the device profile.
            ViewRefresher.initialize(launcher, launcher.getDeviceProfile().iconSizePx);
        }

        @Override
        public final void onDestroy() {
            // Pairs with the registration in onCreate.
            LocalBroadcastManager.getInstance(launcher).unregisterReceiver(launcher.mLocalBroadcastReceiver);
        }

        @Override
        public final void onPostCreate() {

            // Storage permission is asked 4000 ms after post-create rather than at once; the
            // require_storage_permission broadcast triggers the same request.
            launcher.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionHelper.requestStorage(launcher, null);
                }
            }, 4000);

        }

        @Override
        public final void onNewIntent(Intent intent) {
            // Only MAIN intents are checked; others pass through with no effect.
            if (Intent.ACTION_MAIN.equals(intent.getAction())) {
                boolean home[] = new boolean[]{false, false};
                final Context context = launcher;
                boolean isDefaultMtk = false;
                boolean isDefaultAosp = false;
                // isDefaultAosp asks the helper whether this launcher is the default home;
                // isDefaultMtk is a second check whose method depends on the device.
                isDefaultAosp = LauncherUtils.isLauncherDefaultHome(context);

                // One device model is always treated as having a default, one brand never;
                // elsewhere HOME is resolved, and since resolveActivity returns the system chooser
                // from package android when no default is set, any other package counts as a
                // default.
                if ("Lenovo A820".equalsIgnoreCase(Build.MODEL)) {
                    isDefaultMtk = true;
                } else if ("Xiaomi".equalsIgnoreCase(Build.BRAND)) {
                    isDefaultMtk = false;
                } else {
                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                    intent2.addCategory(Intent.CATEGORY_HOME);
                    try {
                        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent2, 0);
                        if (resolveInfo != null && resolveInfo.activityInfo != null && !resolveInfo.activityInfo.packageName.equals("android")) {
                            isDefaultMtk = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                home[0] = isDefaultMtk;
                home[1] = isDefaultAosp;

                // The prompt path runs only when both checks report no default.
                if (!home[1] && !home[0]) {
                    final StartupPreferences sp = new StartupPreferences(launcher);
                    // The counter is bumped and saved on every such press before testing: starting
                    // from 0, the third press reaches 3 and may schedule the dialog, and it keeps
                    // growing until a dismissal resets it, so later presses also qualify.
                    int times = sp.getTimes();
                    sp.setTimes(++times);
                    if (times >= 3) {
                        // isWakeEnabled is turned off by the negative button; the flag is set
                        // before posting so presses within the 500 ms delay cannot queue a second
                        // dialog.
                        if (sp.isWakeEnabled() && !launcher.mShowTipDlg) {
                            launcher.mShowTipDlg = true;
                            launcher.mWorkspace.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        MessageDialog dialog = new MessageDialog(launcher);
                                        dialog.setTitle(R.string.qx);
                                        String text = launcher.getString(R.string.ej, launcher.getString(R.string.application_name));
                                        dialog.setMessage(text);
                                        dialog.setButtonClickListener(new DialogButtonListener() {
                                            @Override
                                            public void onPositiveButtonClick() {
                                                // Accepting keeps prompts enabled and opens the home
                                                // chooser.
                                                sp.setWake(true);
                                                LauncherUtils.showHomeChooser(launcher);

                                            }

                                            @Override
                                            public void onNegativeButtonClick() {
                                                // Declining stops future prompts while this setting
                                                // stays off, since isWakeEnabled is checked before
                                                // scheduling.
                                                sp.setWake(false);
                                            }
                                        });
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // Any dismissal, accept or decline, restarts the
                                                // three-press count and allows a new dialog.
                                                sp.setTimes(0);
                                                launcher.mShowTipDlg = false;
                                            }
                                        });
                                        dialog.show();
                                        launcher.mShowTipDlg = true;
                                    } catch (Exception e) {
                                        // No dialog, so no onDismiss: a later HOME press may try again.
                                        launcher.mShowTipDlg = false;
                                    }

                                }
                            }, 500);
                        }
                    }
                }

                // When the helper reports this launcher as default, the notification with id
                // 19881215 is cancelled.
                if (home[1]) {
                    NotificationManager manager = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(19881215);
                }
            }
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Pick and crop both return here: a finished pick feeds its file into cropImage, and a
            // finished crop is announced in-process as crop_picture_finish with the file under the
            // extra path.
            launcher.mCropImageManager.onActivityResult(requestCode, resultCode, data, new PictureCallback() {

                @Override
                public void selectPictureFinish(String file) {
                    try {
                        launcher.mCropImageManager.cropImage(file);
                    } catch (Exception e) {
                        // A failed crop start is only logged; no broadcast is sent, so listeners
                        // hear nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void cropPictureFinish(String file) {
                    Intent intent = new Intent("crop_picture_finish");
                    intent.putExtra("path", file);
                    LocalBroadcastManager.getInstance(launcher).sendBroadcast(intent);
                }

            });

        }

        @Override
        public final boolean hasCustomContentToLeft() {
            // Read fresh on each call; invalidateHasCustomContentToLeft is called on
            // left_screen_changed so a changed preference takes effect.
            return LauncherPreferences.getInstance().shouldShowLeftScreen();
        }

        @Override
        public final void populateCustomContentContainer() {
            SearchShortcutView searchShortcutView = new SearchShortcutView(launcher);
            // Builds a new search view on each call and adds it under the label Left Screen with
            // the empty callbacks.
            launcher.mWorkspace.addToCustomContentPage(searchShortcutView, launcher.mCustomContentCallbacks, "Left Screen");
        }
    }

    /**
     * A field initializer, so it exists before the callbacks' onCreate registers it; actions are
     * matched by exact string and unknown ones fall through with no effect.
     */
    BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "app_icon_bubble_changed")) {
                // With badges on, the popup data provider receives notification changes; with them
                // off the listener is detached first, then existing icon badges are cleared.
                if (LauncherPreferences.getInstance().shouldShowAppBubbleNotification()) {
                    NotificationListener.setNotificationsChangedListener(mPopupDataProvider);
                } else {
                    NotificationListener.setNotificationsChangedListener(null);
                    mPopupDataProvider.clearLauncherIconBadges();
                }
            } else if (TextUtils.equals(action, "navigation_bar_transparent_changed")) {
                LauncherUtils.applyDefaultSystemBars(BrironiaLauncher.this);
            } else if ("com.brironia.UPDATE_TEXT_COLOR".equals(action)) {
                updateIconTextColor();
            } else if (TextUtils.equals(action, "require_storage_permission")) {
                PermissionHelper.requestStorage(BrironiaLauncher.this, null);
            } else if (TextUtils.equals(action, "storage_permission_granted")) {
                // Once storage can be read the wallpaper is reloaded, then the blur is refreshed
                // and the wallpaper colour recomputed, in that order.
                WallpaperCache.reloadWallpaper(BrironiaLauncher.this);
                WallpaperBlur.onWallpaperChanged(BrironiaLauncher.this);
                calculateWallpaperColor();
            } else if (TextUtils.equals(action, "left_screen_changed")) {
                invalidateHasCustomContentToLeft();
            } else if (TextUtils.equals(action, "hotseat_title_changed")) {
                boolean show = LauncherPreferences.getInstance().shouldShowHotseatTitle();
                // Same handling as in onCreate, so startup and runtime changes agree.
                mHotseat.showHotseatText(show);
            } else if (TextUtils.equals(action, "hotseat_bg_changed")) {
                boolean show = LauncherPreferences.getInstance().shouldShowHotseatBg();
                // Same inversion as at creation: transparent when the background is off.
                mHotseat.setBackgroundTransparent(!show);
            }
        }
    };
}
