/*
 * Opens ThemeActivity when storage access is available and finishes itself in either case. Below
 * Marshmallow the permission check is skipped. When the permission is missing, it sends a
 * require_storage_permission broadcast through LocalBroadcastManager and shows a toast instead,
 * leaving the request to whoever receives that broadcast.
 */
package com.brironia.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenlanor.elegant.theme.BaseActivity;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.ioslauncher.newest.R;
import com.brironia.AndroidVersion;
import com.brironia.LauncherUtils;
import com.brironia.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

/**
 * 
 * 美化中心启动入口
 */
public final class BeautyCenterEntrance extends BaseActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!AndroidVersion.isMarshmallowOrLater() || AndPermission.hasPermissions(this, com.yanzhenjie.permission.Permission.Group.STORAGE)) {
            Intent intent = new Intent(this, ThemeActivity.class);
            if (getIntent() != null) {
            	// Forwards the from_drawer flag, defaulting to false when it is absent.
            	intent.putExtra("from_drawer", getIntent().getBooleanExtra("from_drawer", false));
            }

            LauncherUtils.startActivitySafely(this, intent);

            finish();
        } else {
            Intent intent = new Intent("require_storage_permission");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            ToastUtils.showToast(this, R.string.c9, 1);
            finish();
        }
    }
}
