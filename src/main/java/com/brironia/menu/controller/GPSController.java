/*
 * GPS tile that shows on or off resources according to whether the GPS location provider is
 * enabled in secure settings. It does not switch GPS itself. openLocationSettings and the static
 * launchLocationSettings both open the system location settings screen: the first goes directly
 * through the context and prints errors, the second goes through ActivityLauncher. A GpsReceiver
 * is registered while the view is attached. The click and long-click listeners reach this view
 * through its package-visible context.
 */
package com.brironia.menu.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.menu.view.AnimationRelativeLayout;

public class GPSController extends AnimationRelativeLayout {
    private ImageView icon;

    Context context;

    private GpsReceiver gpsReceiver;

    public GPSController(Context context) {
        super(context);
        initView(context);
    }

    public GPSController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GPSController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View layout = View.inflate(this.context, R.layout.a2, this);
        icon = (ImageView) layout.findViewById(R.id.dq);
        setOnClickListener(new GpsClickListener(this));
        setOnLongClickListener(new GpsLongClickListener(this));

    }

    private void setStatus(boolean isOn) {
        if (isOn) {

            setBackgroundResource(R.drawable.a2);
            icon.setImageResource(R.drawable.cv);
        } else {
            setBackgroundResource(R.drawable.l);
            icon.setImageResource(R.drawable.cu);
        }
    }

    public final void updateStatus() {
        setStatus(isGpsOn(context));
    }

    /**
     * The GPS service is ON or OFF
     */
    boolean isGpsOn(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Checks only the GPS provider, so network-based location being on still shows the tile as
        // off.
        return Settings.Secure.isLocationProviderEnabled(resolver,
                LocationManager.GPS_PROVIDER);

    }

    public final void openLocationSettings() {
        Context context = this.context;
        Intent newintent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // A missing settings activity throws ActivityNotFoundException; it is printed, and the
        // tile just refreshes.
        try {
            context.startActivity(newintent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The settings screen opens asynchronously, so this refresh shows the state from before
        // the user changes anything.
        updateStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gpsReceiver == null) {
            gpsReceiver = new GpsReceiver(this);
        }
        // Registered on every attach, with the receiver created once and reused.
        gpsReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gpsReceiver != null) {
            // Unregisters through the receiver's controller context, which is this view's context.
            gpsReceiver.controller.context.unregisterReceiver(gpsReceiver);
        }
    }

    static void launchLocationSettings(GPSController controller) {
        // Unlike openLocationSettings, this does not refresh the tile afterwards.
        ActivityLauncher.startActivity(controller.context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
