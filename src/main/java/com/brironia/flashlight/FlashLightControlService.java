package com.brironia.flashlight;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ioslauncher.newest.R;
import com.brironia.AndroidVersion;
import com.brironia.FlashIntents;
import com.brironia.LauncherUtils;
import com.brironia.PermissionHelper;
import com.brironia.ToastUtils;

/**
 * Service that receives the flashlight actions, keeps the torch state in
 * {@code flashOn} and reports every change through a local broadcast
 * of {@code FlashIntents.ACTION_STATE_CHANGED}.
 */
public class FlashLightControlService extends Service {
	public static volatile boolean flashOn;
	private static int flashSupportState = FlashSupport.STATE_UNKNOWN;

	@Override
	public void onCreate() {
		super.onCreate();
		// hasSystemFeature() is queried once per process; the static field keeps the result for
		// later service instances.
		if(flashSupportState == FlashSupport.STATE_UNKNOWN) {
			// 将闪光灯的有无信息缓存到内存
			final PackageManager packageManager = this.getApplicationContext().getPackageManager();
			flashSupportState = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ?
					FlashSupport.STATE_SUPPORTED :
					FlashSupport.STATE_UNSUPPORTED;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent means the system restarted the service; START_NOT_STICKY stops another
		// restart.
		if(intent == null) {
			return START_NOT_STICKY; // 不重建
		}
		String action = intent.getAction();
		// Throws NullPointerException for an intent with no action.
		if(action.equals(FlashIntents.ACTION_FLASH_ON)) {
			setFlashOn(this, true);
			stopSelf();
		} else if(action.equals(FlashIntents.ACTION_FLASH_OFF)) {
			setFlashOn(this, false);
			stopSelf();
		} else if(action.equals(FlashIntents.ACTION_CAMERA_ERROR)) {
			setFlashOn(this, false);
			// 1000 is passed through to ToastUtils as the toast duration.
			ToastUtils.showToast(this, R.string.ep, 1000);
			stopSelf();
		}

		// Checked separately from the chain above, so a toggle action never reaches the flash
		// state branches.
		if(action.equals(FlashIntents.ACTION_TOGGLE)) {
			if(flashOn) {
				// The dialog appears only on devices with a flash; the torch switch
				// receives the current state inverted.
				if(flashSupportState == FlashSupport.STATE_SUPPORTED && (!AndroidVersion.isMarshmallowOrLater() || !TorchSwitch.setTorch(false))) {
					PermissionHelper.requestCamera(this, new FlashOffRunnable(this));
				}
			} else {
				if(flashSupportState == FlashSupport.STATE_SUPPORTED && (!AndroidVersion.isMarshmallowOrLater() || !TorchSwitch.setTorch(true))) {
					PermissionHelper.requestCamera(this, new FlashOnRunnable(this));
				}
			}
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public static void setFlashOn(Context context, boolean flashOn) {
		FlashLightControlService.flashOn = flashOn;
		// Broadcast locally, so only receivers in this process see the new state.
		final Intent intent = new Intent(FlashIntents.ACTION_STATE_CHANGED);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	// Starts the compat activity that turns the flash on
	static void launchFlashOn(FlashLightControlService service) {
		final Intent intent = new Intent();
		intent.putExtra(FlashIntents.EXTRA_MODE, FlashIntents.MODE_ON);
		intent.setClass(service.getBaseContext(), FlashLightCompatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LauncherUtils.startActivitySafely(service, intent);
	}

	// Starts the compat activity that turns the flash off
	static void launchFlashOff(FlashLightControlService service) {
		final Intent intent = new Intent();
		intent.putExtra(FlashIntents.EXTRA_MODE, FlashIntents.MODE_OFF);
		intent.setClass(service.getBaseContext(), FlashLightCompatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LauncherUtils.startActivitySafely(service, intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
