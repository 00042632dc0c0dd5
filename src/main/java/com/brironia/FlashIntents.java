package com.brironia;

/**
 * The flashlight's intent actions and extras, one set for every sender and receiver: the tile
 * sends ACTION_TOGGLE to FlashLightControlService, FlashLightCompatActivity reports
 * ACTION_FLASH_ON/OFF or ACTION_CAMERA_ERROR back to it, and the service announces each new torch
 * state with the local broadcast ACTION_STATE_CHANGED.
 */
public final class FlashIntents {
    /**
     * Actions are matched as exact strings; a change needs every sender and receiver to use the
     * constant.
     */
    public static final String ACTION_FLASH_ON = "com.brironia.flashlight.ACTION_FLASH_ON";
    public static final String ACTION_FLASH_OFF = "com.brironia.flashlight.ACTION_FLASH_OFF";
    public static final String ACTION_CAMERA_ERROR = "com.brironia.flashlight.ACTION_CAMERA_ERROR";
    public static final String ACTION_TOGGLE = "com.brironia.flashlight.ACTION_TOGGLE";
    public static final String ACTION_STATE_CHANGED = "com.brironia.flashlight.ACTION_STATE_CHANGED";
    /**
     * The mode's value is MODE_ON or MODE_OFF, compared as an exact string.
     */
    public static final String EXTRA_MODE = "mode";
    public static final String MODE_ON = "on";
    public static final String MODE_OFF = "off";
}
