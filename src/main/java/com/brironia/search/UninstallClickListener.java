/*
 * Starts the launcher's uninstall flow for the app of the row it was made for, when that row's
 * edit-mode toggle is clicked.
 */
package com.brironia.search;

import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.UninstallDropTarget;

final class UninstallClickListener implements View.OnClickListener {
  final SearchItem item;

  final SearchAdapter adapter;

  UninstallClickListener(SearchAdapter adapter, SearchItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  public final void onClick(View v) {
    UninstallDropTarget.startUninstallActivity(Launcher.getLauncher(), item.appInfo);
  }
}
