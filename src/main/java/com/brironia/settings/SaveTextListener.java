/*
 * Positive button of the backup name dialog: the typed text becomes the name passed to
 * BackupManager.backup, and a toast reports success. The negative button does nothing.
 */
package com.brironia.settings;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.ioslauncher.newest.R;
import com.brironia.BackupManager;
import com.brironia.ToastUtils;

final class SaveTextListener implements DialogButtonListener {
    final AdvancedActivity.AdvancedContentFragment fragment;
    final EditText input;

    SaveTextListener(AdvancedActivity.AdvancedContentFragment f,
                     EditText editText) {
        fragment = f;
        input = editText;
    }

    @Override
    public final void onPositiveButtonClick() {
        String filename = input.getText().toString();
        // An empty field skips the backup with no message; text made only of spaces is not empty
        // and is passed on as the name.
        if (!TextUtils.isEmpty(filename)) {
            try {
                BackupManager.backup(fragment.getActivity(), filename);
                // Shown only when backup returns without throwing; a failure skips the toast and
                // is only logged.
                ToastUtils.showToast(fragment.getActivity(), R.string.m8, Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNegativeButtonClick() {

    }
}
