package com.brironia.flashlight;

/**
 * Whether the device has a camera flash, as FlashLightControlService caches it: not asked yet,
 * present, absent.
 */
final class FlashSupport {
    /**
     * 0 is an int field's default, so a state never set reads as not asked.
     */
    static final int STATE_UNKNOWN = 0;
    static final int STATE_SUPPORTED = 1;
    static final int STATE_UNSUPPORTED = 2;
}
