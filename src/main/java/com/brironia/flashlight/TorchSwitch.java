package com.brironia.flashlight;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.android.launcher3.LauncherApplication;

/**
 * The torch switch of Marshmallow and later: CameraManager's torch mode on the first camera that
 * has a flash. On success the new state is announced at once (FlashLightControlService
 * .setFlashOn); false tells the service to fall back to FlashLightCompatActivity.
 */
final class TorchSwitch {

    static boolean setTorch(boolean on) {
        Context context = LauncherApplication.getInstance();
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Only the first camera with a flash is switched; the loop returns at once.
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // The key may be absent and give null; Boolean.TRUE.equals counts that as no
                // flash.
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    // The state is announced only after setTorchMode returned without throwing.
                    FlashLightControlService.setFlashOn(context, on);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception ends in false, so the service falls back.
            e.printStackTrace();
        }
        // Also false when no camera reports a flash.
        return false;
    }
}
