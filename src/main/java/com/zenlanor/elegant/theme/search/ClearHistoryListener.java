/*
 * Connects a MessageDialog's two buttons to the search screen: confirming empties the in-memory
 * history, removes its entry views and hides the history bar, while cancelling dismisses the
 * dialog.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;

/** Confirming the dialog empties the search history. */
final class ClearHistoryListener implements DialogButtonListener {
    private final ThemeSearchActivity activity;
    private final MessageDialog dialog;

    ClearHistoryListener(ThemeSearchActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveButtonClick() {
        activity.searchHistory.clear();
        activity.historyLayout.removeAllViews();
        // Hiding the bar matches HistoryLoadTask's rule of showing it only while there is history.
        activity.historyContainer.setVisibility(View.GONE);
    }

    @Override
    public void onNegativeButtonClick() {
        dialog.dismiss();
    }
}
