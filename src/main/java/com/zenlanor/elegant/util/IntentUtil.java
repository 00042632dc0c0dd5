package com.zenlanor.elegant.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open other apps.
 */
public final class IntentUtil {

    /** Opens the URL in the browser. */
    public static Intent buildBrowserIntent(Context context, String url) {
        // ACTION_VIEW with the parsed URL lets the system pick the app that opens it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
