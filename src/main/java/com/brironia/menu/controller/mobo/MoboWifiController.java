/*
 * Switch tile for Wi-Fi. toggle reads the current enabled state from ActivityLauncher, writes its
 * opposite, and re-reads it through refreshStatus, so the tile shows what the system reports after
 * the request. A BluetoothReceiver is registered on attach and unregistered on detach, and
 * openSettings opens the Wi-Fi settings screen.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;

public class MoboWifiController extends MoboSwitchBaseController {
    Context context;

    private BluetoothReceiver wifiReceiver;

    public MoboWifiController(Context context) {
        super(context);
        init(context);
    }
    public MoboWifiController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public MoboWifiController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context _context){
        this.context = _context;
        setResources(R.string.lf, R.drawable.dd, R.drawable.dc);
    }

    public final void refreshStatus() {
        setStatus(ActivityLauncher.isWifiEnabled(context));
    }

    @Override
    public final void openSettings() {
        ActivityLauncher.launch(context, new Intent("android.settings.WIFI_SETTINGS"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created once and kept in the field, so each later attach registers the same instance
        // again.
        if (wifiReceiver == null)wifiReceiver = new BluetoothReceiver(this);
        wifiReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wifiReceiver != null) {
            wifiReceiver.controller.context.unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public final void toggle() {
        final boolean enabled = ActivityLauncher.isWifiEnabled(context);
        ActivityLauncher.setWifiEnabled(context,!enabled);
        // If the change has not taken effect by the time of this read, the tile keeps showing the
        // old state.
        refreshStatus();
    }
}
