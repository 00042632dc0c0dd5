package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.data.ThemeDao;

/** Deletes the provider row of a theme whose package was uninstalled (packageName without prefix). */
final class PackageCleanupThread extends Thread {
    private final PackageRemovedReceiver receiver;
    private final String packageName;

    PackageCleanupThread(PackageRemovedReceiver receiver, String packageName) {
        this.receiver = receiver;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Runs off the main thread; the delete uses the application context.
        ThemeDao.deleteTheme(receiver.activity.getApplicationContext(), packageName);
    }
}
