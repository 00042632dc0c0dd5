/*
 * Switch tile for silent ringer mode, which shows on only when the ringer is exactly silent. On
 * API 24 and later, toggle needs notification policy access; without it, toggle only opens the
 * screen for granting that access. Otherwise toggle flips between silent and normal and reads the
 * mode back. An AutoBrightnessReceiver is registered while the tile is attached, and openSettings
 * opens sound settings.
 */
package com.brironia.menu.controller.mobo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;

public class MoboSilentController extends MoboSwitchBaseController {
    Context context;

    private AutoBrightnessReceiver ringerReceiver;

    public MoboSilentController(Context context) {
        super(context);
        init(context);
    }

    public MoboSilentController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoboSilentController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context _context) {
        this.context = _context;
        setResources(R.string.lc, R.drawable.d6, R.drawable.d5);
    }

    public final void refreshStatus() {
        // Vibrate and normal modes both show as off.
        setStatus(ActivityLauncher.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT);
    }

    @Override
    public final void openSettings() {
        ActivityLauncher.launch(context, new Intent("android.settings.SOUND_SETTINGS"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ringerReceiver == null) ringerReceiver = new AutoBrightnessReceiver(this);
        ringerReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ringerReceiver != null) {
            ringerReceiver.controller.context.unregisterReceiver(ringerReceiver);
        }
    }

    @Override
    public final void toggle() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 24, without this access the user is sent to grant it and the ringer mode is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= 24 && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(
                    "android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
            try {
                // A failure to open the access screen is ignored, so the tap then has no effect.
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            // Example: vibrate is not silent, so it becomes silent; silent always returns to
            // normal, never to vibrate.
            if (ActivityLauncher.getRingerMode(context) != AudioManager.RINGER_MODE_SILENT) {
                ActivityLauncher.setRingerMode(context ,AudioManager.RINGER_MODE_SILENT);
            } else {
                ActivityLauncher.setRingerMode(context,AudioManager.RINGER_MODE_NORMAL);
            }
            // The status is read back from the system rather than assumed from the mode just
            // requested.
            refreshStatus();
        }
    }
}
