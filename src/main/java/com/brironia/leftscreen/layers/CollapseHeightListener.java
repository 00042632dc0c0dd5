/*
 * Drives the forecast container's height during the collapse animation, copying each frame's
 * integer value into its LinearLayout params and reapplying them so the view lays out again.
 */
package com.brironia.leftscreen.layers;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class CollapseHeightListener
implements ValueAnimator.AnimatorUpdateListener
{
  final LeftScreenWeatherLayer layer;

  CollapseHeightListener(LeftScreenWeatherLayer layer)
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
