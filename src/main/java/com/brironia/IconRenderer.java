/*
 * Turns an app icon bitmap or drawable into a themed launcher icon of one fixed size, read from
 * the device profile on first use. buildIcon sizes and centers the source, may derive a two-colour
 * gradient from the icon, draws the source onto a new bitmap and cuts it to the theme's mask;
 * applyGradientOverlay then layers the theme background, the icon and the theme overlay. All
 * drawing goes through one static Canvas and a set of static Paints, so it happens while holding
 * the canvas lock, and the canvas is detached from its bitmap after each use. IconThemeState and
 * IconPreferences decide whether masking and tinting apply.
 */
package com.brironia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.TableMaskFilter;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.brironia.theme.IconPreferences;
import com.brironia.theme.IconThemeState;

public final class IconRenderer {
    private static final Paint blurPaint = new Paint();
    private static final Paint clearPaint;
    private static final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    static int[] debugColors = new int[]{-65536, -16711936, -16776961};
    private static final Paint dimPaint = new Paint();
    static int colorIndex = 0;
    private static final Paint gradientPaint = new Paint();
    private static final int grayColor = Color.argb(255, 130, 130, 130);
    /**
     * -1 marks that buildIcon has not yet read the icon size; all four size fields are set
     * together on the first call.
     */
    private static int iconHeight = -1;
    private static int iconPadding;
    private static int iconWidth = -1;
    /**
     * Minimum alpha for findAlphaEdges to count a sampled pixel as opaque.
     */
    private static int alphaThreshold = 200;
    /**
     * Holds a drawable's own bounds while buildIcon temporarily replaces them.
     */
    private static final Rect boundsRect = new Rect();
    private static final Paint maskPaint = new Paint();
    private static final Xfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    static Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    private static final Paint shadowPaint = new Paint();
    /**
     * Shared by all drawing and also the lock that serialises buildIcon.
     */
    private static final Canvas scratchCanvas = new Canvas();
    private static int targetHeight = -1;
    private static final Paint highlightPaint = new Paint();
    private static int targetWidth = -1;

    static {
        clearPaint = new Paint();
        // Clears paint flag 4 (dither) and sets flag 2 (bitmap filtering) for every draw on the
        // shared canvas.
        IconRenderer.scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
        // DST_IN keeps what is already drawn only where the mask bitmap is opaque.
        IconRenderer.maskPaint.setXfermode(IconRenderer.dstInMode);
        IconRenderer.gradientPaint.setStyle(Paint.Style.FILL);
    }

    public static Bitmap createIcon(final Bitmap bitmap, final Context context) {
        // Mode 1 leaves applyMask true, so the icon is always cut to the mask.
        return buildIcon(new BitmapDrawable(context.getResources(), bitmap), context, 1);
    }

    public static Bitmap createIconFromDrawable(final Drawable drawable, final Context context) {
        // Mode 0 masks only when the shape-mask preference is on or a custom theme is active.
        return buildIcon(drawable, context, 0);
    }

