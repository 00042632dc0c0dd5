/*
 * Runs the launcher's pull-up control panel, with tiles for airplane mode, mobile data, Wi-Fi,
 * Bluetooth, brightness, volume, flashlight, location, rotation and ringer, plus shortcuts to
 * system settings, desktop settings, themes, overview mode and the camera. The constructor finds
 * the panel views in the Launcher, sets the bottom margin and registers one receiver or content
 * observer per watched state. bindViews must run next: it looks up every tile, attaches this
 * object as the click and long-click listener, and paints the starting state through the update
 * methods, which the click handlers mostly reuse to repaint. A click either changes a setting
 * directly, where the Android version and permissions allow it, or opens the matching system
 * settings screen. show and hidePanel slide the panel in and out with one shared animation
 * listener over a blurred wallpaper background, and unregisterReceivers undoes the constructor's
 * registrations.
 */
package com.brironia.menu;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.launcher3.Launcher;
import com.android.launcher3.folder.Folder;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.util.LayoutUtils;
import com.ioslauncher.newest.R;
import com.brironia.AndroidVersion;
import com.brironia.LauncherUtils;
import com.brironia.ToastUtils;
import com.brironia.FlashIntents;
import com.brironia.flashlight.FlashLightControlService;
import com.brironia.menu.controller.VerticalSeekBar;
import com.brironia.settings.DesktopSettings;
import com.brironia.theme.BlurListener;
import com.brironia.theme.WallpaperBlur;

