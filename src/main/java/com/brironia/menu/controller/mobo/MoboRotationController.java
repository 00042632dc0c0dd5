/*
 * Switch tile for screen auto-rotation, which reads on when ActivityLauncher.isRotationLocked
 * reports the screen unlocked. While attached, it watches the accelerometer_rotation system
 * setting through an AirModeReceiver content observer. It also keeps an
 * AutoBrightnessClickListener registered. Both are created once, unregistered on detach and reused
 * on the next attach.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;

public class MoboRotationController extends MoboSwitchBaseController {
    Context context;
    private AirModeReceiver rotationObserver;
    private AutoBrightnessClickListener brightnessReceiver;
    
    public MoboRotationController(Context context) {
        super(context);
        init(context);
    }

    public MoboRotationController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoboRotationController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context _context){
        this.context = _context;
        setResources(R.string.l8, R.drawable.d8, R.drawable.d7);
    }

    public final void refreshStatus() {
        // On means unlocked: a locked screen gives false and an unlocked one gives true.
        setStatus(!ActivityLauncher.isRotationLocked(context));
    }

    @Override
    public final void toggle() {
        // Does nothing on devices where rotation is reported as unsupported.
        if (ActivityLauncher.isRotationSupported(context)) {
            // Holds the current lock state; its opposite is written, so locked becomes unlocked
            // and unlocked becomes locked.
            final boolean isRotationEnabled = ActivityLauncher.isRotationLocked(context);
            ActivityLauncher.setRotationLocked(context,!isRotationEnabled);
            refreshStatus();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // new Handler() binds to the looper of the thread attaching the view, so observer
        // callbacks are posted to that thread.
        if (rotationObserver == null)rotationObserver = new AirModeReceiver(this,new Handler());
        if (brightnessReceiver == null)brightnessReceiver = new AutoBrightnessClickListener(this);
        // Passing false watches only this exact setting URI, not URIs beneath it.
        rotationObserver.resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, rotationObserver);
        brightnessReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotationObserver != null) {
            rotationObserver.resolver.unregisterContentObserver(rotationObserver);
        }
        if (brightnessReceiver != null) {
            brightnessReceiver.controller.context.unregisterReceiver(brightnessReceiver);
        }
    }
}
