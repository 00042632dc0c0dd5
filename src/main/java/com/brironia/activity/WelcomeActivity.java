/*
 * Finishes immediately in onCreate without setting a layout, so the screen shows nothing.
 */
package com.brironia.activity;

import android.os.Bundle;

import com.android.launcher3.BaseActivity;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.finish();
	}
}
