/*
 * Handles the rename dialog's buttons, and Cancel only dismisses. On confirm it saves the new
 * title and picks one of three icon outcomes. It either restores the default icon from the icon
 * cache, keeps the current icon, or stores the editor's bitmap as a custom icon that IconThemeTask
 * themes.
 */
package com.brironia.shortcutrename;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.launcher3.IconCache;
import com.android.launcher3.LauncherAppState;
import com.zenlanor.elegant.widget.DialogButtonListener;

final class DialogPositiveNegativeListener implements DialogButtonListener {
	final RenameShortcutDialog dialog;

    DialogPositiveNegativeListener(RenameShortcutDialog d) {
        this.dialog = d;
    }

    public final void onPositiveButtonClick() {
        IconCache iconCache;
        Bitmap bitmap;

        dialog.dismiss();

        CharSequence charSequence = dialog.titleEditText.getText().toString();
        // An empty title, or a dialog whose shortcut or view has been cleared, ends here without
        // saving anything.
        if (TextUtils.isEmpty(charSequence) || dialog.shortcutInfo == null || dialog.bubbleTextView == null) {
            return;
        }

        dialog.shortcutInfo.title = charSequence.toString();

        iconCache = LauncherAppState.getInstance(dialog.launcher).getIconCache();
        // Restoring reloads the title and icon from the cache and drops the custom flag. It also
        // recycles the old source bitmap before saving, then rebinds the view and refreshes any
        // enclosing folder.
        if (dialog.iconEditor.isRestoring()) {
            iconCache.getTitleAndIcon(dialog.shortcutInfo, dialog.shortcutInfo.usingLowResIcon);

            dialog.shortcutInfo.customIcon = false;
            if (dialog.shortcutInfo.sourceIcon != null) {
                dialog.shortcutInfo.sourceIcon.recycle();
                dialog.shortcutInfo.sourceIcon = null;
            }

            dialog.launcher.getModelWriter().updateItemInDatabase(dialog.shortcutInfo);
            dialog.bubbleTextView.applyFromShortcutInfo(dialog.shortcutInfo);
            dialog.refreshHomescreenFolder();
            return;
        }

        bitmap = dialog.iconEditor.getSourceBitmap();
        // Without a usable bitmap, only the new title is saved and shown.
        if (bitmap == null || bitmap.isRecycled()) {
            dialog.launcher.getModelWriter().updateItemInDatabase(dialog.shortcutInfo);
            dialog.bubbleTextView.applyFromShortcutInfo(dialog.shortcutInfo);
            return;
        }

        dialog.shortcutInfo.customIcon = true;
        dialog.shortcutInfo.sourceIcon = bitmap;
        dialog.launcher.getModelWriter().updateItemInDatabase(dialog.shortcutInfo);
        // The view is not rebound here; ThemeUpdateRunnable, posted to the main thread by this
        // task, themes the icon, rebinds the view and refreshes the folder.
        dialog.launcher.getModelWriter().executeOnWorkerThread(new IconThemeTask(dialog, iconCache));
    }

    public final void onNegativeButtonClick() {
        dialog.dismiss();
    }
}
