/*
 * Flips the menu between normal and edit mode when the engine row's button is clicked. It relabels
 * that button to match the label SearchAdapter draws for the new mode, then refreshes the list so
 * app rows redraw their toggles.
 */
package com.brironia.search;

import android.view.View;
import android.widget.Button;

import com.ioslauncher.newest.R;

final class ModeToggleClickListener implements View.OnClickListener {
  final Button button;
  final SearchAdapter adapter;

  ModeToggleClickListener(SearchAdapter adapter, Button button) {
    this.adapter = adapter;
    this.button = button;
  }

  public final void onClick(View v) {
    if (adapter.menu.getMode() == ToggleMode.MODE_NORMAL) {
      button.setText(R.string.kt);
      adapter.menu.setMode(ToggleMode.MODE_EDIT);
    } else {
      button.setText(R.string.ku);
      adapter.menu.setMode(ToggleMode.MODE_NORMAL);
    }
    adapter.menu.getAdapter().notifyDataSetChanged();
  }
}
