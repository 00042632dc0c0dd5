/*
 * Passes the search field's full text to the menu on every change, including the empty text that
 * clearing sets; the other two callbacks do nothing.
 */
package com.brironia.search;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
  final SearchMenu menu;

  SearchTextWatcher(SearchMenu menu) {
    this.menu = menu;
  }

  public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    menu.onSearchTextChanged(s.toString());
  }

  public final void afterTextChanged(Editable editable) {
  }
}
