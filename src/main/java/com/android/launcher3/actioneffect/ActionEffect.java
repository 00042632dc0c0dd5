/*
 * Base for short view animations: a subclass builds an AnimatorSet in getAnimator from the shared
 * timing fields, and start runs it unless one is already running. The chained duration and delay
 * setters take effect only if called before the set is first built.
 */
package com.android.launcher3.actioneffect;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class ActionEffect {

    protected AnimatorSet mAnimation;
    protected long mDelayed = 10;
    protected long mDuration = 350;
    protected Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Float.MIN_VALUE marks a property not yet saved; the listeners restore a value only when it
     * is greater than this.
     */
    protected float mViewAlpha = Float.MIN_VALUE;
    protected float mViewScaleX = Float.MIN_VALUE;
    protected float mViewScaleY = Float.MIN_VALUE;
    protected float mViewTransX = Float.MIN_VALUE;
    protected float mViewTransY = Float.MIN_VALUE;
    protected float mViewRotateX = Float.MIN_VALUE;
    protected float mViewRotateY = Float.MIN_VALUE;
    protected View mView;

    ActionEffect(View view) {
        mView = view;
    }

    abstract protected AnimatorSet getAnimator();

    public final boolean isAnimating() {
        // isStarted stays true through the start delay, so a run that is still waiting to begin
        // also counts as animating.
        return mAnimation != null ? mAnimation.isStarted() : false;
    }

    public final void start() {
        if (!isAnimating()) {
            mAnimation = getAnimator();
            if (mAnimation != null) {
                mAnimation.start();
            }
        }
    }

    public final ActionEffect duration(long duration) {
        if (duration > 0) {
            mDuration = duration;
        }
        return this;
    }

    public final ActionEffect delay(long delay) {
        if (delay > 0) {
            mDelayed = delay;
        } else {
            // A zero or negative delay becomes 1 ms.
            mDelayed = 1;
        }
        return this;
    }
}
