/*
 * Hides the soft keyboard whenever its view is touched, through the menu context's input method
 * service and the view's window token.
 */
package com.brironia.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
  final SearchMenu menu;

  HideKeyboardOnTouchListener(SearchMenu menu) {
    this.menu = menu;
  }

  public final boolean onTouch(View v, MotionEvent event) {
    ((InputMethodManager) menu.context.getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(v.getWindowToken(), 0);
    // Not consuming the event lets the view still scroll and take clicks.
    return false;
  }
}
