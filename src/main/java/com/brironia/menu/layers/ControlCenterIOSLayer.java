/*
 * Builds a control-center panel from its inflated child views: onFinishInflate looks up the toggle
 * controllers, links the two brightness controllers to each other, and makes itself the click
 * handler for the shortcut views. Clicks are handed on to a ControlCenterActionListener supplied
 * from outside through setActionListener. refresh() asks each toggle controller to re-read its
 * state. The controller fields stay null until onFinishInflate has run, so refresh must only be
 * called after inflation.
 */
package com.brironia.menu.layers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ioslauncher.newest.R;
import com.brironia.menu.ControlCenterActionListener;
import com.brironia.menu.controller.AirModeController;
import com.brironia.menu.controller.AutoBrightnessController;
import com.brironia.menu.controller.BlueToothController;
import com.brironia.menu.controller.BrightnessSeekBarController;
import com.brironia.menu.controller.CommonSingleStaticController;
import com.brironia.menu.controller.FlashLightController;
import com.brironia.menu.controller.GPSController;
import com.brironia.menu.controller.MobileDataController;
import com.brironia.menu.controller.RotationController;
import com.brironia.menu.controller.SilentController;
import com.brironia.menu.controller.WifiController;

public class ControlCenterIOSLayer extends LinearLayout implements View.OnClickListener, ControlCenterLayer {


    /**
     * Receives every forwarded click; it is null until setActionListener is called, and clicks
     * made before then are dropped by onClick.
     */
    private ControlCenterActionListener actionListener;

    /**
     * Each controller field is filled by findViewById in onFinishInflate, and refresh calls into
     * nine of them.
     */
    private BlueToothController blueToothController;
    private AirModeController airModeController;
    private WifiController wifiController;
    private MobileDataController mobileDataController;
    private AutoBrightnessController autoBrightnessController;
    private FlashLightController flashLightController;
    private BrightnessSeekBarController brightnessSeekBarController;
    private GPSController gpsController;
    private RotationController rotationController;
    private SilentController  silentController;





    public ControlCenterIOSLayer(Context context) {
        super(context);
    }

    public ControlCenterIOSLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlCenterIOSLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById infers the field's type, so a view of another class at one of these ids
        // would throw ClassCastException here.
        airModeController=findViewById(R.id.a6);
        mobileDataController=findViewById(R.id.ev);
        wifiController=findViewById(R.id.l1);
        blueToothController =findViewById(R.id.ar);
        autoBrightnessController =findViewById(R.id.al);
        brightnessSeekBarController =findViewById(R.id.aw);
        flashLightController =findViewById(R.id.ck);
        gpsController =findViewById(R.id.d5);

        rotationController =findViewById(R.id.gz);

        silentController=findViewById(R.id.i1);



        // The links go both ways so each brightness controller can reach the other; they must be
        // set after both lookups above.
        autoBrightnessController.setBrightnessSeekBarController(brightnessSeekBarController);
        brightnessSeekBarController.setAutoBrightnessController(autoBrightnessController);



        // The three static controllers are kept only as locals: they get an icon and a click
        // listener, but refresh never touches them.
        CommonSingleStaticController cameraController =findViewById(R.id.c5);
        cameraController.setIcon(R.drawable.cr);
        cameraController.setOnClickListener(this);

        CommonSingleStaticController timerController =findViewById(R.id.ij);
        timerController.setIcon(R.drawable.dj);
        timerController.setOnClickListener(this);

        CommonSingleStaticController clockController =findViewById(R.id.b4);
        clockController.setIcon(R.drawable.cq);
        clockController.setOnClickListener(this);

        // These two are plain views that only forward clicks, so the listener has to tell all five
        // click sources apart by the View it receives.
        View ivAirPlane = findViewById(R.id.e2);
        ivAirPlane.setOnClickListener(this);

        View  ivAndroid = findViewById(R.id.i8);
        ivAndroid.setOnClickListener(this);

    }

    @Override
    public final void setActionListener(ControlCenterActionListener actionListener){
        this.actionListener=actionListener;
    }

    @Override
    public final void refresh(){

        airModeController.refresh();
        mobileDataController.refresh();
        wifiController.refresh();
        blueToothController.refresh();
        autoBrightnessController.refresh();
        flashLightController.refresh();
        gpsController.refresh();
        rotationController.refresh();
        silentController.refresh();

    }

    /**
     * Only calls super; attaching starts no extra work here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onClick(View v) {
        if(actionListener!=null){
            actionListener.onClick(v);
        }
    }









}
