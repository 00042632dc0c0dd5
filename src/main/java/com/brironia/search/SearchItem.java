package com.brironia.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.android.launcher3.AppInfo;

/**
 * Mutable result row. The text fields start as empty strings, so filterItems can upper-case a
 * title without a null check. Icon, intent and appInfo start null.
 */
public final class SearchItem {

	public String title;
	public String subtitle;
	public String hint;
	public String packageName;
	public Drawable icon;
	public Intent intent;
	public int type;
	public AppInfo appInfo;
	public SearchItem() {
		title = "";
		subtitle = "";
		hint = "";
		packageName = "";
	}
}
