/*
 * Sizes GradeActivity's posterFrame once layout gives it a width, deriving the height from that
 * width.
 */
package com.brironia.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GradeActivity activity;

	AspectRatioLayoutListener(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// Removed first so the layout change requested below does not trigger this listener again.
		activity.posterFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// 按 506:698 的宽高比设置高度
		int layoutWidth = activity.posterFrame.getWidth();
		// Uses integer math: a width of 1012 gives 1012 * 698 / 506 = 1396.
		int layoutHeight = layoutWidth * 698 / 506;
		ViewGroup.LayoutParams params = activity.posterFrame.getLayoutParams();
		params.width = layoutWidth;
		params.height = layoutHeight;
		activity.posterFrame.setLayoutParams(params);
		activity.posterFrame.requestLayout();
	}
}
