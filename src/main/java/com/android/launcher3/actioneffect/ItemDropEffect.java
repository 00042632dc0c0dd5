/*
 * Drop feedback for a view: a short wobble of its scale that dips, overshoots and settles back to
 * where it began, over 330 ms after a 10 ms delay. getAnimator reads the current scaleX, records
 * it for the listener, and drives both scaleX and scaleY through the same seven keyframes, so the
 * view keeps its proportions while pulsing. The listener writes the saved alpha and scales back
 * when the set ends or is cancelled.
 */
package com.android.launcher3.actioneffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ItemDropEffect extends ActionEffect {

    // Restores the view's saved alpha and scale once the animation ends or is cancelled.
    private AnimatorListenerAdapter mAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            if (mView != null) {
                mView.clearAnimation();
                if (mViewAlpha > Float.MIN_VALUE) {
                    mView.setAlpha(mViewAlpha);
                }
                if (mViewScaleX > Float.MIN_VALUE) {
                    mView.setScaleX(mViewScaleX);
                }
                if (mViewScaleY > Float.MIN_VALUE) {
                    mView.setScaleY(mViewScaleY);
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
                }
                if (mViewScaleY > Float.MIN_VALUE) {
                    mView.setScaleY(mViewScaleY);
                }
            }
        }
    };

    private ItemDropEffect(View view) {
        super(view);
        mDuration = 330;
    }

    public static final ItemDropEffect build(View view) {
        return new ItemDropEffect(view);
    }

    @Override
    protected final AnimatorSet getAnimator() {
        if (mView == null) {
            return null;
        }

        // Factors applied to the starting scale; the 1.0 entries mark the resting points between
        // the dip and the bounce.
        float beginMid = 0.97f;
        float begin2 = 1.0f;
        float beginMid2 = 1.03f;
        float final2 = 1.0f;
        float finalMid = 0.98f;
        float end = 1.0f;

        // Every keyframe is derived from scaleX, so scaleY is also driven from the horizontal
        // scale.
        float scaleX = mView.getScaleX();
        float scaleX1 = scaleX;
        float scaleX2 = scaleX;
        float scaleX3 = scaleX;
        float scaleX4 = scaleX;
        float scaleX5 = scaleX;
        float scaleX6 = scaleX;
        float scaleX7 = scaleX;
        scaleX1 *= beginMid;
        scaleX2 *= begin2;
        scaleX3 *= beginMid2;
        scaleX4 *= end;
        scaleX5 *= finalMid;
        scaleX6 *= final2;
        scaleX7 *= end;

        mViewScaleX = scaleX;

        // Keyframes are spaced evenly in time. At scale 1.0 the path is 1.0, 0.97, 1.0, 1.03, 1.0,
        // 0.98, 1.0, with each step taking about 55 ms of the 330 ms under the linear
        // interpolator.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mView, "scaleX",
                scaleX6, scaleX1, scaleX2, scaleX3, scaleX4, scaleX5, scaleX7);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mView, "scaleY",
                scaleX6, scaleX1, scaleX2, scaleX3, scaleX4, scaleX5, scaleX7);
        // The set is built once; later calls return the existing set, and the animators created
        // above are not used.
        if (mAnimation == null) {
            mAnimation = new AnimatorSet();
            mAnimation.playTogether(scaleXAnim, scaleYAnim);
            mAnimation.setDuration(mDuration);
            mAnimation.setStartDelay(mDelayed);
            mAnimation.setInterpolator(mInterpolator);
            mAnimation.addListener(mAnimationListener);
        }
        return mAnimation;
    }
}
