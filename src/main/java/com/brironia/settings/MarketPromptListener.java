/*
 * Buttons of the install prompt that LockerActivity's fragment shows when the lock plugin is
 * missing. The positive button opens the plugin's store page through openLockerPluginInMarket, and
 * either button then closes the dialog. The checkbox is not touched here; it kept its old value
 * when onPreferenceChange returned false.
 */
package com.brironia.settings;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;

final class MarketPromptListener implements DialogButtonListener {
    final LockerActivity.MainFragment fragment;
    final MessageDialog dialog;

    MarketPromptListener(LockerActivity.MainFragment f,
        MessageDialog d) {
        fragment = f;
        dialog = d;
    }

    @Override
    public final void onPositiveButtonClick() {
        LockerActivity.MainFragment.openLockerPluginInMarket(fragment.getActivity());
        dialog.dismiss();
    }

    @Override
    public final void onNegativeButtonClick() {
        dialog.dismiss();
    }
}
