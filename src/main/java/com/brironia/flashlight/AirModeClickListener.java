package com.brironia.flashlight;

/**
 * Runs once the camera may be used: starts FlashLightCompatActivity to turn the flash on.
 */
final class AirModeClickListener implements Runnable {
    final FlashLightControlService service;

    AirModeClickListener(FlashLightControlService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        FlashLightControlService.launchFlashOn(service);
    }
}
