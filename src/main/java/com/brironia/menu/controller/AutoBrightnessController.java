/*
 * Auto-brightness tile built from an inflated single-icon layout, whose background and icon switch
 * between two resource pairs according to the system brightness mode. A click listener leads to
 * toggleAutoBrightness, which flips the mode between 0 and 1 and then refreshes through
 * updateStatus. updateStatus also tells a linked BrightnessSeekBarController, if one was set, to
 * refresh its progress, which keeps the two views in step. A receiver is registered while the view
 * is attached.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.menu.view.AnimationRelativeLayout;

public class AutoBrightnessController extends AnimationRelativeLayout {
    private ImageView icon;

    /**
     * Package-visible for the receiver and click listener, which reach back through the
     * controller.
     */
    Context context;

    private AutoBrightnessReceiver autoBrightnessReceiver;

    /**
     * Optional link set from outside; it stays null until setBrightnessSeekBarController is
     * called, and while it is null updateStatus skips the slider.
     */
    private BrightnessSeekBarController brightnessSeekBarController;

    public AutoBrightnessController(Context context) {
        super(context);
        initView(context);
    }

    public AutoBrightnessController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoBrightnessController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root adds the layout's children directly into this view, so
        // findViewById on the result finds the icon.
        View layout = View.inflate(this.context, R.layout.a2, this);
        icon = (ImageView) layout.findViewById(R.id.dq);
        setOnClickListener(new AutoBrightnessClickListener(this));
    }

    private void setStatus(boolean isOn) {

        if (isOn) {
            setBackgroundResource(R.drawable.a2);
            icon.setImageResource(R.drawable.cp);
        } else {
            setBackgroundResource(R.drawable.l);
            icon.setImageResource(R.drawable.co);
        }
    }

    public final void updateStatus() {
        // Any mode other than 0 counts as on, so mode 1 shows the active background and icon.
        setStatus(ActivityLauncher.getBrightnessMode(context) != 0);
        if (brightnessSeekBarController != null) {
            brightnessSeekBarController.updateProgress();
        }
    }

    public final void toggleAutoBrightness() {
        int brightnessMode = ActivityLauncher.getBrightnessMode(context);
        // Only modes 0 and 1 are acted on; any other value leaves the setting unchanged but still
        // refreshes the display.
        if (brightnessMode == 0) {
            setBrightnessAuto(context);
        } else if (brightnessMode == 1) {
            ActivityLauncher.setBrightnessManual(context);
        }
        updateStatus();
    }

    /**
     * use system api to set auto brightness mode
     */
    private void setBrightnessAuto(Context context) {
        // Writing system settings can throw, for example SecurityException without the
        // write-settings permission; the exception is printed, the mode stays as it was, and
        // updateStatus then shows that.
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setBrightnessSeekBarController(BrightnessSeekBarController brightnessSeekBarController) {
        this.brightnessSeekBarController = brightnessSeekBarController;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoBrightnessReceiver == null) {
            autoBrightnessReceiver = new AutoBrightnessReceiver(this);
        }
        // register runs on every attach; the receiver instance is created once and reused.
        autoBrightnessReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoBrightnessReceiver != null) {
            // Unregisters through the receiver's controller context, the same context this view
            // holds.
            autoBrightnessReceiver.controller.context.unregisterReceiver(autoBrightnessReceiver);
        }
    }
}
