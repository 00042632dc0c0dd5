package com.android.store.activity.theme;

import com.zenlanor.elegant.widget.DialogButtonListener;

/** Confirms deleting the shown theme: its files and row go and the screen closes. */
final class FlashLightReceiver implements DialogButtonListener {
    private final ThemeDetailActivity activity;

    FlashLightReceiver(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
        activity.saveThemeAndFinish();
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
