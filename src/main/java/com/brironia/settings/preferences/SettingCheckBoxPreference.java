/*
 * A checkbox preference that can hide one view of its bound row: a flag read once from the
 * DesktopSetting styleable decides, on every bind, whether the view with id c0 is gone or visible.
 */
package com.brironia.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

import com.ioslauncher.newest.R;

public class SettingCheckBoxPreference extends CheckBoxPreference {

	private boolean hidden = false;

	public SettingCheckBoxPreference(Context context) {
		this(context, null);
	}

	public SettingCheckBoxPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DesktopSetting, defStyle, 0);
		// Index 0 is the first attribute declared in that styleable; when it is absent the flag
		// stays false and the view shows.
		hidden = a.getBoolean(0, false);
		a.recycle();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Looked up only after super has bound the row, so its views exist; layouts without this
		// id are left untouched.
		View toggle = view.findViewById(R.id.c0);
		if (toggle != null) {
			toggle.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
	}
}
