/*
 * Lets the opening of the restore list be queued as a Runnable; the held fragment is the argument
 * to the static openRestoreList, not its receiver.
 */
package com.brironia.settings;

/**
 * Runs openRestoreList for the fragment it holds.
 */
final class OpenRestoreListRunnable implements Runnable {
    final AdvancedActivity.AdvancedContentFragment fragment;

    OpenRestoreListRunnable(AdvancedActivity.AdvancedContentFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        AdvancedActivity.AdvancedContentFragment.openRestoreList(fragment);
    }
}
