/*
 * Stand-in for Launcher3's Launcher (outside code, not served): the home screen activity. It
 * lays out the workspace and the hotseat, runs the LauncherCallbacks that a subclass installs,
 * binds the model's items as icons, and keeps the product's label colour, wallpaper, badge and
 * icon theme state (checkThemeWallpaperApply, calculateWallpaperColor, updateIconTextColor,
 * updateIconsForTheme). It holds the control center (opened by a downward swipe, as the swipe-down
 * mode says), the overview mode and the count of events that opens the rating prompt. It leaves
 * the hidden apps (AppSettings) off the home, opens RenameShortcutDialog on a long press on an
 * icon, and shows the first app page on "click_all_apps_button".
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.folder.Folder;
import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.popup.PopupDataProvider;
import com.brironia.AppSettings;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.activity.GradeActivity;
import com.brironia.activity.WallpaperEntrance;
import com.brironia.menu.ControlCenterPanel;
import com.brironia.search.SearchMenu;
import com.brironia.settings.DesktopSettings;
import com.brironia.theme.IconPreferences;
import com.brironia.theme.IconTheme;
import com.brironia.theme.WallpaperBlur;
import com.brironia.shortcutrename.RenameShortcutDialog;
import com.brironia.theme.WallpaperCache;
import com.ioslauncher.newest.R;

import java.util.ArrayList;
import java.util.List;

public class Launcher extends BaseActivity {

    /** Callbacks of the custom page left of the workspace. */
    public interface CustomContentCallbacks {
    }

    /** Counted events (control center dismissals) at which the rating prompt opens. */
    static final int RATE_US_EVENT_COUNT = 5;
    private static final float OVERVIEW_SCALE = 0.7f;

    private static Launcher sLauncher;

    protected Workspace mWorkspace;
    protected Hotseat mHotseat;
    protected PopupDataProvider mPopupDataProvider;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DeviceProfile mDeviceProfile;
    private LauncherModel mModel;
    private ModelWriter mModelWriter;
    private LauncherCallbacks mLauncherCallbacks;
    private boolean mBound;
    private ControlCenterPanel mControlCenterPanel;
    private View mOverviewPanel;

    private final BroadcastReceiver mWallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WallpaperCache.reloadWallpaper(Launcher.this);
            WallpaperBlur.onWallpaperChanged(Launcher.this);
            calculateWallpaperColor();
        }
    };

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("privacy_applist_changed".equals(intent.getAction())) {
                mModel.startLoader();
            } else {
                mWorkspace.moveToDefaultScreen();
            }
        }
    };

    private final View.OnLongClickListener mIconLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            new RenameShortcutDialog(Launcher.this, (ShortcutInfo) v.getTag(), (BubbleTextView) v).show();
            return true;
        }
    };

    public static Launcher getLauncher() {
        return sLauncher;
    }

    public static Launcher getLauncher(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Launcher) {
                return (Launcher) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return sLauncher;
    }

    public void setLauncherCallbacks(LauncherCallbacks callbacks) {
        mLauncherCallbacks = callbacks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.preOnCreate();
        }
        super.onCreate(savedInstanceState);
        sLauncher = this;
        LauncherAppState app = LauncherAppState.getInstance(this);
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        mModel = app.getModel();
        mModelWriter = mModel.getWriter();
        mModel.initialize(this);

        setContentView(R.layout.launcher);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mHotseat.setGridSize(mDeviceProfile.inv.numHotseatIcons, 1);
        mHotseat.getLayoutParams().height = mDeviceProfile.hotseatHeightPx;
        mOverviewPanel = findViewById(R.id.overview_panel);
        findViewById(R.id.overview_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.startActivitySafely(Launcher.this, new Intent(Launcher.this, DesktopSettings.class));
            }
        });
        mControlCenterPanel = new ControlCenterPanel(this);
        mControlCenterPanel.bindViews();
        mPopupDataProvider = new PopupDataProvider(this);
        LauncherUtils.applyDefaultSystemBars(this);
        findViewById(R.id.launcher).setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                Rect rect = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                mWorkspace.setInsets(rect);
                mHotseat.setInsets(rect);
                mDeviceProfile.updateInsets(rect);
                return insets.consumeSystemWindowInsets();
            }
        });

        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onCreate();
        }
        invalidateHasCustomContentToLeft();
        if (LauncherPreferences.getInstance().shouldShowAppBubbleNotification()) {
            NotificationListener.setNotificationsChangedListener(mPopupDataProvider);
        }
        registerReceiver(mWallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        IntentFilter local = new IntentFilter("privacy_applist_changed");
        local.addAction("click_all_apps_button");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, local);
        mModel.startLoader();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onPostCreate();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // HOME while the home is shown: close an open folder and go back to the first page.
            Folder folder = Folder.getOpen(this);
            if (folder != null) {
                folder.close(true);
            }
            mWorkspace.moveToDefaultScreen();
            mControlCenterPanel.hidePanel(false, 0L);
            exitOverviewMode();
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onDestroy();
        }
        unregisterReceiver(mWallpaperReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        mControlCenterPanel.unregisterReceivers();
        if (sLauncher == this) {
            NotificationListener.setNotificationsChangedListener(null);
            mModel.initialize(null);
            sLauncher = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (mControlCenterPanel.isVisible()) {
            mControlCenterPanel.dismiss();
        } else if (isInOverviewMode()) {
            exitOverviewMode();
        } else {
            super.onBackPressed();
        }
    }

    /** A downward swipe on a workspace page: 0 opens the notification shade, 1 the control
     *  center, 2 the search screen (LauncherPreferences.getSwipeDownMode). */
    void onWorkspaceSwipeDown() {
        switch (LauncherPreferences.getInstance().getSwipeDownMode()) {
            case 0:
                try {
                    Object statusBar = getSystemService("statusbar");
                    statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                LauncherUtils.startActivitySafely(this, new Intent(this, SearchMenu.class));
                break;
            default:
                mControlCenterPanel.show();
        }
    }

    /**
     * Overview: the workspace shrinks and the wallpaper and settings buttons show below it. The
     * wallpaper button opens the wallpaper shop (WallpaperEntrance), the settings button
     * DesktopSettings.
     */
    public void showOverviewMode() {
        mWorkspace.animate().scaleX(OVERVIEW_SCALE).scaleY(OVERVIEW_SCALE).setDuration(250);
        mHotseat.setVisibility(View.INVISIBLE);
        mOverviewPanel.setVisibility(View.VISIBLE);
        mOverviewPanel.findViewById(R.id.overview_wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.startActivitySafely(Launcher.this, new Intent(Launcher.this, WallpaperEntrance.class));
            }
        });
    }

    boolean isInOverviewMode() {
        return mOverviewPanel.getVisibility() == View.VISIBLE;
    }

    void exitOverviewMode() {
        if (isInOverviewMode()) {
            mWorkspace.animate().scaleX(1f).scaleY(1f).setDuration(250);
            mHotseat.setVisibility(View.VISIBLE);
            mOverviewPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Counts one event for the rating prompt. While the user has not rated
     * (shouldNotifyUserRate), every RATE_US_EVENT_COUNT-th event opens GradeActivity.
     */
    public void notifyUserRateUsIfEventHappen() {
        LauncherPreferences prefs = LauncherPreferences.getInstance();
        if (!prefs.shouldNotifyUserRate()) {
            return;
        }
        int count = prefs.getNotifyRateEventCount() + 1;
        if (count >= RATE_US_EVENT_COUNT) {
            count = 0;
            startActivity(new Intent(this, GradeActivity.class));
        }
        prefs.setNotifyRateEventCount(count);
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public ModelWriter getModelWriter() {
        return mModelWriter;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /** The model starts binding: the old icons go. */
    public void startBinding() {
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.removeAllViews();
    }

    /**
     * Takes only ShortcutInfo items and makes each one a BubbleTextView. Launcher3's bindItems
     * also binds folders, and this stub binds none.
     */
    void bindItems(List<ShortcutInfo> items) {
        for (ShortcutInfo item : items) {
            if (AppSettings.getInstance().isHiddenApp(item.getTargetComponent())) {
                continue;
            }
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo(item);
            icon.setOnLongClickListener(mIconLongClickListener);
            icon.setBadgeCount(mPopupDataProvider.getBadgeCount(item));
            if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
                mHotseat.addInCell(icon, item.cellX);
            } else {
                mWorkspace.addInScreen(icon, item);
            }
        }
    }

    /** The model has bound all items; the first time, the first workspace page shows. */
    public void finishBindingItems() {
        if (!mBound) {
            mBound = true;
            mWorkspace.moveToDefaultScreen();
        }
    }

    /** Adds or removes the custom page as the callbacks' hasCustomContentToLeft now says. */
    public void invalidateHasCustomContentToLeft() {
        if (mLauncherCallbacks == null) {
            return;
        }
        boolean wanted = mLauncherCallbacks.hasCustomContentToLeft();
        if (wanted && !mWorkspace.hasCustomContent()) {
            mLauncherCallbacks.populateCustomContentContainer();
        } else if (!wanted && mWorkspace.hasCustomContent()) {
            mWorkspace.removeCustomContentPage();
        }
    }

    /** Sets the current icon theme's wallpaper once, and the label colour when none is known. */
    public void checkThemeWallpaperApply() {
        LauncherPreferences prefs = LauncherPreferences.getInstance();
        if (!prefs.isWallpaperApplied()) {
            IconPreferences.load();
            IconTheme theme = IconPreferences.getTheme();
            if (theme != null && theme.loadWallpaper(this)) {
                prefs.markWallpaperApplied();
                WallpaperCache.reloadWallpaper(this);
                WallpaperBlur.onWallpaperChanged(this);
                calculateWallpaperColor();
                return;
            }
        }
        if (prefs.getWallpaperColor() < 0) {
            calculateWallpaperColor();
        }
    }

    /**
     * Stores the wallpaper's mean brightness (0-255), which picks the label colour in
     * LauncherUtils.getTextColorForMode, and recolours the labels.
     */
    public void calculateWallpaperColor() {
        Bitmap wallpaper = WallpaperCache.getWallpaperBitmap(this);
        if (wallpaper == null) {
            return;
        }
        Bitmap small = Bitmap.createScaledBitmap(wallpaper, 8, 8, true);
        float sum = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int c = small.getPixel(x, y);
                sum += 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
            }
        }
        LauncherPreferences.getInstance().setWallpaperColor(sum / 64);
        updateIconTextColor();
    }

    /** Applies the label colour mode to every icon's label and tells the left page to re-tint. */
    public void updateIconTextColor() {
        int color = LauncherUtils.getTextColorForMode();
        for (BubbleTextView icon : getAllIcons()) {
            icon.setTextColor(color);
        }
        sendBroadcast(new Intent("action_theme_changed").setPackage(getPackageName()));
    }

    /** Shows each icon's notification count (PopupDataProvider) as its badge. */
    public void updateIconBadges() {
        for (BubbleTextView icon : getAllIcons()) {
            icon.setBadgeCount(mPopupDataProvider.getBadgeCount((ItemInfo) icon.getTag()));
        }
    }

    /** Draws every icon again under the current icon theme (after a theme was applied). */
    public void updateIconsForTheme() {
        IconCache iconCache = LauncherAppState.getInstance(this).getIconCache();
        for (BubbleTextView icon : getAllIcons()) {
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            info.changeThemeForCustomIcon(this, iconCache);
            icon.applyFromShortcutInfo(info);
        }
    }

    private ArrayList<BubbleTextView> getAllIcons() {
        ArrayList<BubbleTextView> icons = new ArrayList<>();
        collectIcons(mWorkspace, icons);
        collectIcons(mHotseat, icons);
        return icons;
    }

    private static void collectIcons(ViewGroup parent, ArrayList<BubbleTextView> icons) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof BubbleTextView) {
                icons.add((BubbleTextView) child);
            } else if (child instanceof CellLayout) {
                collectIcons((CellLayout) child, icons);
            }
        }
    }
}
