/*
 * Keeps a static pool of matrix-scaled image views so pages can reuse views that have left their
 * parent instead of creating new ones. obtain hands out a cleared view, resetState fits the
 * current drawable to the screen height and centers it, and centerHorizontally moves the image
 * back to that center using centerOffset. releaseAll drops every pooled drawable and empties the
 * pool.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.custom.RecyclingImageView;

import java.util.ArrayList;

public final class ReusableImageView extends RecyclingImageView {
	/**
	 * Holds every view obtain has created, attached or not, until releaseAll clears it.
	 */
	private static ArrayList<ReusableImageView> pool = new ArrayList<ReusableImageView>();
	public boolean inUse = false;
	/** Set once the full-size image is shown; resetState clears it. */
	public boolean loaded = false;
	/**
	 * Width of the drawable after scaling to screen height; resetState sets it, obtain sets it to
	 * 0, and centerHorizontally uses it to find the centered x.
	 */
	public float centerOffset = 0;
	/**
	 * Scratch buffer for the nine Matrix values, reused so centering does not allocate.
	 */
	private float[] matrixValues = new float[9];

	private ReusableImageView(final Context context) {
		super(context);
	}

	public static ReusableImageView obtain(final Context context) {
		ReusableImageView recyclableImageView = null;
		// Reuse the last pooled view that is not attached to a parent.
		for (final ReusableImageView reusableImageView : pool) {
			if (reusableImageView.getParent() == null) {
				recyclableImageView = reusableImageView;
			}
		}
		if (recyclableImageView == null) {
			recyclableImageView = new ReusableImageView(context);
			// The MATRIX scale type makes the image follow the matrix set in resetState and moved
			// in centerHorizontally.
			recyclableImageView.setScaleType(ImageView.ScaleType.MATRIX);
			pool.add(recyclableImageView);
		}
		// Clears whatever is left from the view's previous use, so a reused view starts like a new
		// one.
		recyclableImageView.centerOffset = 0F;
		recyclableImageView.setTag(null);
		recyclableImageView.setImageDrawable(null);
		recyclableImageView.invalidate();
		recyclableImageView.inUse = false;
		recyclableImageView.loaded = false;
		return recyclableImageView;
	}

	public final void centerHorizontally() {
		final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Index 2 of the matrix values is the x translation.
		getImageMatrix().getValues(matrixValues);
		// Example: on a screen 1080 wide with centerOffset 2400, targetX = (1080 - 2400) / 2 =
		// -660, the x at which the scaled image is centered.
		final float targetX = (displayMetrics.widthPixels - centerOffset) / 2F;
		// Works as a not-equal test: the matrix moves only when the image is off center, and only
		// horizontally.
		if (matrixValues[2] > targetX || matrixValues[2] < targetX) {
			getImageMatrix().postTranslate(targetX - matrixValues[2], 0F);
			invalidate();
		}
	}

	/**
	 * Back to the first look of a page: the image as tall as the screen and centered; its width
	 * at that size is the centerOffset.
	 */
	public final void resetState() {
		final Drawable drawable = getDrawable();
		final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		final Matrix matrix = new Matrix();
		if (drawable != null && drawable.getIntrinsicHeight() > 0) {
			// Example: on a screen 1920 tall with a drawable 1000 by 800, scale is 2.4 and
			// centerOffset is 2400; on a screen 1080 wide the x offset is then -660.
			final float scale = (float) displayMetrics.heightPixels / drawable.getIntrinsicHeight();
			centerOffset = drawable.getIntrinsicWidth() * scale;
			matrix.setScale(scale, scale);
			matrix.postTranslate((displayMetrics.widthPixels - centerOffset) / 2F, 0F);
		}
		// With no drawable or a height of 0, the matrix stays the identity and centerOffset keeps
		// its old value.
		setImageMatrix(matrix);
	}

	public static void releaseAll() {
		// Tags and drawables are dropped on every pooled view before the list is emptied.
		for (final ReusableImageView recyclableImageView : pool) {
		    recyclableImageView.setTag(null);
		    recyclableImageView.setImageDrawable(null);
		}
		pool.clear();
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
