/*
 * Builds an alternative control-center panel whose onFinishInflate finds the toggle controllers,
 * sends clicks from seven child views to an outside ControlCenterActionListener, and prepares a
 * brightness SeekBar from the system brightness through ActivityLauncher helpers. refresh()
 * updates each toggle, takes the flashlight state from the static
 * FlashLightControlService.flashLightStatus, and resets the bar's progress. The context comes from
 * the constructor, but contentResolver is set only in onFinishInflate, so refresh relies on
 * inflation having finished first.
 */
package com.brironia.menu.layers;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.flashlight.FlashLightControlService;
import com.brironia.menu.ControlCenterActionListener;
import com.brironia.menu.controller.mobo.MoboFlashLightController;
import com.brironia.menu.controller.mobo.MoboMobileDataController;
import com.brironia.menu.controller.mobo.MoboRotationController;
import com.brironia.menu.controller.mobo.MoboSilentController;
import com.brironia.menu.controller.mobo.MoboWifiController;

public class ControlCenterMoboLayer extends LinearLayout implements  View.OnClickListener, ControlCenterLayer{


    private ControlCenterActionListener actionListener;

    private MoboFlashLightController flashLightController;
    private MoboSilentController silentController;

    private MoboMobileDataController mobileDataController;
    private MoboWifiController wifiController;
     private MoboRotationController rotationController;
    private SeekBar brightnessSeekBar;
    /**
     * Kept from every constructor and used for the content resolver and the auto-brightness check.
     */
    Context context;

    ContentResolver contentResolver;

    public ControlCenterMoboLayer(Context context) {
        super(context);
        this.context = context;
    }

    public ControlCenterMoboLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ControlCenterMoboLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mobileDataController=findViewById(R.id.f0);
        wifiController=findViewById(R.id.f8);
        flashLightController = findViewById(R.id.ey);
        silentController =findViewById(R.id.f4);
        rotationController=findViewById(R.id.f2);
        // Only clicks are wired for these seven views, with no field kept, so the listener tells
        // them apart by the View passed to onClick.
        findViewById(R.id.f5).setOnClickListener(this);
        findViewById(R.id.ez).setOnClickListener(this);
        findViewById(R.id.f6).setOnClickListener(this);
        findViewById(R.id.f7).setOnClickListener(this);
        findViewById(R.id.ew).setOnClickListener(this);
        findViewById(R.id.f3).setOnClickListener(this);
        findViewById(R.id.f1).setOnClickListener(this);



        //---------------------------- brightness  seekbar code

        brightnessSeekBar=findViewById(R.id.ex);

        contentResolver = context.getContentResolver();

        int currentBrightness=ActivityLauncher.getBrightness(contentResolver);

        // The max is set before the progress because SeekBar clamps progress to its current max,
        // which is 100 by default; for example, a brightness of 180 set first would be cut to 100.
        brightnessSeekBar .setMax(ActivityLauncher.getMaxBrightness());

        // No listener is attached yet at this point, so this first setProgress never reaches
        // BrightnessSeekBarListener.
        if (currentBrightness != brightnessSeekBar.getProgress()) {

            brightnessSeekBar.setProgress(currentBrightness);
        }

        // The listener is attached last, after the initial value is in place, and is given this
        // layer.
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));




    }


    @Override
    public final void setActionListener(ControlCenterActionListener actionListener){
        this.actionListener=actionListener;
    }

    @Override
    public final void refresh(){


        mobileDataController.refreshStatus();
        wifiController.refreshStatus();
        // The flashlight is set from a static status field rather than asked to refresh itself
        // like the other controllers.
        flashLightController.setStatus(FlashLightControlService.flashLightStatus);
        silentController.refreshStatus();
         rotationController.refreshStatus();



        // Guards against refresh running before onFinishInflate has found the bar.
        if (brightnessSeekBar!=null) {

            int brightness=ActivityLauncher.getBrightness(contentResolver);

            // In automatic mode the bar shows a fixed 100 whatever the stored value is; for
            // example, a stored 40 with automatic mode on still shows 100.
            if (ActivityLauncher.getAutoBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

                brightness=100;
            }

            // Unlike in onFinishInflate this is unconditional, and because the listener is now
            // attached, a changed value fires its onProgressChanged with fromUser false.
            brightnessSeekBar.setProgress(brightness);

        }



    }






    @Override
    public void onClick(View v) {
        if(actionListener!=null){
            actionListener.onClick(v);
        }
    }






}
