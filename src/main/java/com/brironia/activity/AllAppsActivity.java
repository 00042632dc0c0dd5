/*
 * Serves two launch paths. When started to create a shortcut, it returns the shortcut's name, icon
 * and an intent that points back to this activity; otherwise it sends a local broadcast asking the
 * launcher to open its app drawer. In both cases it finishes without showing any UI.
 */
package com.brironia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ioslauncher.newest.R;

public final class AllAppsActivity extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // For ACTION_CREATE_SHORTCUT the result carries a name, an icon resource, a launch intent
        // naming this class and an extra "launcher_keycode" set to "allapp".
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_CREATE_SHORTCUT)) {
            final Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getResources().getString(R.string.all_apps));
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_all_apps));
            final Intent launchIntent = new Intent();
            launchIntent.setClassName("com.ioslauncher.newest", AllAppsActivity.class.getName());
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            shortcutIntent.putExtra("launcher_keycode", "allapp");
            setResult(RESULT_OK, shortcutIntent);
            finish();
            return;
        }

        // Tapping that shortcut later lands here; LocalBroadcastManager delivers the broadcast
        // only to receivers inside this app's process.
        Intent toDrawer = new Intent("click_all_apps_button");
        try {
            LocalBroadcastManager.getInstance(this).sendBroadcast(toDrawer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }
}
