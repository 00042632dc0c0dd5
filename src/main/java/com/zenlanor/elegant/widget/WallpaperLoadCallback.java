/*
 * Passes the result of one image load to the preview view, tagged with the page position it was
 * requested for. A failure and a response without a drawable both reach onImageLoaded as null.
 */
package com.zenlanor.elegant.widget;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.custom.ImageLoader;

final class WallpaperLoadCallback implements ImageLoader.ImageListener {
	final WallPaperPreviewDesktopView view;
	/**
	 * The position is captured when the request is made, so a late result goes to the page it was
	 * meant for.
	 */
	final int mPosition;

	WallpaperLoadCallback(final WallPaperPreviewDesktopView view,
			final int position) {
		this.view = view;
		mPosition = position;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyerror) {
		view.onImageLoaded(null, mPosition);
	}

	@Override
	public final void onResponse(final ImageLoader.ImageContainer imagecontainer) {
		if (imagecontainer.getDrawable() != null) {
			view.onImageLoaded(imagecontainer.getDrawable(), mPosition);
		} else {
			view.onImageLoaded(null, mPosition);
		}
	}

	@Override
	public final ImageView getImageView() {
		return null;
	}
}
