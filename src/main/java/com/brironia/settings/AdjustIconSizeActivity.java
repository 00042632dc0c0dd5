/*
 * Shows a preview screen where the user picks a scale for launcher app icons with a seek bar.
 * onCreate builds up to eight sample shortcuts from the all-apps list, keeping only apps that the
 * default app config maps to one of the preset keys. It lays them out over the wallpaper in fixed
 * cells and sizes them from the device profile's icon size. Each seek bar change goes through
 * onValueChanged, which recomputes iconScale and resizes every preview image via updateIconSizes,
 * so defaultIconSize and iconViews must be set before the first call. Pressing the confirm view
 * opens a dialog and hands a changed factor to IconSizeConfirmListener.
 */
package com.brironia.settings;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.zenlanor.elegant.util.LayoutUtils;
import com.zenlanor.elegant.widget.MessageDialog;
import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.launcher.DefaultAppConfig;
import com.brironia.theme.WallpaperBlur;
import com.brironia.theme.WallpaperCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdjustIconSizeActivity extends BaseFragmentActivity implements View.OnClickListener, IntCallback {

    /**
     * Keys the default app config can return that are eligible for the preview; any app resolving
     * to another key or to an empty key is skipped.
     */
    private List<String> presetKeys = new ArrayList<String>();
    /**
     * Preview shortcuts in the order found, at most eight, with one per key compared ignoring
     * case.
     */
    ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
    /**
     * The eight fixed preview cells; index i shows shortcuts.get(i), and cells past the shortcut
     * count are not bound to an app.
     */
    final ArrayList<View> iconViews = new ArrayList<View>();
    /**
     * Icon size in pixels from the device profile, the base that iconScale multiplies.
     */
    private int defaultIconSize;
    private float iconScale;
    private ScaleSeekBar seekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an invariant or concrete device profile there is no base icon size, so the
        // screen closes before any layout is inflated.
        if (LauncherAppState.getInstance(this).getInvariantDeviceProfile() == null
                || LauncherAppState.getInstance(this).getInvariantDeviceProfile().getDeviceProfile(this) == null) {
            finish();
            return;
        }
        DeviceProfile deviceProfile = LauncherAppState.getInstance(this).getInvariantDeviceProfile().getDeviceProfile(this);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.i);

        findViewById(R.id.ca).setOnClickListener(this);
        findViewById(R.id.cb).setOnClickListener(this);
        findViewById(R.id.c1).setOnClickListener(this);
        seekBar = (ScaleSeekBar) findViewById(R.id.c_);
        presetKeys.add("email");
        presetKeys.add("dial");
        presetKeys.add("camera");
        presetKeys.add("calculator");
        presetKeys.add("calendar");
        presetKeys.add("clock");
        presetKeys.add("beautify");
        presetKeys.add("gallery");
        presetKeys.add("setting");
        presetKeys.add("browser");
        presetKeys.add("music");
        presetKeys.add("video");
        presetKeys.add("people");
        // The cached wallpaper drawable is preferred; the blur helper is asked for one with its
        // fallback only when the cache holds none.
        Drawable wallpaperDrawable = WallpaperCache.getCachedDrawable(this);
        if (wallpaperDrawable == null) {
            wallpaperDrawable = WallpaperBlur.getWallpaperDrawableWithFallback(this);
        }
        findViewById(R.id.bz).setBackgroundDrawable(wallpaperDrawable);
        seekBar.setCallback(this);
        defaultIconSize = deviceProfile.iconSizePx;
        // Lifts the bottom container above the navigation bar by adding its height to the existing
        // margin, e.g. a 48 px bar plus a 16 px margin gives 64.
        if (LayoutUtils.hasNavigationBar(this)) {
            int navBarH = LayoutUtils.getNavigationBarHeight(this);
            View v = findViewById(R.id.c0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.bottomMargin = navBarH + layoutParams.bottomMargin;
            v.setLayoutParams(layoutParams);
        }
        if (LauncherAppState.getInstance(this).getModel() != null
                && LauncherAppState.getInstance(this).getModel().getAllAppsList() != null) {
            Iterator<AppInfo> apps = LauncherAppState.getInstance(this).getModel().getAllAppsList().data.iterator();
            while (apps.hasNext()) {
                AppInfo appInfo = apps.next();
                String pkgName = appInfo.getPackageName();
                // The class name comes from componentName when present, else from the intent's
                // explicit component, else null, which is passed as is to the resolver.
                String cls = appInfo.componentName != null && appInfo.componentName.getClassName() != null ? appInfo
                        .componentName.getClassName() : appInfo.intent == null ? null : (appInfo.intent
                        .getComponent() == null ? null : appInfo.intent.getComponent().getClassName());
                String key = DefaultAppConfig.INSTANCE.resolveDefaultApp(pkgName, cls);
                if (TextUtils.isEmpty(key) || !presetKeys.contains(key)) {
                    continue;
                }
                ShortcutInfo info = new ShortcutInfo(appInfo);
                info.keyCode = key;
                // The duplicate check ignores case, so a later app resolving to the same key is
                // dropped and the first match wins.
                boolean contains = false;
                for (ShortcutInfo temp : shortcuts) {
                    if (temp.keyCode.equalsIgnoreCase(info.keyCode)) {
                        contains = true;
                    }
                }
                if (!contains) {
                    shortcuts.add(info);
                }
                // Scanning stops once eight are collected, matching the eight preview cells.
                if (shortcuts.size() >= 8) {
                    break;
                }
            }
            View icon1 = findViewById(R.id.c2);
            View icon2 = findViewById(R.id.c3);
            View icon3 = findViewById(R.id.c4);
            View icon4 = findViewById(R.id.c5);
            View icon5 = findViewById(R.id.c6);
            View icon6 = findViewById(R.id.c7);
            View icon7 = findViewById(R.id.c8);
            View icon8 = findViewById(R.id.c9);
            iconViews.add(icon1);
            iconViews.add(icon2);
            iconViews.add(icon3);
            iconViews.add(icon4);
            iconViews.add(icon5);
            iconViews.add(icon6);
            iconViews.add(icon7);
            iconViews.add(icon8);
            if (shortcuts != null) {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();
                // Each cell is a quarter of the screen width with a 264:290 aspect; on a 1080 px
                // wide screen the width is 270 and the height is 290*270/264 = 296 after integer
                // division.
                int width = screenWidth / 4;
                int height = 290 * width / 264;

                int count = shortcuts.size() > 8 ? 8 : shortcuts.size();
                for (int i = 0; i < count; i++) {
                    ShortcutInfo info = shortcuts.get(i);
                    View cell = iconViews.get(i);
                    // Shortcuts built from AppInfo may lack a bitmap; the icon cache fills icon
                    // and title before they are bound.
                    if (info.iconBitmap == null) {
                        LauncherAppState.getInstance(this).getIconCache()
                                .getTitleAndIcon(info, info.usingLowResIcon);
                    }
                    ImageView icon = (ImageView) cell.findViewById(R.id.cw);
                    icon.setImageBitmap(info.iconBitmap);
                    TextView title = (TextView) cell.findViewById(R.id.cx);
                    title.setText(info.title);
                    View v = cell.findViewById(R.id.cx);
                    v.setPadding(v.getPaddingLeft(), 3, v.getPaddingRight(),
                            v.getPaddingBottom());
                }
                // All eight cells get this size, including ones with no shortcut, so the grid
                // keeps its shape.
                for (View v : iconViews) {
                    ViewGroup.LayoutParams llp = v.getLayoutParams();
                    llp.width = width;
                    llp.height = height;
                    v.setLayoutParams(llp);
                }
                updateIconSizes();
            }
        }
        // Applying the saved factor first sizes the previews, then setValue moves the thumb to
        // match; both run whether or not icons were loaded.
        int iconSizeFactor = LauncherPreferences.getInstance().getAppIconSizeFactor();
        onValueChanged(iconSizeFactor);
        seekBar.setValue(iconSizeFactor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ca:
                finish();
                break;
            case R.id.cb:
                // The dialog only appears when the slider differs from the saved factor; otherwise
                // this press does nothing.
                int curIconSizeFactor = LauncherPreferences.getInstance().getAppIconSizeFactor();
                int iconSizeFactor = seekBar.getValue();
                if (iconSizeFactor != curIconSizeFactor) {
                    MessageDialog mDialog = new MessageDialog(this);
                    mDialog.setTitle(R.string.ke);
                    mDialog.setMessage(R.string.kf);
                    mDialog.setNegativeButtonText(R.string.ke);
                    // The chosen factor is captured at press time, so later slider moves do not
                    // change what the listener receives.
                    mDialog.setButtonClickListener(new IconSizeConfirmListener(this, mDialog, iconSizeFactor));
                    mDialog.show();
                }
                break;
            case R.id.c1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onValueChanged(int factor) {
        // Called from the seek bar callback and from onCreate; LauncherUtils maps the factor to a
        // size multiplier.
        iconScale = LauncherUtils.iconScaleForFactor(factor);
        updateIconSizes();
    }

    /**
     * Resizes every preview icon to the default icon size multiplied by the current scale.
     */
    private void updateIconSizes() {
        for (View icon : iconViews) {
            View iconImage = icon.findViewById(R.id.cw);
            ViewGroup.LayoutParams lp = iconImage.getLayoutParams();
            // The product is truncated toward zero, e.g. 150 px at scale 1.15 gives 172.
            lp.width = lp.height = (int) (defaultIconSize * iconScale);
            iconImage.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preview shortcuts and cell references when the activity is destroyed.
        shortcuts.clear();
        shortcuts = null;
        iconViews.clear();
    }
}
