/*
 * Recycles preview image views through a static pool shared by all instances. obtain hands back a
 * pooled view that has no parent, or else creates one with matrix scaling and adds it to the pool.
 * Either way it then clears the view's offset, tag, image and inUse flag. centerImage moves the
 * image matrix horizontally, and releaseAll clears every pooled view and empties the pool.
 */
package com.android.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.custom.RecyclingImageView;

import java.util.ArrayList;

public class WallpaperPreviewImageView extends RecyclingImageView {
    private static ArrayList<WallpaperPreviewImageView> pool = new ArrayList<>();
    public boolean inUse = false;
    public float offset = 0.0f;
    private float[] matrixValues = new float[9];

    public WallpaperPreviewImageView(Context context) {
        super(context);
    }

    public WallpaperPreviewImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static WallpaperPreviewImageView obtain(Context context) {
        WallpaperPreviewImageView wallpaperPreviewImageView = null;
        // The loop does not stop early, so the last detached view in pool order is chosen.
        for (WallpaperPreviewImageView view : pool) {
            if (view.getParent() == null) {
                wallpaperPreviewImageView = view;
            }
        }
        if (wallpaperPreviewImageView == null) {
            wallpaperPreviewImageView = new WallpaperPreviewImageView(context);
            wallpaperPreviewImageView.setScaleType(ImageView.ScaleType.MATRIX);
            pool.add(wallpaperPreviewImageView);
        }
        wallpaperPreviewImageView.offset = 0.0f;
        wallpaperPreviewImageView.setTag(null);
        wallpaperPreviewImageView.setImageDrawable(null);
        wallpaperPreviewImageView.invalidate();
        wallpaperPreviewImageView.inUse = false;
        return wallpaperPreviewImageView;
    }

    public final void centerImage() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        getImageMatrix().getValues(this.matrixValues);
        // Example: a 1080 pixel wide display and offset 1600 give (1080 - 1600) / 2 = -260.
        float targetX = (((float) displayMetrics.widthPixels) - this.offset) / 2.0f;
        // The translation is applied only when the current x translation differs from the target.
        if (this.matrixValues[2] > targetX || this.matrixValues[2] < targetX) {
            getImageMatrix().postTranslate(targetX - this.matrixValues[2], 0.0f);
            invalidate();
        }
    }

    public static void releaseAll() {
        for (WallpaperPreviewImageView next : pool) {
            next.setTag(null);
            next.setImageDrawable(null);
        }
        pool.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Any Throwable from drawing is caught here and not passed on to the caller.
            super.onDraw(canvas);
        } catch (Throwable unused) {
        }
    }
}
