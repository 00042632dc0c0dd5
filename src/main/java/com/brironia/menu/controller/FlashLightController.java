/*
 * Flashlight tile whose background and icon follow the static flashOn flag of
 * FlashLightControlService. A click starts the service with the toggle action and at once shows
 * the opposite of the current flag, without waiting for the service. The FlashLightReceiver is
 * registered through its own register method and removed through LocalBroadcastManager, so it
 * listens for local broadcasts while the view is attached.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ioslauncher.newest.R;
import com.brironia.FlashLightActions;
import com.brironia.flashlight.FlashLightControlService;
import com.brironia.menu.view.AnimationRelativeLayout;

public class FlashLightController extends AnimationRelativeLayout {

    private FlashLightReceiver flashLightReceiver;

    private ImageView icon;

    Context context;

    public FlashLightController(Context context) {
        super(context);
        initView(context);
    }

    public FlashLightController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlashLightController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View layout = View.inflate(this.context, R.layout.a2, this);
        icon = (ImageView) layout.findViewById(R.id.dq);
        setOnClickListener(new FlashLightClickListener(this));
    }

    private void setStatus(boolean isOn) {
        if (isOn) {
            setBackgroundResource(R.drawable.a2);
            icon.setImageResource(R.drawable.ct);
        } else {
            setBackgroundResource(R.drawable.l);
            icon.setImageResource(R.drawable.cs);
        }
    }

    public final void updateStatus() {
        // Reads the service's static field directly, so it shows whatever the service last stored
        // in this process.
        setStatus(FlashLightControlService.flashOn);
    }

    public final void toggleFlashLight() {
        Intent mIntent = new Intent();
        mIntent.setClass(context, FlashLightControlService.class);
        // The action only asks for a toggle; no target state is sent, so the outcome depends on
        // the service's own flag.
        mIntent.setAction(FlashLightActions.ACTION_TOGGLE_FLASH);
        context.startService(mIntent);
        // The flag is read before the service has necessarily handled the intent, so the tile
        // shows the expected new state, and a later updateStatus can correct it.
        setStatus(!FlashLightControlService.flashOn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flashLightReceiver == null) {
            flashLightReceiver = new FlashLightReceiver(this);
        }
        flashLightReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flashLightReceiver != null) {
            // Removed from the LocalBroadcastManager rather than from the context, which matches a
            // local registration.
            LocalBroadcastManager.getInstance(flashLightReceiver.controller.context).unregisterReceiver(flashLightReceiver);
        }
    }
}
