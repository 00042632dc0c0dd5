/*
 * Drives the panel's animating flag: the flag is set when an animation starts and cleared shortly
 * after it ends. The hiding field is set by the caller before the animation runs.
 */
package com.brironia.menu;

import android.view.animation.Animation;

public final class MenuAnimationListener implements Animation.AnimationListener {
	final ControlCenterPanel menu;
	boolean hiding;

	public MenuAnimationListener(ControlCenterPanel menu) {
		this.menu = menu;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		menu.animating = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The flag stays true until the posted ClearFlagRunnable runs, so slider listeners that
		// check it keep ignoring changes until then.
		menu.panelView.postDelayed(new ClearFlagRunnable(this), 1);
		// Only a hide animation drops the background.
		if (hiding) {
			menu.clearBackground();
		}
	}
}
