/*
 * Builds content URIs under one fixed provider authority, picking the path from a numeric command.
 */
package com.zenlanor.elegant;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

public final class ProviderUris {
	public String packageName = null;

	public ProviderUris(Context context) {
		packageName = context.getPackageName();
	}

	/**
	 * Code 291 gives the theme path, 564 the wallaper path, anything else null; withId then
	 * appends id 1, as in .../theme/1.
	 */
	public static Uri getProviderUri(boolean withId, int cmd) {
		String authority = "com.ioslauncher.new" + ".providers"
				+ ".elegantprovider";
		String baseUri = "content://" + authority;
		Uri wallPaperUri = Uri.parse(baseUri + "/wallaper");
		Uri themeUri = Uri.parse(baseUri + "/theme");
		Uri result = null;
		switch (cmd) {
		case 291:
			result = themeUri;
			break;
		case 564:
			result = wallPaperUri;
			break;
		}
		if (withId && result != null) {
			result = ContentUris.withAppendedId(result, 1);
		}
		return result;
	}
}
