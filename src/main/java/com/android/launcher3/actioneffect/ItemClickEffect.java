/*
 * Press feedback for a view: it dims the view to half alpha and shrinks it to 85% of its current
 * scale, then returns both to their starting values over 250 ms after a 10 ms delay. getAnimator
 * saves the starting alpha and scale in the shared fields, and the listener writes them back when
 * the set ends or is cancelled, so the view does not stay dimmed or shrunk.
 */
package com.android.launcher3.actioneffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ItemClickEffect extends ActionEffect {

    // Restores the view's saved alpha and scale once the animation ends or is cancelled.
    private AnimatorListenerAdapter mAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            if (mView != null) {
                mView.clearAnimation();
                // A saved value of exactly 0 fails this check, so a fully transparent start is
                // left as the animator ends it.
                if (mViewAlpha > Float.MIN_VALUE) {
                    mView.setAlpha(mViewAlpha);
                }
                if (mViewScaleX > Float.MIN_VALUE) {
                    mView.setScaleX(mViewScaleX);
                    mView.setScaleY(mViewScaleX);
                }
            }
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
            if (mView != null) {
                mView.clearAnimation();
                if (mViewAlpha > Float.MIN_VALUE) {
                    mView.setAlpha(mViewAlpha);
                }
                if (mViewScaleX > Float.MIN_VALUE) {
                    mView.setScaleX(mViewScaleX);
                    mView.setScaleY(mViewScaleX);
                }
            }
        }
    };

    private ItemClickEffect(View view) {
        super(view);
        // Overrides the base 350 ms; a later duration call can still change it before the first
        // start.
        mDuration = 250;
    }

    public static final ItemClickEffect build(View view) {
        return new ItemClickEffect(view);
    }

    @Override
    protected final AnimatorSet getAnimator() {
        if (mView == null) {
            return null;
        }

        // Each property runs start, mid, start: with alpha 1.0 and scale 2.0 the view goes to
        // alpha 0.5 and scale 1.7, then back.
        float mid = 0.85f;
        final float targetAlpha = 0.5f;
        float alphaStart = mView.getAlpha();
        float alphaEnd = alphaStart;
        float alphaMid = targetAlpha;
        float scaleStart = mView.getScaleX();
        float scaleEnd = scaleStart;
        float scaleMid = mid * scaleStart;

        // Saved before the animators touch the view, so the listener restores the real starting
        // state.
        mViewAlpha = alphaStart;
        mViewScaleX = scaleStart;

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mView, "alpha",
                alphaStart, alphaMid, alphaEnd);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mView, "scaleX",
                scaleStart, scaleMid, scaleEnd);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mView, "scaleY",
                scaleStart, scaleMid, scaleEnd);
        // The set is built once; later calls return the existing set, and the animators created
        // above are not used.
        if (mAnimation == null) {
            mAnimation = new AnimatorSet();
            mAnimation.playTogether(alpha, scaleX, scaleY);
            mAnimation.setDuration(mDuration);
            mAnimation.setStartDelay(mDelayed);
            mAnimation.setInterpolator(mInterpolator);
            mAnimation.addListener(mAnimationListener);
        }
        return mAnimation;
    }
}
