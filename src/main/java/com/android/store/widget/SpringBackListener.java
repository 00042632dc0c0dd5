package com.android.store.widget;

import android.animation.ValueAnimator;

/** Moves the seek bar's slider, and the image with it, by each step of the spring-back. */
final class SpringBackListener implements ValueAnimator.AnimatorUpdateListener {
    private final WallpaperPreviewSeekBar seekBar;
    /**
     * Starts at 0, the first animated value; the listener suits one run, since a second would
     * start from the old total.
     */
    private float done;

    SpringBackListener(WallpaperPreviewSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The animator gives a running total; only the step since the last update moves the
        // slider, e.g. 0.3 then 0.5 moves 0.3, then 0.2.
        seekBar.moveSlider(value - done);
        done = value;
    }
}
