/*
 * Dialog for renaming a home-screen shortcut and changing its icon. The constructor binds an icon
 * editor to the shortcut and wires the button and dismiss listeners. Later, onCreate registers a
 * local receiver so a finished crop can feed a new image into the editor. Its package-private
 * fields are the state the helper listeners and tasks read and write, so they must stay set until
 * those helpers have run.
 */
package com.brironia.shortcutrename;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Workspace;
import com.android.launcher3.folder.FolderIcon;
import com.zenlanor.elegant.widget.MessageDialog;
import com.ioslauncher.newest.R;
import com.brironia.view.IconEditView;

public final class RenameShortcutDialog extends MessageDialog {

    Launcher launcher;
    ShortcutInfo shortcutInfo;
    BubbleTextView bubbleTextView;
    EditText titleEditText;
    IconEditView iconEditor;

    @SuppressWarnings("deprecation")
	public RenameShortcutDialog(Launcher launcher, ShortcutInfo shortcutInfo, BubbleTextView textView) {
        super(launcher);

        this.launcher = launcher;
        this.shortcutInfo = shortcutInfo;
        this.bubbleTextView = textView;

        setTitle(R.string.ka);
        // The title field comes from the editor rather than being created here, so the
        // positive-button handler reads the text the editor shows.
        iconEditor = new IconEditView(this.launcher);
        iconEditor.bindShortcut(shortcutInfo);
        titleEditText = iconEditor.getTitleEdit();
        setCustomView(iconEditor);

        setButtonClickListener(new DialogPositiveNegativeListener(this));

        setOnDismissListener(new ShortcutDialogDismissListener(this));
    }

    final void refreshHomescreenFolder() {
        // Only non-negative container ids are looked up as home-screen items. When that item is a
        // FolderIcon, it is told its items changed, with false passed through.
        if (shortcutInfo != null && shortcutInfo.container >= 0) {
            Workspace workspace = launcher.getWorkspace();
            if (workspace != null) {
                View itemForId = workspace.getHomescreenIconByItemId(shortcutInfo.container);
                if (itemForId != null) {
                    if (itemForId instanceof FolderIcon) {
                        ((FolderIcon) itemForId).onItemsChanged(false);
                    }
                }
            }
        }
    }

    /**
     * Created with the dialog but registered only in onCreate, so crop results reach it only from
     * onCreate until dismissal unregisters it.
     */
    BroadcastReceiver cropReceiver = new CropPictureReceiver(this);

    @Override
    @SuppressWarnings("deprecation")
	protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("crop_picture_finish");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cropReceiver, intentFilter);

        setOnDismissListener(new ReceiverUnregisterListener(this));
    }
}
