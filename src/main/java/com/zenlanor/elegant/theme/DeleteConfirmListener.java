/*
 * Carries a grid position from the delete badge's dialog back to My-themes, which removes that
 * theme only when the user confirms; cancelling leaves the grid untouched.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.widget.DialogButtonListener;

/** Confirming removes the theme at position of My-themes' grid. */
final class DeleteConfirmListener implements DialogButtonListener {
    private final MyThemes activity;
    private final int position;

    DeleteConfirmListener(MyThemes activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPositiveButtonClick() {
        activity.removeTheme(position);
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
