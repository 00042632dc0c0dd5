/*
 * Opens WallPaperMainActivity when storage permission is held or the device is below Marshmallow,
 * then finishes. Without the permission it sends the require_storage_permission local broadcast,
 * shows a toast and finishes. The actual permission request is left to whoever receives that
 * broadcast.
 */
package com.brironia.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenlanor.elegant.theme.BaseActivity;
import com.zenlanor.elegant.wallpaper.WallPaperMainActivity;
import com.ioslauncher.newest.R;
import com.brironia.AndroidVersion;
import com.brironia.LauncherUtils;
import com.brironia.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

/**
 * 
 * 壁纸页面入口
 */
public final class WallpaperEntrance extends BaseActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!AndroidVersion.isMarshmallowOrLater() || AndPermission.hasPermissions(this, com.yanzhenjie.permission.Permission.Group.STORAGE)) {
            LauncherUtils.startActivitySafely(this, new Intent(this, WallPaperMainActivity.class));

            finish();
        } else {
            Intent intent = new Intent("require_storage_permission");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            ToastUtils.showToast(this, R.string.c9, 1);
            finish();
        }
    }
}
