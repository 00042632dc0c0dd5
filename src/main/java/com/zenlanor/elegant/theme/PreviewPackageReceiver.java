/*
 * Compares the name of the removed package with the detail screen's theme package, either bare or
 * behind the launcher theme prefix, and finishes the screen on a match.
 */
package com.zenlanor.elegant.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Closes the theme detail screen when the package of the theme it shows is uninstalled. */
final class PreviewPackageReceiver extends BroadcastReceiver {
    private final ThemePreviewDetailActivity activity;

    PreviewPackageReceiver(ThemePreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // A package: Uri keeps the package name as its scheme-specific part; if the broadcast has
        // no data the name stays null and the screen stays open.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        String themePackage = activity.themeInfo.packageName;
        if (packageName != null && themePackage != null
                && (packageName.equals(themePackage)
                || packageName.equals("com.zenlanor.cma.clauncher.theme.v" + themePackage))) {
            activity.finish();
        }
    }
}
