/*
 * Part of the AndPermission stand-in (com.yanzhenjie:permission, not served): the transparent
 * activity that shows the system's permission request and hands the answer to the request.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionActivity extends Activity {
    private static final String KEY_ID = "request_id";
    private static final HashMap<Integer, AndPermission.Request> sRequests = new HashMap<>();
    private static int sNextId;

    static void request(AndPermission.Request request) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : request.mPermissions) {
            if (request.mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            request.dispatch(missing);
            return;
        }
        int id;
        synchronized (sRequests) {
            id = ++sNextId;
            sRequests.put(id, request);
        }
        Intent intent = new Intent(request.mContext, PermissionActivity.class)
                .putExtra(KEY_ID, id)
                .putExtra("permissions", missing.toArray(new String[0]));
        if (!(request.mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        request.mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions == null) {
            finish();
            return;
        }
        // Activity.requestPermissions exists only from API 23, so this stub can't ask on older
        // Android versions, unlike AndPermission, which also supports them.
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.Request request;
        synchronized (sRequests) {
            request = sRequests.remove(getIntent().getIntExtra(KEY_ID, 0));
        }
        if (request != null) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            request.dispatch(denied);
        }
        finish();
    }
}
