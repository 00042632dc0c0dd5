package com.zenlanor.elegant.widget;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.u2bb.u1d4e;
import com.android.volley.u2bb.u1d54;

/**
 * Passes the loaded bitmap, or null on error or empty result, to the view together with the slot
 * position captured when the request was made.
 */
final class WallpaperLoadCallback implements u1d54 {
	final WallPaperPreviewDesktopView view;
	final int mPosition;

	WallpaperLoadCallback(final WallPaperPreviewDesktopView view,
			final int position) {
		this.view = view;
		mPosition = position;
	}

	@Override
	public final void ʻ(VolleyError volleyerror) {
		view.onImageLoaded(null, mPosition);
	}

	@Override
	public final void ʻ(final u1d4e imagecontainer) {
		if (imagecontainer.ʼ() != null) {
			view.onImageLoaded(imagecontainer.ʼ(), mPosition);
		} else {
			view.onImageLoaded(null, mPosition);
		}
	}

	@Override
	public final ImageView ʻ() {
		return null;
	}
}
