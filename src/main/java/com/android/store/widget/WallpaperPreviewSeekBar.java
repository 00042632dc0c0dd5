/*
 * Pans a wallpaper preview sideways with a slider. setContext must run first: it reads the screen
 * width and the pixel widths of the background and slider, finds those views and registers this as
 * the background's touch listener. setPreviewImage then derives scale, which maps the slider's
 * travel onto the part of the image wider than the screen. Dragging shifts the slider and
 * translates the image matrix the opposite way, and on release the slider is animated back toward
 * the center.
 */
package com.android.store.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.store.R;
import com.android.store.activity.wallpaper.UiState;
import com.android.store.activity.wallpaper.WallpaperDetailActivity;
import com.zenlanor.elegant.util.DisplayUtils;

public class WallpaperPreviewSeekBar extends FrameLayout implements View.OnTouchListener {
    private ImageView background;
    private int backgroundWidth;
    private float lastX = 0.0f;
    private WallpaperPreviewImageView previewImage;
    private float scale = 0.0f;
    private int screenWidth;
    private ImageView slider;
    private int sliderWidth;

    public WallpaperPreviewSeekBar(Context context) {
        super(context);
    }

    public WallpaperPreviewSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WallpaperPreviewImageView getWallpaperPreviewImageView() {
        return this.previewImage;
    }

    private void updateSliderPosition() {
        if (WallpaperDetailActivity.uiState != UiState.HIDDEN) {
            updateVisibility();
        }
        // The slider rests centered in its track: background 300 and slider 60 give (300 - 60) / 2
        // = 120.
        this.slider.setTranslationX((float) ((this.backgroundWidth - this.sliderWidth) / 2));
    }

    public void setPreviewImage(WallpaperPreviewImageView previewImage) {
        this.previewImage = previewImage;
        try {
            // Example: offset 1600, screen 1080, background 300 and slider 60 give 520 / 240,
            // about 2.17 image pixels per slider pixel. Float division by zero does not throw, so
            // the fallback applies when previewImage is null.
            this.scale = (this.previewImage.offset - ((float) this.screenWidth)) / ((float) (this.backgroundWidth - this.sliderWidth));
        } catch (Exception unused) {
            this.scale = 0.0f;
        }
        updateSliderPosition();
    }

    private boolean isScrollable() {
        // Scrolling is allowed only when offset exceeds the screen width by more than 20 pixels.
        return (this.previewImage == null || this.previewImage.offset - ((float) this.screenWidth) <= 20.0f) ? false : true;
    }

    public final void updateVisibility() {
        if (isScrollable()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches are ignored until the preview is set and marked inUse, yet true is still
        // returned so the gesture stays with this view.
        if (this.previewImage != null && this.previewImage.inUse) {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.lastX = motionEvent.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    if (isScrollable()) {
                        float translationX = this.slider.getTranslationX();
                        // Distance from the current slider position back to the centered rest
                        // position.
                        float f = ((float) ((this.backgroundWidth - this.sliderWidth) / 2)) - translationX;
                        if (f != 0.0f) {
                            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, f);
                            animator.setDuration(200L);
                            animator.addUpdateListener(new SpringBackListener(this));
                            animator.start();
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the change since the previous event is applied, so the slider follows
                    // the finger step by step.
                    float x = motionEvent.getX() - this.lastX;
                    this.lastX = motionEvent.getX();
                    moveSlider(x);
                    break;
            }
        }
        return true;
    }

    final void moveSlider(float f) {
        float translationX = this.slider.getTranslationX();
        // Clamps the step so the slider stays between 0 and backgroundWidth - sliderWidth: with
        // 300 and 60 at translation 230, a step of 20 becomes 10.
        if (f > 0.0f && ((float) this.sliderWidth) + translationX + f > ((float) this.backgroundWidth)) {
            f = (this.backgroundWidth - this.sliderWidth) - translationX;
        } else if (f < 0.0f && translationX + f < 0.0f) {
            f = -translationX;
        }
        Matrix imageMatrix = this.previewImage.getImageMatrix();
        if (imageMatrix != null) {
            // The image moves opposite to the slider, scaled: a slider step of 10 at scale 2.17
            // shifts the image about -21.7 pixels.
            imageMatrix.postTranslate((-f) * this.scale, 0.0f);
            this.slider.setTranslationX(translationX + f);
            this.previewImage.invalidate();
        }
    }

    public void setContext(Activity activity) {
        this.screenWidth = DisplayUtils.getScreenWidth(activity);
        this.background = (ImageView) findViewById(R.id.seekbar_bg);
        this.slider = (ImageView) findViewById(R.id.seekbar_slider);
        this.backgroundWidth = activity.getResources().getDimensionPixelSize(R.dimen.wallpaper_seekbar_bg_width);
        this.sliderWidth = activity.getResources().getDimensionPixelSize(R.dimen.wallpaper_seekbar_slider_width);
        this.background.setOnTouchListener(this);
        updateSliderPosition();
    }
}
