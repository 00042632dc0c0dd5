package com.brironia.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.brironia.LauncherPreferences;

/**
 * The bitmaps of the current icon theme that IconRenderer draws icons with, scaled to the icon
 * size: the theme's mask, the plate under the icons and the cover over them. With no theme
 * applied there is none of them; the default mask is a rounded square of the launcher's icon size.
 */
public final class IconThemeState {
    /** Whether icons get the theme's background plate. */
    public static boolean enabled = true;

    /**
     * One per process, made on first use. It keeps the application context, so it never holds on
     * to an activity.
     */
    private static IconThemeState instance;

    private final Context context;
    private Bitmap defaultMask;
    private Bitmap mask;
    private Bitmap background;
    private Bitmap overlay;
    private boolean customTheme;

    private IconThemeState(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IconThemeState getInstance(Context context) {
        if (instance == null) {
            instance = new IconThemeState(context);
        }
        return instance;
    }

    /**
     * Reads the applied theme's bitmaps, and whether icons get the plate (the shortcut background
     * setting).
     */
    public synchronized void load() {
        // Before the preferences exist, enabled keeps whatever value it already had.
        if (LauncherPreferences.getInstance() != null) {
            enabled = LauncherPreferences.getInstance().shouldShowShortcutBackground();
        }
        IconPreferences.load();
        IconTheme theme = IconPreferences.getTheme();
        // A theme counts as custom only when it has resources and is not the launcher's own.
        customTheme = theme != null && theme.getResource() != null && !theme.isLauncherTheme();
        // The size is read now. After an icon size change, the bitmaps keep the old size until
        // load runs again.
        int size = getIconSize();
        mask = scale(theme != null ? theme.getCustomizeMask() : null, size);
        // Only a BaseIconTheme supplies a plate. Any other theme, or none, leaves background null.
        background = scale(theme instanceof BaseIconTheme ? ((BaseIconTheme) theme).getCustomizeMat(-1) : null, size);
        overlay = scale(theme != null ? theme.getDefaultCover() : null, size);
    }

    /** True when the applied theme is not the launcher's own (it came from the store or an app). */
    public boolean isCustomTheme() {
        return customTheme;
    }

    public Bitmap getMaskBitmap() {
        return mask;
    }

    /**
     * Built once, at the icon size of the first call. It does not follow later size changes.
     */
    public synchronized Bitmap getDefaultMask() {
        if (defaultMask == null) {
            int size = getIconSize();
            defaultMask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // The corner radius is 22% of the side: a 192 px mask gets corners of about 42 px.
            new Canvas(defaultMask).drawRoundRect(new RectF(0, 0, size, size), size * 0.22f, size * 0.22f, paint);
        }
        return defaultMask;
    }

    /** The theme's plate, or null while the shortcut background is off. */
    public Bitmap getBackgroundBitmap() {
        // The plate stays loaded while disabled, so setting enabled again shows it without another
        // load.
        return enabled ? background : null;
    }

    public Bitmap getOverlayBitmap() {
        return overlay;
    }

    private int getIconSize() {
        Launcher launcher = Launcher.getLauncher();
        // Before the Launcher activity exists, the size comes from the app's invariant profile.
        return launcher != null ? launcher.getDeviceProfile().iconSizePx
                : LauncherAppState.getInstance(context).getInvariantDeviceProfile().getDeviceProfile(context).iconSizePx;
    }

    private static Bitmap scale(Bitmap bitmap, int size) {
        // A bitmap already at the right size is returned as is, not copied.
        if (bitmap == null || bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
