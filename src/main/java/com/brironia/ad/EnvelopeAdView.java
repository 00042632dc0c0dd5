/*
 * Custom FrameLayout that presents an ad as an animated envelope. After inflation it caches its
 * child views by id and attaches a click listener to the open button. showAd either hides the
 * envelope and asks AdManager to load, or makes the envelope visible, restores each view's
 * starting pose through resetViews and posts the animation start. resetViews depends on the views
 * cached in onFinishInflate.
 */
package com.brironia.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ioslauncher.newest.R;

public class EnvelopeAdView extends FrameLayout {
    boolean running = false;
    /**
     * Cancelled by resetViews when non-null; nothing shown here assigns either animator.
     */
    ValueAnimator primaryAnimator;
    ValueAnimator secondaryAnimator;

    FrameLayout envelopeContainer;
    FrameLayout flapLayout;
    ImageView envelopeImage;
    ImageView stampImage;
    private View openButton;

    FrameLayout overlayLayout;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;

    public EnvelopeAdView(Context context) {
        super(context);
    }

    public EnvelopeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnvelopeAdView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
    }

    @Override
    protected void onFinishInflate() {
        // Every lookup needs these ids in the inflated layout; a missing one yields null, and the
        // openButton line or a later resetViews would then throw NullPointerException.
        super.onFinishInflate();
        envelopeContainer = (FrameLayout) findViewById(R.id.cj);
        flapLayout = (FrameLayout) envelopeContainer.findViewById(R.id.ck);
        envelopeImage = (ImageView) envelopeContainer.findViewById(R.id.cl);
        stampImage = (ImageView) envelopeContainer.findViewById(R.id.cs);
        openButton = envelopeContainer.findViewById(R.id.ct);
        openButton.setOnClickListener(new EnvelopeOpenClickListener(this));

        overlayLayout = (FrameLayout) findViewById(R.id.cm);
        // The icons are looked up inside envelopeContainer, not overlayLayout, so they must be
        // children of the envelope container.
        icon1 = (ImageView) envelopeContainer.findViewById(R.id.cn);
        icon2 = (ImageView) envelopeContainer.findViewById(R.id.co);
        icon3 = (ImageView) envelopeContainer.findViewById(R.id.cp);
        icon4 = (ImageView) envelopeContainer.findViewById(R.id.cq);
        icon5 = (ImageView) envelopeContainer.findViewById(R.id.cr);
    }

    // If no ad is loaded yet, hides the envelope and shows it once loading finishes;
    // otherwise resets the views and starts the animation after the delay.
    public final void showAd(int delayms) {
        if (!AdManager.getInstance(getContext()).isLoaded()) {
            envelopeContainer.setVisibility(GONE);
            AdManager.runWhenLoaded(new ShowAdAfterLoadRunnable(this, delayms));
            AdManager.getInstance(getContext()).loadAd();
        } else {
            envelopeContainer.setVisibility(VISIBLE);
            resetViews();
            // Views are reset synchronously before the delayed start is queued on this view's
            // handler, so the animation begins from the base pose.
            postDelayed(new StartAnimationRunnable(this), delayms);
        }
    }

    public final void resetViews() {
        // Cancelling first stops a running animator from overwriting the restored values on its
        // next frame.
        if (primaryAnimator != null) {
            primaryAnimator.cancel();
        }
        if (secondaryAnimator != null) {
            secondaryAnimator.cancel();
        }
        envelopeImage.setTranslationY(0);
        envelopeImage.setScaleX(1f);
        envelopeImage.setScaleY(1f);
        flapLayout.setTranslationY(0);
        stampImage.setScaleX(1f);
        // The icons start at mixed opacities (1, 0.5, 1, 0.5, 0.7), while the overlay starts fully
        // transparent.
        icon1.setAlpha(1f);
        icon2.setAlpha(0.5f);
        icon3.setAlpha(1f);
        icon4.setAlpha(0.5f);
        icon5.setAlpha(0.7f);
        overlayLayout.setAlpha(0f);
    }
}