    /**
     * Returns a new bitmap of the cached icon size; if that allocation fails it returns the
     * source's bitmap, or null for non-bitmap drawables; a missing or recycled source bitmap also
     * yields null.
     */
    private static Bitmap buildIcon(final Drawable drawable, final Context context, final int mode) {
        synchronized (IconRenderer.scratchCanvas) {
            if (IconRenderer.iconWidth == -1) {
                final float density = context.getResources().getDisplayMetrics().density;
                IconThemeState.getInstance(context).load();
                final Launcher launcher = Launcher.getLauncher();
                // Prefers the running Launcher's device profile and otherwise builds one from the
                // app state; width and height are kept equal.
                IconRenderer.iconWidth = (IconRenderer.iconHeight = (launcher != null) ? launcher.getDeviceProfile().iconSizePx : LauncherAppState.getInstance(context).getInvariantDeviceProfile().getDeviceProfile(context).iconSizePx);
                // A quarter of the icon size, e.g. 48 px for a 192 px icon, taken off the drawn
                // size in the shrink and default branches below.
                IconRenderer.iconPadding = IconRenderer.iconWidth / 4;
                IconRenderer.targetWidth = (IconRenderer.targetHeight = IconRenderer.iconWidth);
                IconRenderer.blurPaint.setMaskFilter(new BlurMaskFilter(5.0f * density, BlurMaskFilter.Blur.NORMAL));
                IconRenderer.shadowPaint.setColor(-15616);
                IconRenderer.shadowPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 30));
                IconRenderer.highlightPaint.setColor(-29184);
                IconRenderer.highlightPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 30));
                final ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0.2f);
                IconRenderer.dimPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                IconRenderer.dimPaint.setAlpha(136);
            }
            final IconThemeState themeState = IconThemeState.getInstance(context);
            // With a custom theme masking is always applied; otherwise mode 0 follows the
            // shape-mask preference, mode 2 follows it only with a gradient background, and other
            // modes keep it on.
            boolean applyMask = true;
            if (!IconThemeState.getInstance(context).isCustomTheme()) {
                switch (mode) {
                    case 0:
                        IconPreferences.init();
                        applyMask = IconPreferences.current().isShapeMaskEnabled();
                        break;
                    case 2:
                        IconPreferences.init();
                        if (IconPreferences.current().isGradientBackground()) {
                            IconPreferences.init();
                            applyMask = IconPreferences.current().isShapeMaskEnabled();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Stays a pair of zeros unless tinting derives colours, and is passed to
            // applyGradientOverlay either way.
            int[] colors = new int[2];
            // Local size of the drawn area; the output bitmap keeps the static size, and the
            // difference is used to center the drawing below.
            int iconWidth = IconRenderer.iconWidth;
            int iconHeight = IconRenderer.iconHeight;
            int[] contentBounds = null;
            Drawable iconDrawable;
            if (drawable instanceof PaintDrawable) {
                final PaintDrawable paintDrawable = (PaintDrawable)drawable;
                paintDrawable.setIntrinsicWidth(iconWidth);
                paintDrawable.setIntrinsicHeight(iconHeight);
                iconDrawable = drawable;
            }
            else if (drawable instanceof BitmapDrawable) {
                final BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                final Bitmap bitmap = bitmapDrawable.getBitmap();
                // A density of 0 means none is set; the drawable is given the display density so
                // its intrinsic size is scaled.
                if (bitmap != null && bitmap.getDensity() == 0) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                final int intrinsicWidth = drawable.getIntrinsicWidth();
                final int intrinsicHeight = drawable.getIntrinsicHeight();
                IconPreferences.init();
                // Tinting applies when the gradient-background preference is on outside custom
                // themes, or when the forced-gradient preference is on.
                boolean tinted = IconPreferences.current().isGradientBackground() && !themeState.isCustomTheme();
                if (!tinted) {
                    IconPreferences.init();
                    tinted = IconPreferences.current().isForceGradientBackground();
                }
                if (tinted) {
                    if (applyMask) {
                        final int[] alphaEdges = findAlphaEdges(bitmap);
                        // Sources wider than a quarter of the icon are scaled to the icon; e.g.
                        // icon 192 and source 96 wide give a factor of 2, so a first fully opaque
                        // row at 4 grows the size to 200, a first partly opaque row at 10 shrinks
                        // it to 192-48-20=124, and no hit gives 144.
                        if (intrinsicWidth > (int)(iconWidth / 4.0f)) {
                            if (alphaEdges[0] >= 0) {
                                final int grow = (int)(alphaEdges[0] * (iconWidth / (float)intrinsicWidth));
                                iconWidth += grow;
                                iconHeight += grow;
                            }
                            else if (alphaEdges[1] >= 0) {
                                final int shrink = (int)(alphaEdges[1] * (iconWidth / (float)intrinsicWidth));
                                iconWidth -= IconRenderer.iconPadding + shrink;
                                iconHeight -= shrink + IconRenderer.iconPadding;
                            }
                            else {
                                iconWidth -= IconRenderer.iconPadding;
                                iconHeight -= IconRenderer.iconPadding;
                            }
                        }
                        else {
                            // Small sources keep their intrinsic size and are not enlarged.
                            iconWidth = intrinsicWidth;
                            iconHeight = intrinsicHeight;
                        }
                        // The longer side keeps the computed size and the other follows the aspect
                        // ratio, e.g. a 100x50 source at width 144 gets height 72.
                        final float aspect = intrinsicWidth / (float)intrinsicHeight;
                        if (intrinsicWidth > intrinsicHeight) {
                            iconHeight = (int)(iconWidth / aspect);
                        }
                        else if (intrinsicHeight > intrinsicWidth) {
                            iconWidth = (int)(iconHeight * aspect);
                        }
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        final int width = bitmap.getWidth();
                        final int height = bitmap.getHeight();
                        if (width > 0 && height > 0) {
                            // Pairs a transparent gray with the center pixel, replacing a
                            // transparent center with opaque white (-1), and turns them into a
                            // light and a dark gradient colour.
                            colors = new int[] { Color.argb(0, 150, 150, 150), bitmap.getPixel(width / 2, height / 2) };
                            if (Color.alpha(colors[1]) == 0) {
                                colors[1] = -1;
                            }
                            colors = deriveColorPair(colors);
                        }
                        else {
                            colors = new int[] { IconRenderer.grayColor, IconRenderer.grayColor };
                        }
                    }
                    else {
                        colors = new int[] { IconRenderer.grayColor, IconRenderer.grayColor };
                    }
                }
                // With a theme mask, the drawable is placed over the mask's opaque area instead of
                // being centered.
                if (applyMask && themeState.getMaskBitmap() != null) {
                    contentBounds = findContentBounds(themeState.getMaskBitmap());
                }
                else {
                    contentBounds = null;
                }
                iconDrawable = new BitmapDrawable(context.getResources(), bitmap);
            }
            else {
                iconDrawable = drawable;
            }
            Bitmap result = null;
            try {
                // Allocated at the full static size whatever the local drawn size is.
                final Bitmap created = Bitmap.createBitmap(IconRenderer.iconWidth, IconRenderer.iconHeight, Bitmap.Config.ARGB_8888);
                result = created;
            }
            catch (OutOfMemoryError e) {
                result = null;
            }
            catch (Exception ex) {}
            // If allocation failed, a bitmap source is returned unprocessed and other drawables
            // yield null.
            if (result == null) {
                if (iconDrawable instanceof BitmapDrawable) {
                    result = ((BitmapDrawable)iconDrawable).getBitmap();
                    return result;
                }
                return null;
            }
            final Canvas scratchCanvas = IconRenderer.scratchCanvas;
            scratchCanvas.setBitmap(result);
            final int left = (IconRenderer.iconWidth - iconWidth) / 2;
            final int top = (IconRenderer.iconHeight - iconHeight) / 2;
            final int right = left + iconWidth;
            final int bottom = top + iconHeight;
            // The drawable's bounds are saved here and restored after drawing so the caller's
            // drawable keeps its layout.
            IconRenderer.boundsRect.set(iconDrawable.getBounds());
            if (contentBounds == null) {
                iconDrawable.setBounds(left, top, right, bottom);
            }
            else {
                // findContentBounds returns {left, right, top, bottom}, hence the 0, 2, 1, 3
                // order.
                iconDrawable.setBounds(contentBounds[0], contentBounds[2], contentBounds[1], contentBounds[3]);
            }
            IconRenderer.clearPaint.setXfermode(IconRenderer.clearMode);
            scratchCanvas.drawPaint(IconRenderer.clearPaint);
            iconDrawable.draw(scratchCanvas);
            if (applyMask) {
                final Bitmap mask = themeState.getMaskBitmap();
                // Falls back to the theme's default mask when its own mask is missing or recycled.
                scratchCanvas.drawBitmap(mask == null || mask.isRecycled() ? themeState.getDefaultMask() : mask, 0.0f, 0.0f, IconRenderer.maskPaint);
            }
            iconDrawable.setBounds(IconRenderer.boundsRect);
            // Detaches the shared canvas so it holds no reference to the returned bitmap.
            scratchCanvas.setBitmap(null);
            // Only an unmasked icon with the shape-mask preference off skips the background and
            // overlay layers.
            if (!applyMask) {
                IconPreferences.init();
                if (!IconPreferences.current().isShapeMaskEnabled()) {
                    return result;
                }
            }
            result = applyGradientOverlay(context, result, colors);
            return result;
        }
    }

    // Averages the two colours; returns a lighter tint and the average itself
    private static int[] deriveColorPair(final int[] colors) {
        int hasOpaque = 0;
        int greenSum = 0;
        int redSum = 0;
        int blueSum = 0;
        // Sums each channel over the two entries; alpha does not enter the result.
        for (int i = 0; i < 2; ++i) {
            if (i != 2 || hasOpaque == 0) {
                if (Color.alpha(colors[i]) == 255) {
                    hasOpaque = 1;
                }
                redSum += Color.red(colors[i]);
                greenSum += Color.green(colors[i]);
                blueSum += Color.blue(colors[i]);
            }
        }
        final int red = redSum / 2;
        final int green = greenSum / 2;
        final int blue = blueSum / 2;
        // Each lightened channel is the average plus 50, capped at 255; e.g. (200,100,50) and gray
        // (150,150,150) average to (175,125,100) and give a light colour of (225,175,150).
        int lightRed = red + 50;
        if (lightRed > 255) {
            lightRed = 255;
        }
        int lightGreen = green + 50;
        if (lightGreen > 255) {
            lightGreen = 255;
        }
        int lightBlue = blue + 50;
        if (lightBlue > 255) {
            lightBlue = 255;
        }
        return new int[] { Color.argb(255, lightRed, lightGreen, lightBlue), Color.argb(255, red, green, blue) };
    }

    // Scans every second row at three columns; returns {row, -1} when all three are opaque,
    // {-1, row} when only some are, {-1, -1} otherwise
    private static int[] findAlphaEdges(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new int[] { -1, -1 };
        }
        final int width = bitmap.getWidth();
        final int center = bitmap.getWidth() / 2;
        // Samples three columns, at the center and a third of the width either side, e.g. 16, 48
        // and 80 for a 96 px bitmap.
        final int leftColumn = center - width / 3;
        final int rightColumn = center + width / 3;
        // A zero-width bitmap fails here, since its right column is 0.
        if (leftColumn < 0 || rightColumn >= width) {
            return new int[] { -1, -1 };
        }
        // Starts at row 2 and tests every other row; the first row reaching the threshold in any
        // column decides the result.
        for (int row = 2; row < bitmap.getHeight(); row += 2) {
            final int leftAlpha = Color.alpha(bitmap.getPixel(leftColumn, row));
            final int centerAlpha = Color.alpha(bitmap.getPixel(center, row));
            final int rightAlpha = Color.alpha(bitmap.getPixel(rightColumn, row));
            if (leftAlpha >= IconRenderer.alphaThreshold && centerAlpha >= IconRenderer.alphaThreshold && rightAlpha >= IconRenderer.alphaThreshold) {
                return new int[] { row, -1 };
            }
            if (leftAlpha >= IconRenderer.alphaThreshold || centerAlpha >= IconRenderer.alphaThreshold || rightAlpha >= IconRenderer.alphaThreshold) {
                return new int[] { -1, row };
            }
        }
        return new int[] { -1, -1 };
    }

    // Squared bounds {left, right, top, bottom} of the non-transparent area, widened by 4px
    private static int[] findContentBounds(final Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (bitmap == null || bitmap.isRecycled()) {
            return new int[] { 0, width, 0, height };
        }
        // Sentinels beyond any real coordinate so the first non-transparent pixel sets all four
        // extremes.
        int minX = 30000;
        int minY = 30000;
        int maxX = -10;
        int maxY = -10;
        // Visits every pixel, so cost grows with the mask's full area.
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                if (!bitmap.isRecycled() && Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        final int spanX = maxX - minX;
        final int spanY = maxY - minY;
        // Pads the shorter side equally to make the box square; e.g. x 10..89 and y 20..79 differ
        // in span by 20, so y becomes 10..89.
        if (spanX > spanY) {
            minY -= (spanX - spanY) / 2;
            maxY += (spanX - spanY) / 2;
        }
        else {
            minX -= (spanY - spanX) / 2;
            maxX += (spanY - spanX) / 2;
        }
        // Start edges within 2 px of each other both take the smaller value, and the end edges
        // below both take the larger.
        if (Math.abs(minY - minX) <= 2 && minY > minX) {
            minY = minX;
        }
        else if (Math.abs(minY - minX) <= 2) {
            minX = minY;
        }
        if (Math.abs(maxX - maxY) <= 2 && maxY < maxX) {
            maxY = maxX;
        }
        else if (Math.abs(maxX - maxY) <= 2) {
            maxX = maxY;
        }
        // With the example above the result is {6, 93, 6, 93}.
        return new int[] { minX - 4, maxX + 4, minY - 4, maxY + 4 };
    }

    /**
     * Layers the theme background, the masked icon and the theme overlay onto a new full-size
     * bitmap; if that allocation fails the masked icon is returned as is.
     */
    private static Bitmap applyGradientOverlay(final Context context, Bitmap result, final int[] colors) {
        Bitmap bitmap = null;
        try {
            final Bitmap created = Bitmap.createBitmap(IconRenderer.iconWidth, IconRenderer.iconHeight, Bitmap.Config.ARGB_8888);
            bitmap = created;
        }
        catch (OutOfMemoryError outOfMemoryError) {}
        if (bitmap != null) {
            final Canvas scratchCanvas = IconRenderer.scratchCanvas;
            scratchCanvas.setBitmap(bitmap);
            final IconThemeState themeState = IconThemeState.getInstance(context);
            Bitmap background = themeState.getBackgroundBitmap();
            if (background != null) {
                boolean tinted = false;
                if (!themeState.isCustomTheme()) {
                    IconPreferences.init();
                    tinted = IconPreferences.current().isGradientBackground();
                }
                if (!tinted) {
                    IconPreferences.init();
                    tinted = IconPreferences.current().isForceGradientBackground();
                }
                // With tinting, a vertical gradient from colors[0] at the top to colors[1] at the
                // shape's height fills the icon area, then DST_IN trims it to the opaque part of
                // the theme background shape.
                if (tinted) {
                    final Bitmap shape = themeState.getBackgroundBitmap();
                    background = Bitmap.createBitmap(IconRenderer.iconWidth, IconRenderer.iconHeight, Bitmap.Config.ARGB_8888);
                    final Canvas backgroundCanvas = new Canvas(background);
                    final LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, shape.getHeight(), new int[] { colors[0], colors[1] }, null, Shader.TileMode.REPEAT);
                    IconRenderer.gradientPaint.setShader(gradient);
                    // The shared paint's xfermode is cleared before the fill because the previous
                    // tinted call left it set to DST_IN.
                    IconRenderer.gradientPaint.setXfermode(null);
                    backgroundCanvas.drawRect(new Rect(0, 0, IconRenderer.iconWidth, IconRenderer.iconHeight), IconRenderer.gradientPaint);
                    IconRenderer.gradientPaint.setXfermode(IconRenderer.dstInMode);
                    backgroundCanvas.drawBitmap(shape, 0.0f, 0.0f, IconRenderer.gradientPaint);
                    backgroundCanvas.setBitmap(null);
                }
                // Without tinting the theme background is drawn unchanged.
                scratchCanvas.drawBitmap(background, 0.0f, 0.0f, null);
            }
            // Drawn with no paint at the origin, so the icon lies over the background and under
            // the overlay.
            scratchCanvas.drawBitmap(result, 0.0f, 0.0f, null);
            final Bitmap overlay = themeState.getOverlayBitmap();
            if (overlay != null) {
                scratchCanvas.drawBitmap(overlay, 0.0f, 0.0f, null);
            }
            scratchCanvas.setBitmap(null);
            result = bitmap;
        }
        return result;
    }

    public static void release() {
    }
}
