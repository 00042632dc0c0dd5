package com.zenlanor.elegant.download;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the open store screens about theme downloads: "com.zenlanor.elegant.running" (state 2)
 * while one runs, "com.zenlanor.elegant.download" (state 4) when it is done and
 * "com.zenlanor.elegant.delete" when it failed, each with the file key as "key"; the search screen
 * also gets "cyou.elegant.search.download.callback".
 */
public final class DownloadTracker extends DownloadCallback {
    private final Context context;

    public DownloadTracker(Context context) {
        // Keeps only the application context, so no screen is held.
        this.context = context.getApplicationContext();
    }

    private void send(String action, String key, int state) {
        Intent intent = new Intent(action);
        intent.putExtra("key", key);
        intent.putExtra("state", state);
        // This is a global broadcast. Only the search action in onFileDownloaded goes through
        // LocalBroadcastManager, and receivers must register the matching way.
        context.sendBroadcast(intent);
    }

    @Override
    public void onDownloadProgress(long currentBytes, long totalSizeInBytes, long diffBytes, String fileName) {
        // This is sent once per read chunk of up to 8192 bytes, so there are many broadcasts per
        // file.
        send("com.zenlanor.elegant.running", fileName, 2);
    }

    @Override
    public void onFileDownloaded(Object file, String key) {
        send("com.zenlanor.elegant.download", key, 4);
        Intent intent = new Intent("cyou.elegant.search.download.callback");
        intent.putExtra("key", key);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDownloadFailed(int errorCode, String key) {
        // An HTTP failure and a local error send the same action with state 0. The errorCode is
        // not passed on.
        send("com.zenlanor.elegant.delete", key, 0);
    }

    @Override
    public void onDownloadError(int errorCode, String key) {
        send("com.zenlanor.elegant.delete", key, 0);
    }
}
