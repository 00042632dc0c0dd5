/*
 * Unregisters the dialog's crop receiver from the local broadcast manager when the dialog is
 * dismissed, pairing with the registration in the dialog's onCreate.
 */
package com.brironia.shortcutrename;

import android.content.DialogInterface;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class ReceiverUnregisterListener implements DialogInterface.OnDismissListener {
	final RenameShortcutDialog dialog;

    ReceiverUnregisterListener(RenameShortcutDialog d) {
        this.dialog = d;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        LocalBroadcastManager.getInstance(dialog.getContext()).unregisterReceiver(dialog.cropReceiver);
    }
}
