/*
 * Stand-in for the ad SDK's (com.synovan.ads) ad loader of the store's wallpaper screen, which
 * can't be had: it never has an ad, so start and stop load and release nothing.
 */
package com.synovan.ads;

public final class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void start() {
    }

    public void stop() {
    }
}
