/*
 * On any broadcast it is registered for, shows the home-app chooser. A thrown Exception is printed
 * instead of propagating out of onReceive.
 */
package com.brironia.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brironia.LauncherUtils;

public class DefaultLauncherSetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
         try {
          LauncherUtils.showHomeChooser(context);
         } catch (Exception e) {
		  e.printStackTrace();
		}
	}

}
