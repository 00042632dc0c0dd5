package com.zenlanor.elegant.widget;

/**
 * States of a DownLoadItemBottom: IDLE not downloaded, DOWNLOADED downloaded (ready to apply),
 * IN_USE applied, WAITING download running, PAUSED download paused.
 */
public final class DownloadState {
    /**
     * Values must stay distinct because the listeners use them as switch case labels.
     */
    public static final int IDLE = 0;
    public static final int DOWNLOADED = 1;
    public static final int IN_USE = 2;
    public static final int WAITING = 3;
    public static final int PAUSED = 4;
}
