package com.brironia.flashlight;

/**
 * Runs once the camera may be used: starts FlashLightCompatActivity to turn the flash on.
 */
final class FlashOnRunnable implements Runnable {
    final FlashLightControlService service;

    FlashOnRunnable(FlashLightControlService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Calls the service's static launcher with the service kept at construction.
        FlashLightControlService.launchFlashOn(service);
    }
}
