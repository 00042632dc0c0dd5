/*
 * Clears the weather layer's animating flag when the collapse height animation ends or is
 * cancelled, so the toggle button accepts clicks again.
 */
package com.brironia.leftscreen.layers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CollapseEndListener extends AnimatorListenerAdapter
{
  final LeftScreenWeatherLayer layer;

  CollapseEndListener(LeftScreenWeatherLayer layer)
  {
    this.layer = layer;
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
