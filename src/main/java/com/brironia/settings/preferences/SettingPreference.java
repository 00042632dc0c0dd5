/*
 * A plain preference with the same hide-one-view flag as the checkbox variant, plus a public way
 * to make its row rebind.
 */
package com.brironia.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.ioslauncher.newest.R;

public class SettingPreference extends Preference {
	private boolean hidden = false;

	public SettingPreference(Context context) {
		// This constructor reads no attributes, so a preference built this way never hides the c0
		// view.
		super(context);
	}

	public SettingPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DesktopSetting, defStyle, 0);
		hidden = a.getBoolean(0, false);
		a.recycle();
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		View toggle = view.findViewById(R.id.c0);
		if (toggle != null) {
			toggle.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
	}

	public final void refresh() {
		// notifyChanged is protected, so this wrapper lets outside code ask the list to redraw
		// this row after its data changed.
		notifyChanged();
	}
}
