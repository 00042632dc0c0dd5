/*
 * Themes and wires a search-bar row after inflation. Its text, two icons and background take the
 * launcher's theme color, and a click anywhere on the row goes to SearchBarClickListener. A
 * SearchBarReceiver is registered with the layer's context for as long as the view is attached,
 * and unregistered on detach.
 */
package com.brironia.leftpage.layers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;

public class SearchBarLayer extends RelativeLayout {
	private ImageView searchIcon;
	private ImageView actionIcon;
	private TextView searchText;
	private SearchBarReceiver airModeReceiver;

	public SearchBarLayer(Context context) {
		super(context);
	}


	public SearchBarLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBarLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Child views exist only once inflation finishes, so the lookups and theming happen here
		// rather than in the constructors; applyTheme uses all three fields.
		searchIcon = (ImageView) findViewById(R.id.hh);
		actionIcon = (ImageView) findViewById(R.id.hd);
		searchText = (TextView) findViewById(R.id.h9);

		//  点击
		this.setOnClickListener(new SearchBarClickListener(this));
		applyTheme();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null check prevents a second registration if attach runs again without a detach in
		// between. Any exception from registering is swallowed.
		if(airModeReceiver == null) {
			airModeReceiver = new SearchBarReceiver(this);
			try {
				airModeReceiver.layer.getContext().registerReceiver(airModeReceiver, airModeReceiver.filter);
			} catch(Exception e) {
			}
		}
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(airModeReceiver != null) {
			try {
				airModeReceiver.layer.getContext().unregisterReceiver(airModeReceiver);
			} catch(Exception e) {
			}
			// Clearing the field lets the next attach create and register a fresh receiver.
			airModeReceiver = null;
		}
	}

	final void applyTheme() {
		final int themeColor = ActivityLauncher.getThemeColor();
		searchText.setTextColor(themeColor);
		tintIcon(searchIcon, themeColor);
		tintIcon(actionIcon, themeColor);

		Drawable background = getResources().getDrawable(R.drawable.az);
		// Unlike the icons, the background is multiplied by the theme color even when that color
		// is white or transparent.
		background.setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
		this.setBackgroundDrawable(background);
	}

	private static void tintIcon(ImageView icon, int themeColor) {
		if(icon != null) {
			// A white or transparent theme color counts as no tint, so the icon shows its own
			// colors instead of a multiplied result.
			if(isValidColor(themeColor)) {
				icon.setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
			} else {
				icon.clearColorFilter();
			}
		}
	}

	private static boolean isValidColor(int color) {
		return color != Color.TRANSPARENT && color != Color.WHITE;
	}
}
