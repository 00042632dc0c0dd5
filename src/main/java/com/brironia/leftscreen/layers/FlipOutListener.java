/*
 * Animation listener for the flip clock's outgoing digit view; of its three callbacks, only the
 * end callback does anything.
 */
package com.brironia.leftscreen.layers;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Ends the outgoing digit's flip: the view, already invisible, drops its finished animation.
 */
final class FlipOutListener implements Animation.AnimationListener {
    final LeftScreenTimeLayer layer;
    final ImageView view;

    FlipOutListener(LeftScreenTimeLayer layer, ImageView view) {
        this.layer = layer;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // clearAnimation detaches the finished animation from the view. Visibility is not changed
        // here, so the view stays as the layer left it.
        view.clearAnimation();
    }
}
