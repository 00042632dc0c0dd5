package com.android.store.activity.theme;

import android.view.View;

/** The download button's delete button asks to delete the downloaded theme. */
final class BluetoothLongClickListener implements View.OnClickListener {
    private final ThemeBaseDetailActivity activity;

    BluetoothLongClickListener(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
