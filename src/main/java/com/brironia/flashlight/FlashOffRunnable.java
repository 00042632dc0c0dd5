package com.brironia.flashlight;

/**
 * Runs once the camera may be used: starts FlashLightCompatActivity to turn the flash off.
 */
final class FlashOffRunnable implements Runnable {
    final FlashLightControlService service;

    FlashOffRunnable(FlashLightControlService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Calls the service's static launcher with the service kept at construction.
        FlashLightControlService.launchFlashOff(service);
    }
}
