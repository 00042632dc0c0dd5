package com.brironia.menu;

/**
 * Maps the slider to the volume of stream 3; there is no permission step, unlike brightness.
 */
final class VolumeSliderListener implements SliderListener {
    final ControlCenterPanel menu;

    VolumeSliderListener(final ControlCenterPanel panel) {
        menu = panel;
    }

    @Override
    public final void onValueChanged(int value, boolean userTouched) {
        // Ignore updates during panel animation and values equal to the current volume.
        if (menu.animating || menu.audioManager.getStreamVolume(3) == value) {
            return;
        }
        try {
            menu.audioManager.setStreamVolume(3, value, 0);
            // An adjust call with direction 0 changes nothing and only applies flag 4.
            menu.audioManager.adjustStreamVolume(3, 0, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onStartTracking() {
    }
}
