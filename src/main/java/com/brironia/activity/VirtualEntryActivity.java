/*
 * Forwards to this app's home-screen activity and then finishes itself.
 */
package com.brironia.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.BrironiaLauncher;

/**
 * 
 * 虚拟入口Activity，转到本应用的桌面
 */
public class VirtualEntryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.removeCategory(Intent.CATEGORY_LAUNCHER);
		intent.addCategory(Intent.CATEGORY_HOME);
		if (getIntent() != null) {
			intent.setFlags(getIntent().getFlags());
		}
		// Sends a HOME intent restricted to this package, carrying the incoming flags. If that
		// throws, it targets BrironiaLauncher by component instead. finish runs in finally, so
		// this screen closes even if the fallback start throws.
		try {
			intent.setPackage(getPackageName());
			startActivity(intent);
		} catch (Exception e) {
			intent.setComponent(new ComponentName(getApplicationContext(), BrironiaLauncher.class));
			startActivity(intent);
		} finally {
			finish();
		}
	}
}
