/*
 * On any broadcast it receives, opens the home-app chooser through LauncherUtils, printing and
 * swallowing any Exception that the call throws.
 */
package com.brironia.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brironia.LauncherUtils;

public class LauncherChooseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LauncherUtils.showHomeChooser(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
