/*
 * Compound view, inflated from R.layout.bz, that switches between a button and a text view. Each
 * constructor creates four animation listeners before init. The hide and toggle listeners chain
 * into the show and fade listeners through the package-visible fields and share the single
 * animation field. Clicks and the enabled state go to the inner button. showButton and showText
 * swap visibility only when state allows.
 */
package com.brironia.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ioslauncher.newest.R;

public class UninstallToggle extends RelativeLayout {

	/**
	 * Set in init and null until then. The listeners read these fields only from animation
	 * callbacks, which run after construction.
	 */
	Button button;
	Context context;
	TextView textView;
	/**
	 * The animation currently chained. The listeners overwrite it with a newly loaded one at each
	 * step.
	 */
	Animation animation;
	/**
	 * ToggleMode value. setState only stores it without touching visibility, so callers must call
	 * showButton or showText themselves.
	 */
	private int state;
	public final void setState(int value) {
		state = value;
	}

	private Animation.AnimationListener toggleListener;
	Animation.AnimationListener fadeListener;
	Animation.AnimationListener showListener;
	private Animation.AnimationListener hideListener;

	public UninstallToggle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The listeners only store this reference, so creating them before init, while button and
		// textView are still null, is harmless.
		toggleListener = new UninstallToggleAnimationListener(this);
		fadeListener = new UninstallFadeAnimationListener(this);
		showListener = new UninstallShowAnimationListener(this);
		hideListener = new UninstallHideAnimationListener(this);
		init(context);
	}

	public UninstallToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		toggleListener = new UninstallToggleAnimationListener(this);
		fadeListener = new UninstallFadeAnimationListener(this);
		showListener = new UninstallShowAnimationListener(this);
		hideListener = new UninstallHideAnimationListener(this);
		init(context);
	}

	public UninstallToggle(Context context) {
		super(context);
		toggleListener = new UninstallToggleAnimationListener(this);
		fadeListener = new UninstallFadeAnimationListener(this);
		showListener = new UninstallShowAnimationListener(this);
		hideListener = new UninstallHideAnimationListener(this);
		init(context);
	}
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The listener goes to the inner button, not to the layout, so taps on the surrounding
		// area are not delivered to it.
		button.setOnClickListener(listener);
	}
	@Override
	public void setEnabled(boolean enabled) {
		// Only the button is changed. super is not called, so this layout's own enabled state
		// stays as it was.
		button.setEnabled(enabled);

	}
	private void init(Context context) {
		this.context=context;
		// Inflates into this layout. The button starts GONE, so the text view is what shows first.
		LayoutInflater.from(this.context).inflate(R.layout.bz, this);
		button = ((Button) this.findViewById(R.id.j4));
		button.setVisibility(View.GONE);
		textView = ((TextView) this.findViewById(R.id.j3));
	}

	public final void showButton() {
		// Does nothing while the button already shows (edit mode).
		if (state != ToggleMode.MODE_EDIT) {
			// For example, with state MODE_NORMAL the text hides and the button shows, while with
			// state MODE_EDIT nothing changes. The state itself is not updated here.
			button.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		}
	}

	public final void showText() {
		// Does nothing while the text already shows (normal mode).
		if (state != ToggleMode.MODE_NORMAL) {
			// For example, with state MODE_EDIT the button hides and the text shows. The state is
			// left for the caller to update.
			button.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
		}
	}

}
