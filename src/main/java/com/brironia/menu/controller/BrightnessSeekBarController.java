/*
 * Vertical brightness slider with a level icon. On creation it takes the bar's range from
 * ActivityLauncher's maximum and its position from the current system brightness, chooses an icon,
 * and attaches a SeekBarListener that holds this controller. AutoBrightnessController calls
 * updateProgress to resync the bar after a mode change. updateIcon maps the bar's fraction of its
 * maximum to one of three icons.
 */
package com.brironia.menu.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;

public class BrightnessSeekBarController extends RelativeLayout {
    private VerticalSeekBar seekBar;
    private ImageView icon;
    /**
     * Cached once in initView and reused by updateProgress.
     */
    ContentResolver resolver;
    Context context;
    /**
     * Package-visible back-link to the auto-brightness tile; null until
     * setAutoBrightnessController is called.
     */
    AutoBrightnessController autoController;

    public BrightnessSeekBarController(Context context) {
        super(context);
        initView(context);
    }

    public BrightnessSeekBarController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BrightnessSeekBarController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View layout = View.inflate(this.context, R.layout.a1, this);
        seekBar = (VerticalSeekBar) layout.findViewById(R.id.dr);
        icon = (ImageView) layout.findViewById(R.id.dq);

        resolver = this.context.getContentResolver();
        int brightness = ActivityLauncher.getBrightness(resolver);
        // The maximum is set before the progress so the stored brightness is not clamped to the
        // bar's earlier range.
        seekBar.setMax(ActivityLauncher.getMaxBrightness());
        if (brightness != seekBar.getProgress()) {
            seekBar.setProgress(brightness);
        }
        updateIcon();
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public final void updateProgress() {
        int brightness = ActivityLauncher.getBrightness(resolver);
        // In mode 1 the bar is placed at 100 whatever the stored brightness is, and setProgress
        // still clamps that to the bar's maximum.
        if (ActivityLauncher.getBrightnessMode(context) == 1)
            brightness = 100;
        seekBar.setProgress(brightness);
    }

    /**
     * Load the icon according to value in seekBar
     */
    final void updateIcon() {
        int max = seekBar.getMax();
        int progress = seekBar.getProgress();
        // A zero maximum would divide by zero, so in that case the icon is left unchanged.
        if (max > 0) {
            float ratio = (float) progress / max;
            // The thresholds are strict: with max 100, progress 60 gives exactly 0.6 and takes the
            // middle icon, 61 takes the top icon, and 30 falls to the bottom icon.
            if (ratio > 0.6F) {
                icon.setImageResource(R.drawable.o);
            } else if (ratio > 0.3F) {
                icon.setImageResource(R.drawable.n);
            } else {
                icon.setImageResource(R.drawable.m);
            }
        }
    }

    public void setAutoBrightnessController(AutoBrightnessController autoBrightnessController) {
        this.autoController = autoBrightnessController;
    }
}
