package com.android.store.widget;

/** What a DownloadButton offers: download, apply, in use, downloading, try again, connecting. */
public enum DownloadStatus {
    /**
     * ordinal() follows this order, so a reorder changes any stored ordinal.
     */
    DOWNLOAD, APPLY, INUSE, DOWNLOADING, TRYAGAIN, CONNECTING
}
