/*
 * Robolectric tests of the launcher's pull-down control panel and what its tiles do. Each test
 * starts a fresh launcher over the preset apps and opens the panel with a synthetic downward drag
 * on the workspace. It taps tiles by view id, then checks the device state through shadows or
 * LauncherUtils, and the tile's fill color or icon resource. The flashlight goes from tile to a
 * started service intent; the test runs that service itself and reads the camera torch shadow. A
 * torch activity is driven on its own, and a counter test runs panel open-and-back cycles against
 * RATE_US_EVENT_COUNT. The helpers idle the main looper for 500 ms so delayed work runs before
 * assertions.
 */
package com.android.launcher3;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.brironia.FlashIntents;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.activity.GradeActivity;
import com.brironia.flashlight.FlashLightCompatActivity;
import com.brironia.flashlight.FlashLightControlService;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The control center on the home screen, its tiles, the flashlight and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    private Application app;
    private ActivityController<BrironiaLauncher> controller;
    private BrironiaLauncher launcher;

    @Before
    public void start() {
        // The idle lets the launcher finish loading before any swipe.
        app = TestSupport.startWithApps();
        controller = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        launcher = controller.get();
        idle();
    }

    @Test
    public void swipeDownShowsThePanelAndHomeHidesIt() {
        View panel = launcher.findViewById(R.id.fy);
        assertEquals(View.GONE, panel.getVisibility());
        swipeDown();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A HOME intent delivered to the running launcher must close the panel.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tilesSwitchTheDeviceAndRepaint() {
        // WRITE_SETTINGS and notification-policy access are granted first, so the rotation,
        // brightness and ringer tiles are allowed to change system state.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        swipeDown();

        // The Wi-Fi tile toggles whatever state the shadow starts in. Both the expected state and
        // the expected color are derived from that starting value.
        boolean wifi = LauncherUtils.isWifiEnabled(app);
        click(R.id.eu);
        assertEquals(!wifi, ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertEquals(Color.parseColor(wifi ? "#33ffffff" : "#007aff"), circleColor(R.id.eu));

        // Bluetooth starts off, so one click must turn it on and color the circle.
        assertFalse(LauncherUtils.isBluetoothEnabled());
        click(R.id.ev);
        assertTrue(LauncherUtils.isBluetoothEnabled());
        assertEquals(Color.parseColor("#007aff"), circleColor(R.id.ev));

        click(R.id.f8);
        assertTrue(LauncherUtils.isAutoRotateEnabled(app));
        assertEquals(R.drawable.ho, icon(R.id.f9));
        // A change made elsewhere reaches the tile too.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // notifyChange on the setting's URI is what reaches content observers. The idle then lets
        // the tile's update run.
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        idle();
        assertEquals(R.drawable.hp, icon(R.id.f9));

        click(R.id.f2);
        assertEquals(AudioManager.RINGER_MODE_SILENT, LauncherUtils.getRingerMode(app));
        assertEquals(R.drawable.gq, icon(R.id.f3));
    }

    @Test
    public void brightnessSliderWritesTheDraggedValue() {
        // Manual brightness mode and a value of 50 give a known start, which the tap must replace.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 50);
        swipeDown();
        idle();
        View slider = launcher.findViewById(R.id.ew);
        long t = SystemClock.uptimeMillis();
        // A touch a quarter of the way down, with full brightness at the top, gives (int) (255 ×
        // (1 - 0.25)) = (int) 191.25 = 191.
        float y = slider.getHeight() / 4f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Only DOWN and UP at the same point are sent, with no MOVE, and that alone must write the
        // value.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        int chosen = (int) (255 * (1 - y / slider.getHeight()));
        assertEquals(chosen, LauncherUtils.getScreenBrightness(app.getContentResolver()));
    }

    @Test
    public void flashlightTileTurnsTheTorchOnAndFollowsTheService() throws Exception {
        // flashOn is static and outlives a test, so it is reset first.
        FlashLightControlService.flashOn = false;
        // The flash feature and a camera "0" with FLASH_INFO_AVAILABLE make the device report a
        // usable flash to the camera2 shadow.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);
        swipeDown();

        click(R.id.fa);
        // The tile only starts the service with the toggle action. The test runs that service
        // itself with the recorded intent.
        Intent toggle = shadowOf(app).getNextStartedService();
        assertEquals(FlashIntents.ACTION_TOGGLE, toggle.getAction());
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(FlashLightControlService.class, toggle).create().startCommand(0, 1);
        idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(FlashLightControlService.flashOn);
        assertEquals(R.drawable.fs, icon(R.id.fb));

        // The torch went off elsewhere (FlashLightCompatActivity reports it): the tile follows.
        Robolectric.buildService(FlashLightControlService.class, new Intent(FlashIntents.ACTION_FLASH_OFF))
                .create().startCommand(0, 2);
        idle();
        // Running the service with ACTION_FLASH_OFF and start id 2 must switch the tile back to
        // the other icon.
        assertEquals(R.drawable.fr, icon(R.id.fb));
    }

    @Test
    public void torchActivityReportsACameraWithoutFlashAndAlwaysFinishes() {
        // A camera without flash reports no flash modes at all.
        Camera.Parameters parameters = Camera.open().getParameters();
        // The test relies on the next activity's camera seeing these same parameters with the
        // flash-mode list removed.
        parameters.remove("flash-mode-values");
        // The activity must finish in every case. With no flash modes it must report
        // ACTION_CAMERA_ERROR to the service.
        assertTrue(torchOn().isFinishing());
        assertEquals(FlashIntents.ACTION_CAMERA_ERROR, shadowOf(app).getNextStartedService().getAction());

        // Once torch and off are supported, the same request must report ACTION_FLASH_ON.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        assertTrue(torchOn().isFinishing());
        assertEquals(FlashIntents.ACTION_FLASH_ON, shadowOf(app).getNextStartedService().getAction());
        // A second request while the torch is lit
        assertTrue(torchOn().isFinishing());
        // MODE_OFF needs no surface callback: setup alone must send ACTION_FLASH_OFF.
        Robolectric.buildActivity(FlashLightCompatActivity.class,
                new Intent().putExtra(FlashIntents.EXTRA_MODE, FlashIntents.MODE_OFF)).setup();
        assertEquals(FlashIntents.ACTION_FLASH_OFF, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void ratingPromptOpensAtTheThresholdUntilDisabled() {
        // RATE_US_EVENT_COUNT - 1 open-and-back cycles must start nothing, and one more must start
        // GradeActivity. Example: with a count of 5, four cycles start nothing and the fifth opens
        // it.
        for (int i = 1; i < Launcher.RATE_US_EVENT_COUNT; i++) {
            swipeDown();
            back();
        }
        assertNull(nextGradeActivity());
        swipeDown();
        back();
        Intent grade = nextGradeActivity();
        assertEquals(new ComponentName(app, GradeActivity.class), grade.getComponent());
        // The grade activity is set up once. disableUserRate must then keep it closed for a full
        // threshold of cycles.
        Robolectric.buildActivity(GradeActivity.class, grade).setup();

        LauncherPreferences.getInstance().disableUserRate();
        for (int i = 0; i < Launcher.RATE_US_EVENT_COUNT; i++) {
            swipeDown();
            back();
        }
        assertNull(nextGradeActivity());
    }

    /**
     * DOWN at y 100, MOVE to y 300, UP at y 300 within 100 ms: a 200-pixel downward drag on the
     * workspace.
     */
    private void swipeDown() {
        View workspace = launcher.getWorkspace();
        long t = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        idle();
    }

    /**
     * Back closes the panel, so each swipeDown plus back is one open-and-close cycle.
     */
    private void back() {
        launcher.onBackPressed();
        idle();
    }

    private Intent nextGradeActivity() {
        // Drains the started-activity queue until a GradeActivity intent appears. Any other
        // intents are consumed on the way, and null means none was started.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (new ComponentName(app, GradeActivity.class).equals(intent.getComponent())) {
                return intent;
            }
        }
        return null;
    }

    private void click(int id) {
        launcher.findViewById(id).performClick();
        idle();
    }

    /**
     * The tile background must be a GradientDrawable, and its fill is read as a single color int.
     */
    private int circleColor(int id) {
        return ((GradientDrawable) launcher.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    private int icon(int id) {
        // The shadow remembers the resource the drawable was created from, so icons are compared
        // by resource id.
        return shadowOf(((ImageView) launcher.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The torch activity asked to turn on, once its surface exists (the system's call). */
    private FlashLightCompatActivity torchOn() {
        FlashLightCompatActivity activity = Robolectric.buildActivity(FlashLightCompatActivity.class,
                new Intent().putExtra(FlashIntents.EXTRA_MODE, FlashIntents.MODE_ON)).setup().get();
        // The test calls surfaceCreated itself with the SurfaceView's holder, then hands back the
        // activity so its finishing state can be checked.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.hu)).getHolder());
        return activity;
    }

    private static void idle() {
        // Runs main-looper work due within the next 500 ms, so delays up to that length have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
