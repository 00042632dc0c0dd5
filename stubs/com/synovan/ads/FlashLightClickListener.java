/*
 * Stand-in for the ad SDK's (com.synovan.ads) ad loader of the store's wallpaper screen, which
 * can't be had: it never has an ad. start and stop only mark whether a screen wants ads.
 */
package com.synovan.ads;

public final class FlashLightClickListener {
    private static final FlashLightClickListener INSTANCE = new FlashLightClickListener();
    private boolean started;

    public static FlashLightClickListener getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
