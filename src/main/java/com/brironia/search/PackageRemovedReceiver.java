/*
 * Watches package-removal broadcasts for the search menu and, after each one, has
 * PackageRemovedTask reload the apps and rerun the query. The given context must be the SearchMenu
 * itself because it is cast to one, and unregister must follow register.
 */
package com.brironia.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class PackageRemovedReceiver extends BroadcastReceiver {

  SearchMenu menu;
  private Context context;
  // the intent filter to apply for intent broadcasts
  private IntentFilter filter;

  public PackageRemovedReceiver(Context context) {
    this.context = context;
    this.menu = (SearchMenu) context;
    this.filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addDataScheme("package");
  }

  public final void onReceive(Context context, Intent intent) {
    // The one-second delay runs on a Handler bound to the thread that calls onReceive.
    new Handler().postDelayed(new PackageRemovedTask(this, intent), 1000);
  }

  public final void register() {
    context.registerReceiver(this, filter);
  }

  public final void unregister() {
    context.unregisterReceiver(this);
  }
}
