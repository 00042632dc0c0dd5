/*
 * Circular mobile-data tile, drawn like the other circle tiles and coloured by the mobile data
 * state. updateStatus and toggleMobileData both begin with the SIM state. With an unknown or
 * absent SIM the tile is forced off, and a toggle also shows a toast. With airplane mode on,
 * neither method changes anything. Otherwise a toggle either opens the data roaming settings
 * screen or flips the data setting through ActivityLauncher, as DeviceCapability.needsDataSettings
 * decides. A MobileDataReceiver is registered while the view is attached.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.Toast;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.DeviceCapability;
import com.brironia.ToastHelper;
import com.brironia.menu.view.AnimationImageView;

public class MobileDataController extends AnimationImageView {
    Context context;
    private BitmapDrawable iconDrawable;
    private Paint paint = null;
    private MobileDataReceiver mobileDataReceiver;

    public MobileDataController(Context context) {
        super(context);
        initView(context);
    }

    public MobileDataController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MobileDataController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        Resources res = getResources();
        // The resource must be a BitmapDrawable, or the cast throws during construction.
        iconDrawable = (BitmapDrawable) res.getDrawable(R.drawable.cx);
        setOnClickListener(new MobileDataClickListener(this));
        setOnLongClickListener(new MobileDataLongClickListener(this));
    }

    private void setStatus(boolean isOn) {
        if (isOn) {
            // Full-alpha colour for data on; off uses the faint white shared by the circle tiles.
            paint.setColor(0xFF4CD964);
        } else {
            paint.setColor(0x33ffffff);

        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius and x centre are half the width and y is half the height, the same geometry
        // as the other circle tiles.
        int rodius = getWidth() / 2;
        canvas.drawCircle(rodius, getHeight() / 2, rodius, paint);
        iconDrawable.setBounds(0, 0, getWidth(), getHeight());
        iconDrawable.draw(canvas);
    }

    public final void updateStatus() {
        final TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // SIM_STATE_UNKNOWN also covers a SIM that is still changing state, so during that window
        // the tile shows off.
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN
                || simState == TelephonyManager.SIM_STATE_ABSENT) {
            setStatus(false);
        } else {
            // With airplane mode on, the paint is left as it was, so the tile keeps its last
            // colour rather than being forced off.
            if (!ActivityLauncher.isAirplaneModeOn(context)) {
                setStatus(ActivityLauncher.isMobileDataEnabled(context));
            }
        }

    }

    public final void toggleMobileData() {
        final TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN
                || simState == TelephonyManager.SIM_STATE_ABSENT) {
            // The toast is the only feedback when there is no usable SIM; the data setting is not
            // touched.
            ToastHelper.showToast(context, R.string.jt,
                    Toast.LENGTH_LONG);
            setStatus(false);
        } else {
            if (!ActivityLauncher.isAirplaneModeOn(context)) {
                // The state is read before the change so the setter gets its opposite: enabled
                // true leads to setMobileDataEnabled(context, false).
                boolean mobileDataEnabled = ActivityLauncher.isMobileDataEnabled(context);
                if (DeviceCapability.needsDataSettings()) {
                    openDataRoamingSettings();
                } else {
                    ActivityLauncher.setMobileDataEnabled(context, !mobileDataEnabled);
                }

                // The tile is coloured from the value read before the change, not from the
                // requested new value.
                setStatus(mobileDataEnabled);
            }
        }

    }

    final void openDataRoamingSettings() {
        // A missing roaming settings activity is caught and printed, and toggleMobileData still
        // recolours the tile afterwards.
        try {
            Intent newintent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            context.startActivity(newintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mobileDataReceiver == null) {
            mobileDataReceiver = new MobileDataReceiver(this);
        }
        // register runs on every attach, with one receiver instance kept across attaches.
        mobileDataReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mobileDataReceiver != null) {
            // Unregisters through the receiver's controller context, the same context this view
            // holds.
            mobileDataReceiver.controller.context.unregisterReceiver(mobileDataReceiver);
        }
    }


}
