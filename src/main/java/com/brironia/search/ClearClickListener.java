package com.brironia.search;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
  final SearchMenu menu;

  ClearClickListener(SearchMenu menu) {
    this.menu = menu;
  }

  /**
   * Clearing the text also fires the text watcher with an empty query. Only the shown rows are
   * emptied; the app index stays for the next query.
   */
  public final void onClick(View v) {
    menu.displayItems.clear();
    menu.searchInput.setText("");
  }
}
