/*
 * Lets the user preview and pick the app icon size: a seek bar's progress is turned into a scale
 * factor that resizes up to eight sample app icons drawn over the wallpaper. onCreate gathers the
 * samples from the loaded app list by matching them against a fixed set of default-app keys, lays
 * them out in equal cells and then applies the stored size factor. The confirm button compares the
 * seek bar with the stored factor and shows a confirmation dialog only when they differ; the other
 * two buttons close without saving.
 */
package com.brironia.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.zenlanor.elegant.util.LayoutUtils;
import com.zenlanor.elegant.widget.MessageDialog;
import com.brironia.theme.WallpaperBlur;
import com.brironia.theme.WallpaperCache;
import com.brironia.launcher.DefaultAppConfig;
import com.brironia.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives seek bar changes through IntCallback.onValueChanged and button taps through onClick.
 */
public class IconAdjustActivity extends BaseFragmentActivity implements View.OnClickListener, IntCallback {
    private ScaleSeekBar seekBar;
    /**
     * Multiplier applied to iconSize; it stays 0 until the first onValueChanged call.
     */
    private float iconScale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a device profile there is no base icon size, so the screen closes at once.
        if (LauncherAppState.getInstance(this).getInvariantDeviceProfile() == null || LauncherAppState.getInstance(this).getInvariantDeviceProfile().getDeviceProfile(this) == null) {
            this.finish();
            return;
        }
        DeviceProfile profile = LauncherAppState.getInstance(this).getInvariantDeviceProfile().getDeviceProfile(this);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.i);

        findViewById(R.id.cb).setOnClickListener(this);
        findViewById(R.id.ca).setOnClickListener(this);
        findViewById(R.id.c1).setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.jb);
        tv.setText(R.string.settings_icon_size);

        seekBar = (ScaleSeekBar) findViewById(R.id.c_);

        // Default-app keys that may appear in the preview; apps resolving to any other key are
        // skipped.
        targetAppKeys.add("email");
        targetAppKeys.add("dial");
        targetAppKeys.add("camera");
        targetAppKeys.add("calculator");
        targetAppKeys.add("calendar");
        targetAppKeys.add("clock");
        targetAppKeys.add("beautify");
        targetAppKeys.add("gallery");
        targetAppKeys.add("setting");
        targetAppKeys.add("browser");
        targetAppKeys.add("music");
        targetAppKeys.add("video");
        targetAppKeys.add("people");

        Drawable background = WallpaperCache.getCachedDrawable(this);
        // Falls back to a wallpaper drawable from WallpaperBlur when no cached one exists.
        if (background == null) {
            background = WallpaperBlur.getWallpaperDrawableWithFallback(this);
        }
        findViewById(R.id.bz).setBackgroundDrawable(background);

        seekBar.setCallback(this);

        // Set before the early return below, because onValueChanged needs it even when no previews
        // are built.
        iconSize = profile.iconSizePx;

        // Lifts the bottom controls above the navigation bar by adding its height to the existing
        // margin.
        if (LayoutUtils.hasNavigationBar(this)) {
            int navBarHeight = LayoutUtils.getNavigationBarHeight(this);
            View layout = findViewById(R.id.c0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            layoutParams.bottomMargin += navBarHeight;
            layout.setLayoutParams(layoutParams);
        }

        ShortcutInfo iconAppInfo;
        // When the app list is not loaded there are no samples: iconViews stays empty, so only the
        // seek bar is set from the stored factor.
        if (LauncherAppState.getInstance(this).getModel() == null || LauncherAppState.getInstance(this).getModel().getAllAppsList() == null) {
            int progress = LauncherPreferences.getInstance().getAppIconSizeFactor();
            onValueChanged(progress);
            seekBar.setProgress(progress);
            return;
        }
        // Collect up to 8 distinct sample apps for the preview
        for (AppInfo appInfo : LauncherAppState.getInstance(this).getModel().getAllAppsList().data) {
            // Package and class come from componentName when set, otherwise from the intent's
            // component, and either may be null when passed to the key lookup.
            String keyCode = DefaultAppConfig.INSTANCE.resolveDefaultApp(appInfo.componentName != null && appInfo.componentName.getPackageName() != null ? appInfo.componentName.getPackageName() : appInfo.intent == null ? null : appInfo.intent.getComponent() == null ? null : appInfo.intent.getComponent().getPackageName(), appInfo.componentName != null && appInfo.componentName.getClassName() != null ? appInfo.componentName.getClassName() : appInfo.intent == null ? null : appInfo.intent.getComponent() == null ? null : appInfo.intent.getComponent().getClassName());
            if (TextUtils.isEmpty(keyCode) || !targetAppKeys.contains(keyCode)) continue;
            iconAppInfo = new ShortcutInfo(appInfo);
            iconAppInfo.keyCode = keyCode;

            // A key already taken, compared ignoring case, keeps its first app, so each preview
            // slot shows a different default app.
            boolean found = false;
            for (ShortcutInfo item : shortcuts) {
                if (!item.keyCode.equalsIgnoreCase(iconAppInfo.keyCode)) continue;

                found = true;
            }
            if (!found) {
                shortcuts.add(iconAppInfo);
            }

            // Eight matches fill every preview cell, so scanning stops there.
            if (shortcuts.size() >= 8) break;
        }

        View v1 = findViewById(R.id.c2);
        View v2 = findViewById(R.id.c3);
        View v3 = findViewById(R.id.c4);
        View v4 = findViewById(R.id.c5);
        View v5 = findViewById(R.id.c6);
        View v6 = findViewById(R.id.c7);
        View v7 = findViewById(R.id.c8);
        View v8 = findViewById(R.id.c9);

        iconViews.add(v1);
        iconViews.add(v2);
        iconViews.add(v3);
        iconViews.add(v4);
        iconViews.add(v5);
        iconViews.add(v6);
        iconViews.add(v7);
        iconViews.add(v8);

        if (shortcuts != null) {
            WindowManager w = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            // Preview cell: a quarter of the screen width, 264:290 aspect ratio
            int width = d.getWidth() / 4;
            // Integer math: a display 1080 pixels wide gives cells 270 wide and 270*290/264 = 296
            // high.
            int height = width * 290 / 264;
            // Only the first min(8, count) cells get an icon and label; unfilled cells keep
            // whatever the layout gives them.
            for (int i = 0; i < (shortcuts.size() >= 8 ? 8 : shortcuts.size()); i++) {
                iconAppInfo = shortcuts.get(i);
                View v = iconViews.get(i);

                if (iconAppInfo.iconBitmap == null) {
                    // Icons not yet loaded are filled in through the icon cache before being
                    // shown.
                    LauncherAppState.getInstance(this).getIconCache().getTitleAndIcon(iconAppInfo, iconAppInfo.usingLowResIcon);
                }
                ((ImageView) v.findViewById(R.id.cw)).setImageBitmap(iconAppInfo.iconBitmap);
                ((TextView) v.findViewById(R.id.cx)).setText(iconAppInfo.title);
                TextView textView = (TextView) v.findViewById(R.id.cx);
                // Only the top padding changes, to 3 pixels; the other sides keep their current
                // values.
                textView.setPadding(textView.getPaddingLeft(), 3, textView.getPaddingRight(), textView.getPaddingBottom());
            }

            // All eight cells get the same size, including ones left without a sample app.
            for (View view : iconViews) {
                ViewGroup.LayoutParams lParam = view.getLayoutParams();
                lParam.width = width;
                lParam.height = height;
                view.setLayoutParams(lParam);
            }

            // iconScale is still 0 here, so images are sized to 0 until the onValueChanged call
            // below applies the stored factor.
            updateIconSizes();
        }

        int progress = LauncherPreferences.getInstance().getAppIconSizeFactor();
        onValueChanged(progress);
        seekBar.setProgress(progress);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb:
                // The stored factor and the seek bar progress are both indexes fed to
                // iconScaleForFactor; equal values mean nothing changed and the screen just
                // closes.
                int oldIconSizeIndex = LauncherPreferences.getInstance().getAppIconSizeFactor();
                int newIconSizeIndex = seekBar.getProgress();

                if (newIconSizeIndex != oldIconSizeIndex) {
                    MessageDialog confirmDialog = new MessageDialog(this);
                    confirmDialog.setTitle(R.string.ke);
                    confirmDialog.setMessage(R.string.kf);
                    confirmDialog.setNegativeButtonText(R.string.ke);
                    // The listener gets the dialog and the chosen index, leaving what happens on
                    // confirmation to IconSizeConfirmListener.
                    confirmDialog.setButtonClickListener(new IconSizeConfirmListener(this, confirmDialog, newIconSizeIndex));
                    confirmDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.ca:
            // Both of these buttons leave without touching the stored factor.
            case R.id.c1:
                finish();
                break;
        }
    }

    @Override
    public final void onValueChanged(int progress) {
        // Runs for each seek bar change and once from onCreate with the stored factor; the new
        // scale is applied to all preview icons right away.
        iconScale = LauncherUtils.iconScaleForFactor(progress);
        updateIconSizes();
    }

    private void updateIconSizes() {
        for (View iconView : iconViews) {
            View iconImage = iconView.findViewById(R.id.cw);

            ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
            // Each icon image is made square at iconSize times the scale, truncated: 144 px at a
            // scale of 1.1 gives 158 px.
            layoutParams.width = layoutParams.height = (int) (iconSize * iconScale);
            iconImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shortcuts is set to null after clearing, so it must not be used once the activity is
        // destroyed.
        shortcuts.clear();
        shortcuts = null;
        iconViews.clear();
    }

    /**
     * Base icon size in pixels, taken from the device profile.
     */
    private int iconSize;
    private List<String> targetAppKeys = new ArrayList<String>();
    /**
     * Sample apps for the preview, at most eight, one per default-app key.
     */
    ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
    /**
     * The eight preview cells in layout order; slot i shows shortcuts entry i.
     */
    final ArrayList<View> iconViews = new ArrayList<View>();
}
