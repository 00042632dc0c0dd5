package com.brironia.settings;

/**
 * Runs showBackupDialog (the backup name dialog) for the fragment it holds.
 */
final class ShowBackupDialogRunnable implements Runnable {
    final AdvancedActivity.AdvancedContentFragment fragment;

    ShowBackupDialogRunnable(AdvancedActivity.AdvancedContentFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        // Static call on the held fragment; this runnable keeps the fragment referenced until it
        // runs.
        AdvancedActivity.AdvancedContentFragment.showBackupDialog(fragment);
    }
}
