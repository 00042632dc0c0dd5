package com.brironia.flashlight;

/**
 * Runs once the camera may be used: starts FlashLightCompatActivity to turn the flash off.
 */
final class AirModeLongClickListener implements Runnable {
    final FlashLightControlService service;

    AirModeLongClickListener(FlashLightControlService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        FlashLightControlService.launchFlashOff(service);
    }
}
