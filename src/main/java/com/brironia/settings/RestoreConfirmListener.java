/*
 * Confirmation handler for restoring a chosen backup: a positive click restores from the held path
 * and restarts the launcher, while a negative click does nothing.
 */
package com.brironia.settings;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.umeng.analytics.MobclickAgent;
import com.brironia.BackupManager;
import com.brironia.LauncherUtils;
import com.brironia.activity.ActivityCollector;

final class RestoreConfirmListener implements DialogButtonListener {
    final AdvancedActivity.RestoreListFragment fragment;
    final String path;

    RestoreConfirmListener(AdvancedActivity.RestoreListFragment f,
                           String newPath) {
        fragment = f;
        path = newPath;
    }

    @Override
    public final void onPositiveButtonClick() {
        try {
            BackupManager.restore(fragment.getActivity(), path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when restore threw, since that failure is only logged; the launcher then
        // restarts with whatever state the restore left.
        MobclickAgent.onKillProcess(fragment.getActivity());
        ActivityCollector.finishAllExceptLauncher();
        LauncherUtils.restartLauncher(fragment.getActivity());
    }

    @Override
    public final void onNegativeButtonClick() {

    }
}
