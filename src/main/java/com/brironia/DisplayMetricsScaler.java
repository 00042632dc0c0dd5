/*
 * Rewrites the shared DisplayMetrics of a context's resources so the screen's shorter side counts
 * as 360 density-independent pixels, and keeps a copy of the real values to restore. initialize
 * must run once before getInstance; later calls only reapply the stored scaled values.
 * applyScaledMetrics and restoreOriginalMetrics switch the live metrics between the two snapshots.
 */
package com.brironia;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayMetricsScaler {
    private static DisplayMetricsScaler instance = null;
    private static final int[] referenceWidths = new int[]{240, 320, 480, 720, 800};
    private int designWidth = 360;
    private DisplayMetrics originalMetrics = new DisplayMetrics();
    private DisplayMetrics scaledMetrics = new DisplayMetrics();
    private Context context;

    private DisplayMetricsScaler(Context context) {
        this.context = context;
        // setTo copies the fields, so this snapshot keeps the device values after the live object
        // is overwritten.
        this.originalMetrics.setTo(this.context.getResources().getDisplayMetrics());
        this.scaledMetrics.setTo(this.originalMetrics);
        // The shorter side is used so the scale does not change with orientation, e.g. 1080/360
        // gives density 3.0 and densityDpi 480.
        int i = this.originalMetrics.widthPixels;
        if (this.originalMetrics.widthPixels > this.originalMetrics.heightPixels) {
            i = this.originalMetrics.heightPixels;
        }
        int dpi = i * 160 / this.designWidth;
        this.scaledMetrics.density = ((float) i) / ((float) this.designWidth);
        this.scaledMetrics.densityDpi = dpi;
        // Multiplying by the configuration's fontScale keeps the user's text-size setting on top
        // of the new density.
        this.scaledMetrics.scaledDensity = this.scaledMetrics.density * this.context.getResources().getConfiguration().fontScale;
        this.scaledMetrics.xdpi = (float) dpi;
        this.scaledMetrics.ydpi = (float) dpi;
        applyScaledMetrics();
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new DisplayMetricsScaler(context);
        } else {
            // A repeat call ignores its context argument; the metrics computed from the first
            // context are written back.
            instance.applyScaledMetrics();
        }
    }

    public static DisplayMetricsScaler getInstance() {
        if (instance == null) {
            throw new IllegalStateException("should call initialize firstly");
        }
        return instance;
    }

    public final void applyScaledMetrics() {
        this.context.getResources().getDisplayMetrics().setTo(this.scaledMetrics);
    }

    public final void restoreOriginalMetrics() {
        this.context.getResources().getDisplayMetrics().setTo(this.originalMetrics);
    }
}
