package com.android.store.activity.theme;

import com.zenlanor.elegant.widget.DialogButtonListener;

/** Confirms deleting the shown theme: its files and row go and the screen closes. */
final class DeleteThemeListener implements DialogButtonListener {
    private final ThemeDetailActivity activity;

    DeleteThemeListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
        // Runs only on the positive button; the negative button leaves everything as it is.
        activity.deleteThemeAndFinish();
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
