package com.brironia.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar of the icon size page: five steps, 0 to 4, the stored icon size factors. Each step the
 * user moves to is reported to the callback.
 */
public class ScaleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private IntCallback callback;

    public ScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A max of 4 gives five steps, 0 to 4.
        setMax(4);
        // Registering another listener on this bar replaces this one, and then no step is
        // reported.
        setOnSeekBarChangeListener(this);
    }

    void setCallback(IntCallback callback) {
        this.callback = callback;
    }

    public void setValue(int value) {
        setProgress(value);
    }

    public int getValue() {
        return getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves are reported, so setValue never calls back.
        if (fromUser && callback != null) {
            callback.onValueChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
