/*
 * Stand-in for Launcher3's UninstallDropTarget (outside code, not served): only the start of
 * the system's uninstall screen for an app.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class UninstallDropTarget {

    public static boolean startUninstallActivity(Launcher launcher, AppInfo info) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", info.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            launcher.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
