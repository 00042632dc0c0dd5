/*
 * Confirmation handler for the icon theme toggle. A positive click applies the held value to the
 * checkbox, the stored preference and the shared IconThemeState flag, marks the icon cache dirty
 * and restarts the launcher. A negative click only closes the dialog.
 */
package com.brironia.settings;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;
import com.android.launcher3.LauncherAppState;
import com.umeng.analytics.MobclickAgent;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.activity.ActivityCollector;
import com.brironia.theme.IconThemeState;

final class IconThemeConfirmListener implements DialogButtonListener {
    final IconCustomActivity.MainFragment fragment;
    final MessageDialog dialog;
    final Boolean enabled;

    IconThemeConfirmListener(IconCustomActivity.MainFragment f,
            MessageDialog d, Boolean e) {
        fragment = f;
        dialog = d;
        enabled = e;
    }

    @Override
    public final void onPositiveButtonClick() {
        dialog.dismiss();
        fragment.shortcutBackgroundPref.setChecked(enabled);
        LauncherPreferences.getInstance().setShowShortcutBackground(enabled);
        IconThemeState.enabled = enabled;
        LauncherAppState.getInstance(fragment.getContext()).getIconCache().setAllIconsDirtyFlagForTheme();
        // Analytics is told that the process is about to end, and the other activities are
        // finished, before the restart is requested.
        MobclickAgent.onKillProcess(fragment.getContext());
        ActivityCollector.finishAllExceptLauncher();
        LauncherUtils.restartLauncher(fragment.getContext());
    }

    @Override
    public final void onNegativeButtonClick() {
        dialog.dismiss();
    }
}
