/*
 * Rebuilds the menu's app list from scratch, then, for a removal broadcast, reruns the current
 * query so the shown results drop the removed app.
 */
package com.brironia.search;

import android.content.Intent;

final class PackageRemovedTask implements Runnable {
  final PackageRemovedReceiver receiver;
  final Intent intent;

  PackageRemovedTask(PackageRemovedReceiver receiver, Intent intent) {
    this.receiver = receiver;
    this.intent = intent;
  }

  public final void run() {
    receiver.menu.getAllItems().clear();
    receiver.menu.loadApps();

    String action = intent.getAction();
    if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
      receiver.menu.showResults(receiver.menu.getQuery());
    }
  }
}
