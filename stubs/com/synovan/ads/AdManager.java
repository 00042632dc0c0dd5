/*
 * Stand-in for the ad SDK's (com.synovan.ads) interstitial ads of the store's theme detail screen,
 * which can't be had: it never has an ad, so showInterstitial shows nothing.
 */
package com.synovan.ads;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    /** Shows an interstitial ad when one is loaded: never. */
    public void showInterstitial() {
    }
}
