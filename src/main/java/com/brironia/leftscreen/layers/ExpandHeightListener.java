/*
 * Drives the forecast container's height during the expand animation, writing each frame's integer
 * value into its layout params and reapplying them; the cast requires the container's params to be
 * LinearLayout params.
 */
package com.brironia.leftscreen.layers;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class ExpandHeightListener
implements ValueAnimator.AnimatorUpdateListener
{
  final LeftScreenWeatherLayer layer;

  ExpandHeightListener(LeftScreenWeatherLayer layer)
  {
    this.layer = layer;
  }

  public final void onAnimationUpdate(ValueAnimator animator)
  {
    int newHeight = ((Integer)animator.getAnimatedValue()).intValue();
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layer.forecastContainer.getLayoutParams();
    layoutParams.height = newHeight;
    layer.forecastContainer.setLayoutParams(layoutParams);
  }
}
