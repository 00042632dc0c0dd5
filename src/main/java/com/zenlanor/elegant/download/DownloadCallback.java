package com.zenlanor.elegant.download;

/**
 * Receives the events of one file download on the main thread; key is the url's file key
 * (Md5Hasher.hash of the url). Subclasses override what they need.
 */
public class DownloadCallback {

    /**
     * WallpaperDownloader passes the saved File. All callbacks do nothing unless overridden.
     */
    public void onFileDownloaded(Object file, String key) {
    }

    /**
     * WallpaperDownloader passes the file key as fileName. totalSizeInBytes is -1 when the server
     * sends no length.
     */
    public void onDownloadProgress(long currentBytes, long totalSizeInBytes, long diffBytes, String fileName) {
    }

    /** The server answered with an error status (errorCode). */
    public void onDownloadFailed(int errorCode, String key) {
    }

    /** The file could not be fetched or written. */
    public void onDownloadError(int errorCode, String key) {
    }
}
