/*
 * Circular Bluetooth tile, drawn like the airplane tile: a filled circle coloured by whether
 * Bluetooth is enabled, with an icon on top. toggleBluetooth reads the current state through
 * ActivityLauncher, asks the default BluetoothAdapter to switch to the opposite state, then
 * refreshes the tile. A BluetoothReceiver is registered while the view is attached. The click and
 * long-click listeners reach this view through its package-visible context. openBluetoothSettings
 * is a static helper that starts the Bluetooth settings screen with a given controller's context.
 */
package com.brironia.menu.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.menu.view.AnimationImageView;

public class BlueToothController extends AnimationImageView {
    Context context;
    private BitmapDrawable iconDrawable;

    private Paint paint = null;
    private BluetoothReceiver bluetoothReceiver;

    public BlueToothController(Context context) {
        super(context);
        initView(context);
    }

    public BlueToothController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BlueToothController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Style.FILL);
        Resources res = getResources();
        // The resource must be a BitmapDrawable, or the cast fails during construction.
        iconDrawable = (BitmapDrawable) res.getDrawable(R.drawable.cn);
        setOnClickListener(new BluetoothClickListener(this));
        setOnLongClickListener(new BluetoothLongClickListener(this));
    }

    private void setStatus(boolean isOn) {
        if (isOn) {
            // Full-alpha colour for enabled; disabled uses the same faint white as the other
            // circular tiles.
            paint.setColor(0xFF007AFF);
        } else {
            paint.setColor(0x33ffffff);

        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Same geometry as the other circular tiles: the radius and x centre are half the width,
        // and y is half the height.
        int rodius = getWidth() / 2;
        canvas.drawCircle(rodius, getHeight() / 2, rodius, paint);

        iconDrawable.setBounds(0, 0, getWidth(), getHeight());
        iconDrawable.draw(canvas);
    }

    public final void updateStatus() {
        setStatus(ActivityLauncher.isBluetoothEnabled());
    }


    public final void toggleBluetooth() {
        // isEnabled holds the target state, the opposite of the current one, not the current
        // state.
        boolean isEnabled = !ActivityLauncher.isBluetoothEnabled();

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // On a device without Bluetooth getDefaultAdapter returns null, and the tile only
        // refreshes.
        if (bluetoothAdapter != null) {
            if (isEnabled) {

                // enable and disable start an asynchronous change, so the updateStatus right after
                // may still report the old state.
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        }

        updateStatus();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new BluetoothReceiver(this);
        }
        // Registered on every attach, with the same instance kept across attaches.
        bluetoothReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bluetoothReceiver != null) {
            bluetoothReceiver.controller.context.unregisterReceiver(bluetoothReceiver);
        }
    }

    static void openBluetoothSettings(BlueToothController controller) {
        // Uses the settings action string literally, and ActivityLauncher.startActivity launches
        // it with the controller's context.
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        ActivityLauncher.startActivity(controller.context, intent);
    }
}
