/*
 * Maps progress through three linear pieces: up to 1.2 at 0.6, down to 0.85 at 0.85, then up to
 * 1.0 at 1.0, giving an overshoot then a settle.
 */
package com.brironia.leftscreen.layers;

import android.view.animation.Interpolator;

final class PiecewiseInterpolator implements Interpolator
{
	final LeftScreenTimeLayer layer;

	   PiecewiseInterpolator(LeftScreenTimeLayer layer)
	   {
	     this.layer = layer;
	   }

	   public final float getInterpolation(float raw)
	   {
	     if (raw <= 0.6F)
	       return 2.0F * raw;
	     if (raw <= 0.85F)
	       return 1.2F - 1.4F * (raw - 0.6F);

	     return 0.85F + 1.0F * (raw - 0.85F);
	   }

}
