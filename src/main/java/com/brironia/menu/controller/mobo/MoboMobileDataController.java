/*
 * Switch tile for mobile data, gated on SIM state. With no SIM or an unknown SIM state the tile is
 * forced off, and toggle also shows a toast. When ActivityLauncher.isDataBlocked reports true,
 * neither refreshStatus nor toggle changes anything. Otherwise toggle opens the data roaming
 * settings or flips data directly, then re-reads the state. An AirModeLongClickListener is
 * registered while the tile is attached and unregistered on detach.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.Toast;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.DeviceCapability;
import com.brironia.ToastHelper;

public class MoboMobileDataController extends MoboSwitchBaseController {
    Context context;
    private AirModeLongClickListener dataReceiver;
    
    public MoboMobileDataController(Context context) {
        super(context);
        init(context);
    }

    public MoboMobileDataController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoboMobileDataController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context _context){
        this.context = _context;
        setResources(R.string.l7, R.drawable.d3, R.drawable.d2);
    }

    /**
     * Reads the SIM state fresh on each call. Example: with the SIM ready and data enabled the
     * tile shows on, and with the SIM absent it shows off. With the SIM ready but data blocked,
     * the tile keeps whatever status it already had.
     */
    public final void refreshStatus() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = manager.getSimState();
        if (simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
            if (!ActivityLauncher.isDataBlocked(context)) {
                setStatus(ActivityLauncher.isMobileDataEnabled(context));
            }
        } else {
            setStatus(false);
        }
    }
    @Override
    public final void openSettings() {
        try {
            // Any failure to start the settings activity, such as no matching activity, is printed
            // and swallowed, so the tap has no visible effect.
            context.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (dataReceiver == null)dataReceiver =new AirModeLongClickListener(this);
        dataReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dataReceiver != null) {
            // Unregistered on the receiver's own controller context. The instance stays in the
            // field and is registered again on the next attach.
            dataReceiver.controller.context.unregisterReceiver(dataReceiver);
        }
    }
    @Override
    public final void toggle() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = manager.getSimState();
        if (simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
            if (!ActivityLauncher.isDataBlocked(context)) {
                // Captured before the change so that its opposite can be written.
                final boolean isDataActive = ActivityLauncher.isMobileDataEnabled(context);
                // Some devices cannot change data directly, so the user is sent to settings
                // instead. Either way, the status is read again after the change.
                if(DeviceCapability.needsSettingsForData())openSettings();
                else ActivityLauncher.setMobileDataEnabled(context,!isDataActive);
                refreshStatus();
            }
        } else {
            // No usable SIM, so the user is warned and the tile is forced off without any change
            // being attempted.
            ToastHelper.show(context, R.string.jt, Toast.LENGTH_LONG);
            setStatus(false);
        }
    }
}
