/*
 * Dialog button listener for erasing the search history: the positive button clears the activity's
 * history map, and the negative button only dismisses the dialog.
 */
package com.android.store.search;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;

/** Confirming the dialog empties the search history. */
final class ConfirmDeleteListener implements DialogButtonListener {
    private final ThemeSearchActivity activity;
    private final MessageDialog dialog;

    ConfirmDeleteListener(ThemeSearchActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveButtonClick() {
        // The map is cleared before updateHistoryView so that the redrawn history list comes out
        // empty.
        activity.historyMap.clear();
        activity.updateHistoryView();
    }

    @Override
    public void onNegativeButtonClick() {
        dialog.dismiss();
    }
}
