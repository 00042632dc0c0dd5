/*
 * Removes the browse activity's dialog 1001, reaching the activity through the DismissDialogTask
 * that posted this task.
 */
package com.zenlanor.elegant.wallpaper;

final class RemoveDialogTask implements Runnable {

    RemoveDialogTask(DismissDialogTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.removeDialog(1001);
    }

    final DismissDialogTask task;
}
