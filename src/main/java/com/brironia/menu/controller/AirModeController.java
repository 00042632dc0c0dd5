/*
 * Draws a circular airplane-mode tile: a filled circle whose colour follows the airplane-mode
 * state, with a fixed icon drawn over it. Click and long-click listeners hold this view. An
 * AirModeReceiver is registered while the view is attached. updateStatus reads the state through
 * ActivityLauncher and sets the paint colour, and invalidate then redraws the tile through onDraw.
 * toggleAirMode either opens system settings or sends a broadcast, depending on DeviceCapability,
 * and then refreshes the tile.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.DeviceCapability;
import com.brironia.menu.view.AnimationImageView;

public class AirModeController extends AnimationImageView {
    /**
     * Package-visible so the receiver and listener classes in this package can reach the context,
     * as onDetachedFromWindow does through the receiver.
     */
    Context context;

    private BitmapDrawable iconDrawable;
    private Paint paint = null;
    private AirModeReceiver airModeReceiver;

    public AirModeController(Context context) {
        super(context);
        initView(context);
    }

    public AirModeController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public AirModeController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The paint exists before the first onDraw, and setStatus only changes its colour, so
        // until updateStatus runs the circle is drawn with the Paint's default colour.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Style.FILL);
        Resources res = getResources();
        // The cast requires this resource to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException during construction.
        iconDrawable = (BitmapDrawable) res.getDrawable(R.drawable.cm);
        setOnClickListener(new AirModeClickListener(this));
        setOnLongClickListener(new AirModeLongClickListener(this));
    }

    private void setStatus(boolean isOn) {
        if (isOn) {
            // This colour has full alpha for the on state; the off colour below is white at alpha
            // 0x33, so the inactive circle is faint.
            paint.setColor(0xFFFF9500);
        } else {
            paint.setColor(0x33ffffff);

        }
        // Only the paint changed, so invalidate is what makes onDraw run again with the new
        // colour.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width and also the circle's x centre, while y is centred on the
        // height; for a 120x100 view the circle sits at (60, 50) with radius 60, so a non-square
        // view clips the circle.
        int rodius = getWidth() / 2;
        canvas.drawCircle(rodius, getHeight() / 2, rodius, paint);
        // Bounds are reset on every draw so the icon stretches to the view's current size, and it
        // is drawn after the circle so it sits on top.
        iconDrawable.setBounds(0, 0, getWidth(), getHeight());
        iconDrawable.draw(canvas);
    }

    public final void updateStatus() {
        setStatus(ActivityLauncher.isAirplaneModeOn(context));
    }

    public final void toggleAirMode() {
        if (DeviceCapability.canToggleAirMode()) {
            openAirplaneSettings();
        } else {
            turnOnAirMode();
        }
        // The status is read back right after the action, so it shows the setting at that moment;
        // a change the user makes later in the settings screen appears only when updateStatus runs
        // again.
        updateStatus();

    }

    private void turnOnAirMode() {

        ActivityLauncher.isAirplaneModeOn(context);
        Intent intent = new Intent();
        intent.setAction("com.android.close3g");
        context.sendBroadcast(intent);
    }

    final void openAirplaneSettings() {
        // isStarted is set only if the airplane-mode settings screen starts without throwing;
        // otherwise the wireless settings screen is tried, and a failure there is only printed.
        boolean isStarted = false;
        try {
            Intent intent1 = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            context.startActivity(intent1);
            isStarted = true;
        } catch (Exception e) {
        }
        if (!isStarted) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is created once and reused on later attaches, but register is called on
        // every attach.
        if (airModeReceiver == null) {
            airModeReceiver = new AirModeReceiver(this);
        }
        airModeReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (airModeReceiver != null) {
            // Unregisters through the receiver's controller context, which is this view's context;
            // the field is kept, so a later attach registers the same instance again.
            airModeReceiver.controller.context.unregisterReceiver(airModeReceiver);
        }
    }
}
