package com.zenlanor.elegant.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.util.DisplayUtils;

/**
 * Slider under a wallpaper that is wider than the screen: dragging its bar pans the bound preview
 * image the other way. It shows only when the image is wider than the screen.
 */
public class WallpaperBrowseMovebar extends FrameLayout implements View.OnTouchListener {
    View barView;
    int barHeight;
    int barWidth;
    private ReusableImageView imageView;
    private int screenWidth;
    private float lastX;

    public WallpaperBrowseMovebar(Context context) {
        super(context);
    }

    public WallpaperBrowseMovebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void init(Activity activity) {
        screenWidth = DisplayUtils.getScreenWidth(activity);
        barView = findViewById(R.id.move_bar_slider);
        // The bar's size is unknown until layout, so the work waits for a layout pass.
        barView.getViewTreeObserver().addOnGlobalLayoutListener(new MovebarLayoutListener(this));
        setOnTouchListener(this);
    }

    /** The bar's size is known: center it on the track. */
    final void onSizeMeasured() {
        // Example: a 700 wide track with a 100 wide bar puts the bar at 300.
        barView.setTranslationX((getWidth() - barWidth) / 2f);
    }

    public final void bindImageView(ReusableImageView imageView) {
        this.imageView = imageView;
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        setVisibility(getExtraWidth() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** The bound preview's image arrived: the bar shows when it is wider than the screen. */
    public final void onImageLoaded(ReusableImageView loaded) {
        // Images of other previews are ignored, so a late load cannot rebind the bar.
        if (loaded == imageView) {
            bindImageView(loaded);
        }
    }

    /** How much wider than the screen the preview shows its image (ReusableImageView.resetState). */
    private float getExtraWidth() {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        // 0 when nothing is bound or the bound view has no image yet.
        return drawable == null ? 0 : imageView.centerOffset - screenWidth;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float track = getWidth() - barWidth;
        // Touches are not consumed when nothing can pan, so they reach other views.
        if (imageView == null || track <= 0 || getExtraWidth() <= 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float x = barView.getTranslationX();
            // dx is clamped so that the bar's translation stays within 0..track.
            float dx = Math.max(-x, Math.min(track - x, event.getX() - lastX));
            lastX = event.getX();
            barView.setTranslationX(x + dx);
            // The image moves the other way, scaled: extra width 400 over a track of 200 moves it
            // 2 px per bar px.
            imageView.getImageMatrix().postTranslate(-dx * getExtraWidth() / track, 0);
            imageView.invalidate();
        }
        // Every event of a pannable bar is consumed, so the whole gesture stays here.
        return true;
    }
}
