package com.brironia.search;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
  final SearchMenu menu;

  ClearClickListener(SearchMenu menu) {
    this.menu = menu;
  }

  /**
   * Clearing the text also fires the text watcher with an empty query.
   */
  public final void onClick(View v) {
    menu.allItems.clear();
    menu.searchBox.setText("");
  }
}
