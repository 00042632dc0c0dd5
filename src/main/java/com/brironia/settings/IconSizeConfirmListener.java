/*
 * Confirmation handler for a new app icon size: a positive click stores the size factor and
 * restarts the launcher, while a negative click only closes the dialog.
 */
package com.brironia.settings;

import android.app.Activity;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.activity.ActivityCollector;

final class IconSizeConfirmListener implements DialogButtonListener {
    final Activity activity;
    final MessageDialog dialog;
    final int size;

    IconSizeConfirmListener(Activity a, MessageDialog d,
            int s) {
        activity = a;
        dialog = d;
        size = s;
    }

    @Override
    public final void onPositiveButtonClick() {
        dialog.dismiss();
        // The factor is saved first, so it is already stored when the restart begins.
        LauncherPreferences.getInstance().setAppIconSizeFactor(size);
        // Analytics is told that the process is about to end, and the other activities are
        // finished, before the restart is requested.
        MobclickAgent.onKillProcess(activity);
        ActivityCollector.finishAllExceptLauncher();
        LauncherUtils.restartLauncher(activity);
    }

    @Override
    public final void onNegativeButtonClick() {
        dialog.dismiss();
    }
}
