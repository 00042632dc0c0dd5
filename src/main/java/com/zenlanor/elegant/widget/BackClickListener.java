/*
 * Click handler for the detail screen's back control; it goes through onBackPressed, so it behaves
 * like the system back key.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final BaseDetailsActivity activity;

    BackClickListener(BaseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
