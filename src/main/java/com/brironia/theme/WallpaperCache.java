/*
 * Keeps one bitmap copy of the system wallpaper. The first getWallpaperBitmap call fills it
 * through reloadWallpaper, and getCachedDrawable wraps that same bitmap. Both synchronized methods
 * lock the class, so loaded and wallpaper always change together. A failed read still counts as
 * loaded, so later calls return null until reloadWallpaper runs again.
 */
package com.brironia.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * The system wallpaper, read once (at most screen-sized) and kept until reloadWallpaper. Reading
 * it may need the storage permission; without it there is none (null).
 */
public final class WallpaperCache {
    private static Bitmap wallpaper;
    private static boolean loaded;

    public static synchronized Bitmap getWallpaperBitmap(Context context) {
        if (!loaded) {
            reloadWallpaper(context);
        }
        return wallpaper;
    }

    public static synchronized void reloadWallpaper(Context context) {
        loaded = true;
        // Cleared first, so a failed reload leaves null rather than the previous wallpaper.
        wallpaper = null;
        Drawable drawable;
        try {
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException e) {
            // A refused read, such as a SecurityException without the storage permission, counts
            // as no wallpaper.
            drawable = null;
        }
        if (drawable == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A drawable with no intrinsic size, which reports -1, is drawn at screen size instead.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dm.widthPixels;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dm.heightPixels;
        // The larger ratio keeps the screen covered, and the cap of 1 never upscales. For example,
        // 2160x3840 on a 1080x1920 screen gives max(0.5, 0.5) = 0.5, so 1080x1920, while 2160x1920
        // gives max(0.5, 1.0) = 1, so it is kept at full size.
        float scale = Math.min(1f, Math.max(dm.widthPixels / (float) width, dm.heightPixels / (float) height));
        width = Math.max(1, Math.round(width * scale));
        height = Math.max(1, Math.round(height * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A drawable's bounds start empty, so without this it would draw nothing into the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        wallpaper = bitmap;
    }

    /** The wallpaper as a drawable, or null when there is none. */
    public static Drawable getCachedDrawable(Context context) {
        Bitmap bitmap = getWallpaperBitmap(context);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
