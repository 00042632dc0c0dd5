/*
 * Confirmation handler that ends the app: a positive click finishes every collected activity and
 * then kills this process, while a negative click does nothing.
 */
package com.brironia.settings;

import android.os.Process;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.brironia.activity.ActivityCollector;

final class RestartProcessListener implements DialogButtonListener {
    final AdvancedActivity activity;

    RestartProcessListener(AdvancedActivity a) {
        activity = a;
    }

    @Override
    public final void onPositiveButtonClick() {
        ActivityCollector.finishAll();
        Process.killProcess(Process.myPid());
    }

    @Override
    public final void onNegativeButtonClick() {

    }
}
