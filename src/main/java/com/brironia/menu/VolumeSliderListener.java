package com.brironia.menu;

import android.media.AudioManager;

/**
 * Maps the slider to the music stream volume; there is no permission step, unlike brightness.
 */
final class VolumeSliderListener implements SliderListener {
    final ControlCenterPanel menu;

    VolumeSliderListener(final ControlCenterPanel panel) {
        menu = panel;
    }

    @Override
    public final void onValueChanged(int value, boolean userTouched) {
        // Ignore updates during panel animation and values equal to the current volume.
        if (menu.animating || menu.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == value) {
            return;
        }
        try {
            menu.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
            // An ADJUST_SAME call changes nothing and only plays the sound (FLAG_PLAY_SOUND).
            menu.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_PLAY_SOUND);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onStartTracking() {
    }
}
