package com.brironia.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;

/**
 * The bitmaps of the current icon theme that IconRenderer draws icons with. With no theme
 * applied there is no theme mask, plate or overlay; the default mask is a rounded square of the
 * launcher's icon size.
 */
public final class IconThemeState {
    /** Whether icons get the theme's background plate. */
    public static boolean enabled = true;

    private static IconThemeState instance;

    private final Context context;
    private Bitmap defaultMask;

    private IconThemeState(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IconThemeState getInstance(Context context) {
        if (instance == null) {
            instance = new IconThemeState(context);
        }
        return instance;
    }

    /** Reads the applied theme's bitmaps; none is applied yet. */
    public void load() {
    }

    public boolean isCustomTheme() {
        return false;
    }

    public Bitmap getMaskBitmap() {
        return null;
    }

    public synchronized Bitmap getDefaultMask() {
        if (defaultMask == null) {
            Launcher launcher = Launcher.getLauncher();
            int size = launcher != null ? launcher.getDeviceProfile().iconSizePx
                    : LauncherAppState.getInstance(context).getInvariantDeviceProfile().getDeviceProfile(context).iconSizePx;
            defaultMask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            new Canvas(defaultMask).drawRoundRect(new RectF(0, 0, size, size), size * 0.22f, size * 0.22f, paint);
        }
        return defaultMask;
    }

    public Bitmap getBackgroundBitmap() {
        return null;
    }

    public Bitmap getOverlayBitmap() {
        return null;
    }
}
