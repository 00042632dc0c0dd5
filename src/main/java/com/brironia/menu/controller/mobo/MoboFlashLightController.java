/*
 * Switch tile for the flashlight. toggle sends a toggle request to FlashLightControlService and
 * then paints the tile from that service's static flashOn flag. While the tile is attached to a
 * window it keeps an AirModeClickListener registered. The listener is built once from this
 * controller and reused on every later attach.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ioslauncher.newest.R;
import com.brironia.FlashIntents;
import com.brironia.flashlight.FlashLightControlService;

public class MoboFlashLightController extends MoboSwitchBaseController {
    Context context;

    private AirModeClickListener flashReceiver;

    public MoboFlashLightController(Context context) {
        super(context);
        init(context);
    }

    public MoboFlashLightController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoboFlashLightController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context _context) {
        this.context = _context;
        // Sets the label and stores both icons; no icon shows until setStatus picks one of them.
        setResources(R.string.l5, R.drawable.d1, R.drawable.d0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flashReceiver == null)flashReceiver = new AirModeClickListener(this);
        flashReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flashReceiver != null) {
            // Unregistered through LocalBroadcastManager, using the receiver's own controller
            // context. The field is not cleared, so the next attach registers the same instance
            // again.
            LocalBroadcastManager.getInstance(flashReceiver.controller.context).unregisterReceiver(flashReceiver);
        }
    }

    @Override
    public final void toggle() {
        Intent toggleAction = new Intent();
        toggleAction.setClass(context, FlashLightControlService.class);
        toggleAction.setAction(FlashIntents.TOGGLE_ACTION);
        context.startService(toggleAction);
        // startService delivers the intent asynchronously, so flashOn read here still holds the
        // state from before the request; its negation is shown as the expected new state.
        setStatus(!FlashLightControlService.flashOn);
    }
}
