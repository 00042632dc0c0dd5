/*
 * Writes the brightness slider's value into the system "screen_brightness" setting. Write
 * permission is checked once when a drag starts and is cached in canWrite. Because canWrite starts
 * false, no write happens before the first onStartTracking.
 */
package com.brironia.menu;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

import com.brironia.LauncherUtils;

final class BrightnessSliderListener implements SliderListener {
    private boolean canWrite;
    final ControlCenterPanel menu;

    BrightnessSliderListener(ControlCenterPanel panel) {
        menu = panel;
        canWrite = false;
    }

    @Override
    public final void onValueChanged(int value, boolean userInteraction) {
        // Skips the write while the panel animates, when permission is missing, or when the value
        // already matches the current brightness. The last check avoids redundant setting writes
        // and change notifications.
        if (menu.animating || !canWrite || LauncherUtils.getScreenBrightness(menu.contentResolver) == value) {
            return;
        }
        ContentResolver contentResolver = menu.contentResolver;
        try {
            Uri uri = Settings.System.getUriFor("screen_brightness");
            Settings.System.putInt(contentResolver, "screen_brightness", value);
            // Notifies observers of the setting URI so they see the new value.
            contentResolver.notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only user drags turn off auto-brightness and refresh the tile. Programmatic slider moves
        // just write the value.
        if (userInteraction) {
            LauncherUtils.disableAutoBrightness(menu.context);
            menu.updateBrightnessTile();
        }
    }

    @Override
    public final void onStartTracking() {
        if (!menu.animating) {
            // During an animation the check is skipped, and canWrite keeps its previous result.
            canWrite = ControlCenterPanel.checkWriteSettingsPermission(menu.context);
        }
    }
}
