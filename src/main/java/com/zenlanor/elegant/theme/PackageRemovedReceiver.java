/*
 * Handles package-removal broadcasts for installed themes. A removal that is not part of an
 * update, and whose package matches one of the two theme naming schemes, drops that theme's bubble
 * entry. It then asks the bubble UI to refresh through the owning ThemeActivity and hands the rest
 * of the cleanup to a background thread.
 */
package com.zenlanor.elegant.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenlanor.elegant.util.AppPrefs;

final class PackageRemovedReceiver extends BroadcastReceiver {
    final ThemeActivity activity;

    PackageRemovedReceiver(ThemeActivity activity) { super(); this.activity = activity; }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // An update also sends a removal, marked as replacing; the theme stays installed then.
        if (data != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            String packageName = data.getSchemeSpecificPart();

            // compare the package name
            if (packageName != null) {
                if (packageName.contains("com.zenlanor.cma.clauncher.theme.v") || packageName.startsWith("com.theme.launcher.android.")) {

                    // Only the first scheme's prefix is stripped:
                    // com.zenlanor.cma.clauncher.theme.v12 becomes 12, while a
                    // com.theme.launcher.android. name passes through whole and is used as the
                    // bubble key as is.
                    packageName = packageName.replace("com.zenlanor.cma.clauncher.theme.v", "");

                    // remove it from bubbles
                    AppPrefs.removeThemeBubble(context, packageName);

                    activity.sendBroadcast(new Intent("com.zenlanor.elegant.BubbleTheme"));
                    // Cleanup runs off the main thread, after the bubble key has already been
                    // removed.
                    new PackageCleanupThread(this, packageName).start();
                }
            }
        }
    }
}
