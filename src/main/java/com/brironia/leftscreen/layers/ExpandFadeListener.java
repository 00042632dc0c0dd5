/*
 * Listens to the expand fade-in: it zeroes the detail panel's alpha when the delayed fade actually
 * starts, and clears the layer's animating flag on end or cancel.
 */
package com.brironia.leftscreen.layers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExpandFadeListener extends AnimatorListenerAdapter
{
  final LeftScreenWeatherLayer layer;

  ExpandFadeListener(LeftScreenWeatherLayer layer)
  {
    this.layer = layer;
  }

  public final void onAnimationStart(Animator animation)
  {
    // đặt độ trong bằng 0, để tiện bắt đầu animation
    layer.detailContainer.setAlpha(0);
  }

  public final void onAnimationCancel(Animator animation)
  {
    layer.animating = false;
  }

  public final void onAnimationEnd(Animator animation)
  {
    layer.animating = false;
  }
}
