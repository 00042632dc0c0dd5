package com.brironia.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.FastBitmapDrawable;

import java.util.ArrayList;

/**
 * The blurred wallpaper behind the launcher's panels and screens: a small box-blurred copy of
 * WallpaperCache's wallpaper, drawn scaled up. A flat colour stands in when there is no
 * wallpaper. Listeners are told after the wallpaper changed and was blurred again.
 */
public final class WallpaperBlur {
    private static final int FALLBACK_COLOR = 0xFF3A3A40;
    /**
     * The wallpaper is shrunk by this factor before blurring: 1080x1920 becomes 135x240. A RADIUS
     * of 2 then spans 5 small pixels, about 40 screen pixels.
     */
    private static final int SCALE = 8;
    private static final int RADIUS = 2;
    /**
     * onWallpaperChanged walks a copy of this list, so a listener may remove itself while it is
     * being told.
     */
    private static final ArrayList<BlurListener> listeners = new ArrayList<BlurListener>();
    private static Bitmap blurred;

    public static Drawable getWallpaperDrawableWithFallback(Context context) {
        Bitmap bitmap = getBlurred(context);
        return bitmap == null ? new ColorDrawable(FALLBACK_COLOR) : new FastBitmapDrawable(bitmap);
    }

    /** The blurred wallpaper cut to the w:h shape, so it fills a view of that size undistorted. */
    public static Drawable getScaledWallpaperDrawable(Context context, int w, int h) {
        Bitmap bitmap = getBlurred(context);
        if (bitmap == null || w <= 0 || h <= 0) {
            return getWallpaperDrawableWithFallback(context);
        }
        int cropWidth = bitmap.getWidth();
        // Keeps the full width and cuts the height to the view's shape. A 135x240 blur in a
        // 1080x1080 view is cropped to 135x135, with the top at 52.
        int cropHeight = Math.round(cropWidth * h / (float) w);
        // The view is taller than the blur allows, so the full height is kept and the width is cut
        // instead. In a 1080x2400 view, 300 > 240, so the crop is 108x240 with the left at 13.
        if (cropHeight > bitmap.getHeight()) {
            cropHeight = bitmap.getHeight();
            cropWidth = Math.max(1, Math.round(cropHeight * w / (float) h));
        }
        return new FastBitmapDrawable(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, Math.max(1, cropWidth), Math.max(1, cropHeight)));
    }

    /** Blurs the (reloaded) wallpaper again and tells the listeners. */
    public static void onWallpaperChanged(Context context) {
        // Shares the lock of the synchronized getBlurred. WallpaperCache.reloadWallpaper must run
        // first, or the old cached wallpaper is blurred again.
        synchronized (WallpaperBlur.class) {
            blurred = null;
        }
        // Blurs before notifying, so listeners find the new bitmap ready.
        getBlurred(context);
        for (BlurListener listener : new ArrayList<BlurListener>(listeners)) {
            listener.onWallpaperBlurred();
        }
    }

    public static void addListener(BlurListener listener) {
        // Duplicates are ignored, so each listener is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(BlurListener listener) {
        listeners.remove(listener);
    }

    /**
     * With no wallpaper, blurred stays null and callers get the flat colour. The next call tries
     * again.
     */
    private static synchronized Bitmap getBlurred(Context context) {
        if (blurred == null) {
            Bitmap wallpaper = WallpaperCache.getWallpaperBitmap(context);
            if (wallpaper != null) {
                blurred = blur(Bitmap.createScaledBitmap(wallpaper, Math.max(1, wallpaper.getWidth() / SCALE),
                        Math.max(1, wallpaper.getHeight() / SCALE), true));
            }
        }
        return blurred;
    }

    private static Bitmap blur(Bitmap small) {
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Two box passes per axis give a triangular weighting 9 small pixels wide, smoother than
        // one pass.
        for (int pass = 0; pass < 2; pass++) {
            // Rows use step 1 and move w to the next line. Columns use step w and move 1 to the
            // next line.
            pixels = boxBlur(pixels, w, h, 1, w);
            pixels = boxBlur(pixels, h, w, w, 1);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Averages each pixel with its RADIUS neighbours along one direction (step) of each line. */
    private static int[] boxBlur(int[] in, int length, int lines, int step, int lineStep) {
        // Writes to a fresh array; averaging in place would mix in pixels that are already
        // blurred.
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // At the edges the window is clipped and n counts only real pixels, so borders are
                // not darkened. Pixel 0 averages 3 pixels.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    // Uses >>> because >> would carry the sign bit into alpha for values of 0x80
                    // and above.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
