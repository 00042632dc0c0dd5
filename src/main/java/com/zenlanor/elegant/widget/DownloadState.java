package com.zenlanor.elegant.widget;

/**
 * States of a DownLoadItemBottom: IDLE not downloaded, PROGRESS downloaded (ready to apply),
 * ERROR applied (in use), WAITING download running, PAUSED download paused.
 */
public final class DownloadState {
    public static final int IDLE = 0;
    public static final int PROGRESS = 1;
    public static final int ERROR = 2;
    public static final int WAITING = 3;
    public static final int PAUSED = 4;
}
