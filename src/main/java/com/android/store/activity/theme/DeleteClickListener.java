package com.android.store.activity.theme;

import android.view.View;

/** The download button's delete button asks to delete the downloaded theme. */
final class DeleteClickListener implements View.OnClickListener {
    private final ThemeBaseDetailActivity activity;

    DeleteClickListener(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is deleted yet; the dialog asks first.
        activity.showDeleteDialog();
    }
}