public final class ControlCenterPanel implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Loaded lazily on first use and then reused. The timed slide-out gets its duration
	 * overwritten by every hidePanel call that passes a positive delay.
	 */
	private Animation slideInAnimation, slideOutTimedAnimation;
	
    /**
     * Added to WallpaperBlur in show and removed in clearBackground, so a non-animated hide ends
     * its registration.
     */
    private BlurListener backgroundHandle = new PanelBlurListener(this);
    private Animation fadeInAnimation, slideOutAnimation;
    AudioManager audioManager;

    /**
     * These tile views stay null until bindViews runs, so every update method that touches them
     * needs bindViews to have run first.
     */
    private RelativeLayout brightnessTile,soundTile,flashlightTile,locationTile,rotationTile;
    private VerticalSeekBar brightnessSeekBar;
    private ImageView brightnessIcon,soundIcon,flashlightIcon,locationIcon,rotationIcon;
    private CustomWifiCircle wifiCircle;
    private CustomMobileCircle mobileCircle;
    private CustomAirModeCircle airplaneCircle;
    private CustomBlueToothCircle bluetoothCircle;
    /**
     * One listener is shared by the slide-in and both slide-out animations. Its hiding flag is
     * set just before each animation starts, so the listener knows which direction finished.
     */
    private MenuAnimationListener panelAnimationListener = new MenuAnimationListener(this);
    ViewGroup panelView;
    Context context;
    /**
     * When true, show, hidePanel and onClick return at once without acting.
     */
    boolean animating;
    ContentResolver contentResolver;
    Launcher launcher;
    VerticalSeekBar volumeSeekBar;
    private LinearLayout panelContent;
    View backgroundView;
    /**
     * Read once in the constructor and used as the volume slider's maximum, so slider progress and
     * stream volume share the same units.
     */
    private int maxVolume;

	// Receivers
    private AirplaneModeReceiver airplaneReceiver;
    private ConnectivityReceiver connectivityReceiver;
    private WifiStateReceiver wifiReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    private BrightnessChangeReceiver screenBrightnessReceiver;
    private SoundChangeReceiver soundReceiver;
    private GpsReceiver gpsReceiver;
    private FlashlightReceiver flashlightReceiver;
    private SettingsObserver rotationObserver;
    private RotationReceiver rotationReceiver;

    // syncs the volume slider with the current music stream volume
    static void updateVolumeProgress(ControlCenterPanel panel) {
        // volumeSeekBar is assigned in bindViews, so calling this before bindViews dereferences
        // null.
        panel.volumeSeekBar.setProgress(panel.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The context must be the Launcher itself, since it is cast directly and used to find the
     * panel views; any other Context throws ClassCastException here.
     */
    public ControlCenterPanel(Context context) {
        this.context = context;
        launcher = (Launcher) context;
        backgroundView = launcher.findViewById(R.id.bz);
        panelView = (ViewGroup) launcher.findViewById(R.id.fy);
        // Draws the panel above its sibling views in the same parent, so it can overlay the
        // workspace.
        panelView.bringToFront();
        panelContent = (LinearLayout)panelView.findViewById(R.id.eq);
        
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        updateLayoutMargins();
        // Clicks on the panel root go to a separate MenuClickListener, while the tiles use this
        // object's onClick once bindViews has run.
        panelView.setOnClickListener(new MenuClickListener(this));
        // register receivers
        if(airplaneReceiver == null) {
        	airplaneReceiver = new AirplaneModeReceiver(this);
        }
        airplaneReceiver.register();
        if(connectivityReceiver == null) {
        	connectivityReceiver = new ConnectivityReceiver(this);
        }
        connectivityReceiver.register();
        if(wifiReceiver == null) {
        	wifiReceiver = new WifiStateReceiver(this);
        }
        wifiReceiver.register();
        if(bluetoothReceiver == null) {
        	bluetoothReceiver = new BluetoothStateReceiver(this);
        }
        bluetoothReceiver.register();
        if(screenBrightnessReceiver == null) {
        	screenBrightnessReceiver = new BrightnessChangeReceiver(this);
        }
        screenBrightnessReceiver.register();
        if(soundReceiver == null) {
        	soundReceiver = new SoundChangeReceiver(this);
        }
        soundReceiver.register();
        if(gpsReceiver == null) {
        	gpsReceiver = new GpsReceiver(this);
        }
        gpsReceiver.register();
        if(flashlightReceiver == null) {
        	flashlightReceiver = new FlashlightReceiver(this);
        }
        flashlightReceiver.register();
        // The observer watches the accelerometer_rotation setting, the same key the rotation tile
        // writes, so rotation changes made elsewhere reach the tile too.
        if(rotationObserver == null) {
        	rotationObserver = new SettingsObserver(this, new Handler());
        }
        // notifyForDescendants is false, so only changes to this exact settings URI notify the
        // observer.
        rotationObserver.resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, rotationObserver);

        if(rotationReceiver == null) {
        	rotationReceiver = new RotationReceiver(this);
        }
        rotationReceiver.register();
    }

    /**
     * Call once after construction, before show. Each tile is looked up, wired to onClick and
     * sometimes onLongClick, then painted from current system state.
     */
    public final void bindViews() {
        // ---------- Find Views -------------------------
        airplaneCircle = (CustomAirModeCircle)panelView.findViewById(R.id.es);
        airplaneCircle.setOnClickListener(this);
        updateAirplaneTile();

        mobileCircle = (CustomMobileCircle)panelView.findViewById(R.id.et);
        mobileCircle.setOnClickListener(this);
        mobileCircle.setOnLongClickListener(this);
        updateMobileTile();

        wifiCircle = (CustomWifiCircle)panelView.findViewById(R.id.eu);
        wifiCircle.setOnClickListener(this);
        wifiCircle.setOnLongClickListener(this);
        updateWifiTile();

        bluetoothCircle = (CustomBlueToothCircle)panelView.findViewById(R.id.ev);
        bluetoothCircle.setOnClickListener(this);
        bluetoothCircle.setOnLongClickListener(this);
        updateBluetoothTile();
        
        contentResolver = launcher.getContentResolver();
        
        int screenBrightness = LauncherUtils.getScreenBrightness(contentResolver);
        brightnessSeekBar = (VerticalSeekBar)panelView.findViewById(R.id.ew);
        // 255 matches the 0–255 range of the system SCREEN_BRIGHTNESS setting, so slider progress
        // maps one-to-one onto the stored value.
        brightnessSeekBar.setMax(0xff);
        
        // Progress is set only when it differs, and before the listener is attached, so this setup
        // does not reach BrightnessSliderListener.
        if(screenBrightness != brightnessSeekBar.getProgress()) brightnessSeekBar.setProgress(screenBrightness);
        brightnessSeekBar.setOnProgressChangeListener(new BrightnessSliderListener(this));
        
        brightnessTile = (RelativeLayout)panelView.findViewById(R.id.f0);
        brightnessTile.setOnClickListener(this);
        brightnessIcon = (ImageView)panelView.findViewById(R.id.f1);
        updateBrightnessTile();
        
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        
        volumeSeekBar = (VerticalSeekBar)panelView.findViewById(R.id.ex);
        volumeSeekBar.setMax(maxVolume);
        
        // Same pattern as brightness: the slider is set to the music stream volume before
        // VolumeSliderListener is attached.
        if(currentVolume != volumeSeekBar.getProgress()) volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnProgressChangeListener(new VolumeSliderListener(this));

        // These buttons keep no field; onClick tells them apart only by view id.
        panelView.findViewById(R.id.ez).setOnClickListener(this);
        panelView.findViewById(R.id.f5).setOnClickListener(this);
        
        flashlightTile = (RelativeLayout)panelView.findViewById(R.id.fa);
        flashlightTile.setOnClickListener(this);
        flashlightIcon = (ImageView)panelView.findViewById(R.id.fb);
        updateFlashlightTile();
        
        locationTile = (RelativeLayout)panelView.findViewById(R.id.f6);
        locationIcon = (ImageView)panelView.findViewById(R.id.f7);
        locationTile.setOnClickListener(this);
        locationTile.setOnLongClickListener(this);
        updateLocationTile();
        
        rotationTile = (RelativeLayout)panelView.findViewById(R.id.f8);
        rotationTile.setOnClickListener(this);
        rotationIcon = (ImageView)panelView.findViewById(R.id.f9);
        updateRotationTile();
        
        panelView.findViewById(R.id.fc).setOnClickListener(this);
        
        soundTile = (RelativeLayout)panelView.findViewById(R.id.f2);
        soundIcon = (ImageView)panelView.findViewById(R.id.f3);
        soundTile.setOnClickListener(this);
        soundTile.setOnLongClickListener(this);
        updateSoundTile();

        panelView.findViewById(R.id.fe).setOnClickListener(this);
        panelView.findViewById(R.id.fd).setOnClickListener(this);
    }

    /**
     * Keeps the panel content above the navigation bar. For example, a bar height of 126 px gives
     * a 126 px bottom margin; with no bar, or a reported height of 0, the margin becomes 25 dp
     * converted to pixels.
     */
    public final void updateLayoutMargins() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)panelContent.getLayoutParams();
        
        int navBarHeight = LayoutUtils.getNavigationBarHeight(launcher);
        
        boolean hasNavBar = LayoutUtils.hasNavigationBar(launcher);
        int bottomMargin = !hasNavBar || navBarHeight == 0 ? DisplayUtils.dpToPx(25) : navBarHeight;
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        panelContent.setLayoutParams(layoutParams);
    }

    /**
     * Uses the active color when airplane mode is on and the dim color shared by all inactive
     * tiles otherwise.
     */
    public final void updateAirplaneTile() {
        if (LauncherUtils.isAirplaneModeOn(context))
        	airplaneCircle.setCircleColor(Color.parseColor("#ff9500"));
        else
        	airplaneCircle.setCircleColor(Color.parseColor("#33ffffff"));
    }

    /**
     * A missing or unknown SIM always dims the tile. With airplane mode on, the method returns
     * without repainting, so the tile keeps whatever color it already had.
     */
    public final void updateMobileTile() {
        int simState = ((TelephonyManager)context.getSystemService("phone")).getSimState();
        if(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN)
        {
        	mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
        	return ;
         }
        
        if(LauncherUtils.isAirplaneModeOn(context)) {
            //airplane mode is enabled
            return;
        }
        
        if(LauncherUtils.isNetworkConnected(context))
        	mobileCircle.setCircleColor(Color.parseColor("#4cd964"));
        else
        	mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
    }
    
	/**
	 * Any exception from starting the activity, such as no screen handling this action, is printed
	 * and ignored, so a long click or tap does nothing visible.
	 */
	private void openDataRoamingSettings() {
		try {
			Intent dataRoamingIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			context.startActivity(dataRoamingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public final void updateWifiTile() {
    	if(LauncherUtils.isWifiEnabled(context))
    		wifiCircle.setCircleColor(Color.parseColor("#007aff"));
    	else
    		wifiCircle.setCircleColor(Color.parseColor("#33ffffff"));
    }

    public final void updateBluetoothTile() {
    	if(LauncherUtils.isBluetoothEnabled()) 
    		bluetoothCircle.setCircleColor(Color.parseColor("#007aff"));
    	else
    		bluetoothCircle.setCircleColor(Color.parseColor("#33ffffff"));
    }
    
    /**
     * Reads the stored brightness through the Launcher's resolver and moves the slider to it,
     * unless automatic mode forces the slider value.
     */
    public final void updateBrightnessProgress() {
        int brightness = LauncherUtils.getScreenBrightness(launcher.getContentResolver());

        //in automatic brightness mode the progress is fixed at 100
        if(LauncherUtils.getScreenBrightnessMode(launcher) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            brightness = 100;
        brightnessSeekBar.setProgress(brightness);
    }
    
    
    /**
     * Manual mode uses background d2 and leaves the slider alone. Automatic mode uses d3 and also
     * refreshes the slider, which then shows the fixed automatic value.
     */
    public final void updateBrightnessTile() {
        if(LauncherUtils.getScreenBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
        	brightnessTile.setBackgroundResource(R.drawable.d2);
        	brightnessIcon.setImageResource(R.drawable.fh);
        } else {
        	brightnessTile.setBackgroundResource(R.drawable.d3);
        	brightnessIcon.setImageResource(R.drawable.fi);
            updateBrightnessProgress();
        }
    }

    /**
     * Reads the static flashOn flag of FlashLightControlService, so the tile reflects whatever
     * that service last recorded.
     */
    public final void updateFlashlightTile() {
    	if(FlashLightControlService.flashOn) {
    		flashlightTile.setBackgroundResource(R.drawable.d3);
    		flashlightIcon.setImageResource(R.drawable.fs);
    	} else {
    		flashlightTile.setBackgroundResource(R.drawable.d2);
    		flashlightIcon.setImageResource(R.drawable.fr);
    	}
    }

    
    /**
     * Checks only the GPS provider, so other enabled location sources still leave this tile in its
     * off look.
     */
    public final void updateLocationTile() {
        if(Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER)) {
        	locationTile.setBackgroundResource(R.drawable.d3);
        	locationIcon.setImageResource(R.drawable.fw);
        } else {
        	locationTile.setBackgroundResource(R.drawable.d2);
        	locationIcon.setImageResource(R.drawable.fv);
        }
    }
    
    /**
     * The pairing is the reverse of the other tiles: d3 marks auto-rotate off, that is, rotation
     * locked.
     */
    public final void updateRotationTile() {
    	if(LauncherUtils.isAutoRotateEnabled(context)) {
    		rotationTile.setBackgroundResource(R.drawable.d2);
    		rotationIcon.setImageResource(R.drawable.ho);
    	} else {
    		rotationTile.setBackgroundResource(R.drawable.d3);
    		rotationIcon.setImageResource(R.drawable.hp);
    	}
    }

    // Ringer
    public final void updateSoundTile() {
        // Vibrate mode counts as not silent here, so it paints the same as normal ringing.
        if(LauncherUtils.getRingerMode(context) != AudioManager.RINGER_MODE_SILENT) {
        	soundTile.setBackgroundResource(R.drawable.d2);
        	soundIcon.setImageResource(R.drawable.gp);
        } else {
        	soundTile.setBackgroundResource(R.drawable.d3);
        	soundIcon.setImageResource(R.drawable.gq);
        }
    }

    
    public final boolean isAnimating() {
        return animating;
    }

    /**
     * Visibility is flipped to GONE at the end of every hidePanel call and to VISIBLE at the end
     * of show.
     */
    public final boolean isVisible() {
        return panelView.getVisibility() == View.VISIBLE;
    }

    /**
     * Call once per constructed panel. A second call would make Context.unregisterReceiver throw
     * IllegalArgumentException for receivers that are already gone.
     */
    public final void unregisterReceivers() {
        if(airplaneReceiver != null) {
        	airplaneReceiver.menu.context.unregisterReceiver(airplaneReceiver);
        }
        if(connectivityReceiver != null) {
        	connectivityReceiver.menu.context.unregisterReceiver(connectivityReceiver);
        }
        if(wifiReceiver != null) {
        	wifiReceiver.menu.context.unregisterReceiver(wifiReceiver);
        }
        if(bluetoothReceiver != null) {
        	bluetoothReceiver.menu.context.unregisterReceiver(bluetoothReceiver);
        }
        if(screenBrightnessReceiver != null) {
        	screenBrightnessReceiver.menu.context.unregisterReceiver(screenBrightnessReceiver);
        }
        if(soundReceiver != null) {
        	soundReceiver.menu.context.unregisterReceiver(soundReceiver);
        }
        if(flashlightReceiver != null) {
        	// The flashlight receiver is removed through LocalBroadcastManager instead of the
        	// context, unlike the others.
        	LocalBroadcastManager.getInstance(flashlightReceiver.menu.launcher).unregisterReceiver(flashlightReceiver);
        }
        if(gpsReceiver != null) {
        	gpsReceiver.menu.context.unregisterReceiver(gpsReceiver);
        }
        if(rotationObserver != null) //ContentObserver
       		rotationObserver.resolver.unregisterContentObserver(rotationObserver);

        // No null check is needed, since the constructor always assigns rotationReceiver.
        rotationReceiver.menu.context.unregisterReceiver(rotationReceiver);
    }

    @Override
    public final boolean onLongClick(View v) {
    	// Each handled id opens a settings screen and consumes the press. Any other id returns
    	// false so normal long-press handling continues.
    	int id = v.getId();
        boolean consume = true;
        switch (id) {
		case R.id.et:
			openDataRoamingSettings();
			break;
		case R.id.eu:
			LauncherUtils.startActivitySafely(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
  			break;
  		case R.id.ev:
			Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
			LauncherUtils.startActivitySafely(context, intent);
  			break;
  		case R.id.f2:
			LauncherUtils.startActivitySafely(context, new Intent(Settings.ACTION_SOUND_SETTINGS));
			break;
		case R.id.f6:
			LauncherUtils.startActivitySafely(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			break;
		default:
			consume = false;
			break;
		}
        return consume;
    }

    @Override
    public final void onClick(View v) {
    	int id = v.getId();
    	
        // Taps are ignored while an animation flag is set or after the panel has been hidden, so a
        // tile cannot act during or after a hide.
        if(animating || !isVisible()) return;

        Intent intent;
        switch (id) {
            case R.id.es:
            	// On newer systems the app cannot flip airplane mode itself, so it opens the
            	// airplane mode settings screen and falls back to the general wireless settings
            	// screen if that activity cannot start.
            	if (AndroidVersion.isJellyBeanMr1OrLater()) {
                 boolean opened = true;
                 try {
                     intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                     context.startActivity(intent);
                 } catch (Exception e) {
                     opened = false;
                     intent = null;
                 }
                 if (!opened) {
                     try {
                         intent = new Intent();
                         intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                         context.startActivity(intent);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
            	} else {
        	    	boolean isOn = LauncherUtils.isAirplaneModeOn(context);
        	        // toggle airplane mode
        	        int state = isOn ? 0 : 1;
        	        Intent intentClose3g = new Intent();
        	        intentClose3g.setAction("com.android.close3g");
        	        context.sendBroadcast(intentClose3g);
        	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	            // Writes the global setting directly and then broadcasts the change, so
        	            // listeners of ACTION_AIRPLANE_MODE_CHANGED learn the new value.
        	            Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, state);
        	            Intent airplaneIntent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        	            airplaneIntent.putExtra("state", state != 0);
        	            context.sendBroadcast(airplaneIntent);
        	        }
            	}
            	// Repaints from the setting as it stands now; when only a settings screen was
            	// opened, the tile still shows the old state until the next update.
            	updateAirplaneTile();
            	break;
            case R.id.et:
                // GET SIM STATE
                TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
                int simState = tm.getSimState();

                // Without a usable SIM, the tap shows a toast, dims the tile and stops before any
                // data change.
                if(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN)
                {
                	ToastUtils.showToast(context, R.string.l5,Toast.LENGTH_LONG);
                	mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
                	return ;
                 }
                
                if(LauncherUtils.isAirplaneModeOn(context)) {
                    //airplane mode is enabled
                    return;
                }
                
                // Read before any change is made; the tile color at the end of this case follows
                // this value.
                boolean connected = LauncherUtils.isNetworkConnected(context);
                
                // From Lollipop on, the tap only opens the data roaming screen. Earlier versions
                // call the hidden setMobileDataEnabled method by reflection with the inverse of
                // the current state, and any failure is printed and ignored.
                if(AndroidVersion.isLollipopOrLater()) {
                	openDataRoamingSettings();
                } else {
                    ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    try {
                        conMgr.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class).invoke(conMgr, !connected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if(connected)
                	mobileCircle.setCircleColor(Color.parseColor("#4cd964"));
                else
                	mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
                break;
            case R.id.eu:
            	// isOn holds the desired new state, the opposite of the current one, and is passed
            	// straight to setWifiEnabled.
            	boolean isOn = !LauncherUtils.isWifiEnabled(context);
            	if (context != null) {
            	    ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(isOn);
            	}
                updateWifiTile();
                break;
            case R.id.ev:
            	
            	boolean enable = !LauncherUtils.isBluetoothEnabled();
            	// getDefaultAdapter returns null on devices without Bluetooth; then nothing is
            	// toggled and the tile is only repainted.
            	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            	if (adapter != null) {
            		if (enable) adapter.enable();
            		else adapter.disable();
            	}
                updateBluetoothTile();
                break;
            case R.id.ez:
                intent = new Intent(Settings.ACTION_SETTINGS);
                // NEW_TASK lets the settings screen start in its own task, and
                // RESET_TASK_IF_NEEDED brings an existing settings task to its starting state.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                LauncherUtils.startActivitySafely(launcher, intent);
                // Settings-launching shortcuts close the panel without animation, which also
                // clears the background and blur listener.
                hidePanel(false, 0L);
                break;
            case R.id.f0:
                // If writing system settings is not allowed, the helper opens the permission
                // screen and the tap ends here.
                if(!checkWriteSettingsPermission(context)) 
                	return;
                // on/off
                int mode = LauncherUtils.getScreenBrightnessMode(context);
                // Only the two known modes are toggled; any other stored mode value leaves the
                // setting unchanged but the tile and slider are still repainted.
                if(mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL){
                	// disable manual mode --> enable automatic mode
                	try {
                        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                	// disable automatic mode --> enable manual mode
                	LauncherUtils.disableAutoBrightness(launcher);
                }
                updateBrightnessTile();
                // updateBrightnessTile refreshes the slider only in automatic mode, so this second
                // call is what updates it after switching to manual.
                updateBrightnessProgress();
                break;
            case R.id.f2:
            	NotificationManager notificationManager = (NotificationManager) this.launcher.getSystemService(Context.NOTIFICATION_SERVICE);
            	
            	// From Android N on, changing the ringer mode needs notification policy access.
            	// Without it, the tap opens the access settings screen instead, and launch errors
            	// are ignored.
            	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
            		int ringerMode = LauncherUtils.getRingerMode(context);
	            	// The toggle goes silent to normal and any other mode to silent; for example,
	            	// vibrate becomes silent on tap.
	            	if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
	            		LauncherUtils.setRingerMode(context, AudioManager.RINGER_MODE_SILENT);
	            	} else {
	            		LauncherUtils.setRingerMode(context, AudioManager.RINGER_MODE_NORMAL);
	            	}
	                updateSoundTile();
            	} else {
            		Intent policyIntent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
	                try {
	                	launcher.startActivity(policyIntent);
	                } catch (Exception e) {
	                }
            	}
                break;
            case R.id.f8:
            	// Same permission gate as the brightness tile, since ACCELEROMETER_ROTATION is a
            	// system setting.
            	if(!checkWriteSettingsPermission(context)) 
            		return;
            	
            	boolean autoRotate = LauncherUtils.isAutoRotateEnabled(context);
                try {
                    // Writes 0 when auto-rotate is on and 1 when it is off. A write failure is
                    // printed, and the tile is then repainted from the unchanged setting.
                    Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoRotate ? 0 : 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateRotationTile();
                break;
            case R.id.fa:
            	Intent flashIntent = new Intent();
    			flashIntent.setClass(context, FlashLightControlService.class);
    			flashIntent.setAction(FlashIntents.ACTION_TOGGLE);
    	      
    			// The service toggles the torch asynchronously, so the tile is painted as the
    			// inverse of the still-unchanged flashOn flag.
    			context.startService(flashIntent);
    			if(!FlashLightControlService.flashOn) {
    				flashlightTile.setBackgroundResource(R.drawable.d3);
    	    		flashlightIcon.setImageResource(R.drawable.fs);
    			} else {
    				flashlightTile.setBackgroundResource(R.drawable.d2);
    	    		flashlightIcon.setImageResource(R.drawable.fr);
    			}
            	break;
            case R.id.f6:
                // Location cannot be switched here; the tap opens the location settings screen
                // instead.
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                try {
                    context.startActivity(locationIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Runs as soon as the screen is launched, before the user can change anything, so
                // it paints the state as it was.
                updateLocationTile();
                break;
            case R.id.f5:  

    			Intent settingsIntent = new Intent();
    			settingsIntent.setClass(launcher, DesktopSettings.class);
    			LauncherUtils.startActivitySafely(launcher, settingsIntent);
    			hidePanel(false, 0L);
            	break;
            case R.id.fc:
    			launcher.showOverviewMode();
                hidePanel(false, 0L);
                break;
            case R.id.fd:
            	Intent themeIntent = new Intent();
    			themeIntent.setClass(launcher, ThemeActivity.class);
    			LauncherUtils.startActivitySafely(launcher, themeIntent);
    			hidePanel(false, 0L);
            	break;
            case R.id.fe:
            	Intent cameraIntent = new Intent();
            	// This is the standard still-image camera action, so whichever camera app handles
            	// it will open.
            	cameraIntent.setAction("android.media.action.STILL_IMAGE_CAMERA");
            	LauncherUtils.startActivitySafely(launcher, cameraIntent);
    			hidePanel(false, 0L);
    			
            	break;
                
            default:
                break;
        }
    }

    /**
     * Clears the panel's own background and stops blur callbacks for backgroundHandle; show
     * registers the listener again on each opening.
     */
    final void clearBackground() {
        panelView.setBackgroundDrawable(null);
        WallpaperBlur.removeListener(backgroundHandle);
    }

    public final void show() {
        // A second show during an animation is dropped rather than queued.
        if (animating) {
            return;
        }

        // close any open folder first
        Folder openFolder = Folder.getOpen(launcher);

        // Any open folder is closed without animation before the panel slides in over it.
        if(openFolder != null)
            openFolder.close(false);
        
        Drawable drawable = WallpaperBlur.getWallpaperDrawableWithFallback(launcher);
        
        // Registered on every show; only clearBackground removes it.
        WallpaperBlur.addListener(backgroundHandle);

        // If no blurred or fallback wallpaper drawable is available, the background view keeps its
        // previous background.
        if(drawable != null) 
            backgroundView.setBackgroundDrawable(drawable);
        
        if(slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.r);
        }

        // The hiding flag must be false before the animation starts, so the shared listener treats
        // its end as a slide-in.
        slideInAnimation.setAnimationListener(panelAnimationListener);
        panelAnimationListener.hiding = false;
        panelContent.startAnimation(slideInAnimation);

        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.i);
            // Only the first show builds the fade; later shows reuse it with its 550 ms
            // decelerating timing.
            fadeInAnimation.setInterpolator(new DecelerateInterpolator());
            fadeInAnimation.setDuration(550);
        }
        
        backgroundView.startAnimation(fadeInAnimation);
        
        // Visibility is set after both animations start, so isVisible turns true only at the end
        // of show.
        panelView.setVisibility(View.VISIBLE);
    }

    /**
     * With animation and a positive delay, the timed slide-out runs for exactly delay
     * milliseconds. Any delay of 0 or less uses the fixed slide-out, and a non-animated hide
     * cancels any running animation and clears the background at once.
     */
    public final void hidePanel(boolean animation, long delay) {
        if(animating)
            return;
        
        if(animation) {
            if (delay > 0) {
                if (slideOutTimedAnimation == null)
                    slideOutTimedAnimation = AnimationUtils.loadAnimation(context, R.anim.o);

                panelAnimationListener.hiding = true;
                // The delay sets the timed animation's whole duration; for example,
                // hidePanel(true, 300) slides out over 300 ms.
                slideOutTimedAnimation.setDuration(delay);
                slideOutTimedAnimation.setAnimationListener(panelAnimationListener);
                panelView.startAnimation(slideOutTimedAnimation);
            }
            else {
                if(slideOutAnimation == null)
                    slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.s);

                panelAnimationListener.hiding = true;
                slideOutAnimation.setAnimationListener(panelAnimationListener);
                panelView.startAnimation(slideOutAnimation);
            }
        } else {
            panelView.setAnimation(null);
            clearBackground();
        }
        // Runs on every path, right after any slide-out animation has been started.
        panelView.setVisibility(View.GONE);
    }
    
    public final void dismiss() {
        // A delay of -1 takes the untimed slide-out branch of hidePanel.
        hidePanel(true, -1L);

       // Asks the Launcher to show a rating prompt if its conditions are met; this runs even when
       // the hide was skipped because of an animation.
       if (launcher != null) launcher.notifyUserRateUsIfEventHappen();
    }

    /**
     * Before Marshmallow, writing system settings needs no runtime grant, so this always returns
     * true there.
     */
    public static boolean checkWriteSettingsPermission(Context context) {
        boolean isValid = true;

        if(AndroidVersion.isMarshmallowOrLater()){
            isValid = Settings.System.canWrite(context);
        }

        if(!isValid){
            // Opens the write-settings screen for this package. NEW_TASK is needed because the
            // given context may not be an activity. The caller receives false and must not try the
            // write.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LauncherUtils.startActivitySafely(context, intent);
        }
        return isValid;
    }
}
