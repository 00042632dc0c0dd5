package com.brironia.menu;

/**
 * Listener of the control center's VerticalSeekBar sliders: each new value, with whether the
 * user's finger set it, and the start of each drag.
 */
public interface SliderListener {
    /**
     * userInteraction is false when code, not a drag, set the value.
     */
    void onValueChanged(int value, boolean userInteraction);

    void onStartTracking();
}
