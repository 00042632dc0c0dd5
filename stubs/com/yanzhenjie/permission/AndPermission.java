/*
 * Stand-in for AndPermission (com.yanzhenjie:permission, not served): checks runtime
 * permissions and asks for the missing ones through PermissionActivity, a small transparent
 * activity, then runs the granted or the denied action.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {

    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            for (String permission : group) {
                // Context.checkSelfPermission exists only from API 23, so this stub can't run on
                // older Android versions, unlike AndPermission, which also supports them.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when the user chose "don't ask again" for one of them (the system won't ask). */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    public static final class Options {
        private final Context mContext;

        Options(Context context) {
            mContext = context;
        }

        public Runtime runtime() {
            return new Runtime(mContext);
        }
    }

    public static final class Runtime {
        private final Context mContext;

        Runtime(Context context) {
            mContext = context;
        }

        public Request permission(String[]... groups) {
            ArrayList<String> permissions = new ArrayList<>();
            for (String[] group : groups) {
                permissions.addAll(Arrays.asList(group));
            }
            return new Request(mContext, permissions);
        }

        /** The app's page in the system settings, where the user can grant what was denied. */
        public Setting setting() {
            return new Setting(mContext);
        }
    }

    public static final class Request {
        final Context mContext;
        final ArrayList<String> mPermissions;
        Action<List<String>> mGranted;
        Action<List<String>> mDenied;

        Request(Context context, ArrayList<String> permissions) {
            mContext = context;
            mPermissions = permissions;
        }

        public Request onGranted(Action granted) {
            mGranted = granted;
            return this;
        }

        public Request onDenied(Action denied) {
            mDenied = denied;
            return this;
        }

        public void start() {
            PermissionActivity.request(this);
        }

        void dispatch(List<String> denied) {
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(mPermissions);
                }
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }

    public static final class Setting {
        private final Context mContext;

        Setting(Context context) {
            mContext = context;
        }

        public void start() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mContext.getPackageName(), null));
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }
}
