package com.brironia.flashlight;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.android.launcher3.BaseActivity;
import com.ioslauncher.newest.R;
import com.brironia.FlashIntents;

import java.io.IOException;

/**
 * Nearly invisible activity that turns the camera flash on or off with the
 * legacy Camera API, depending on the {@code FlashIntents.EXTRA_MODE} extra
 * ({@code MODE_ON} turns it on, any other value turns it off).
 *
 * <p>Key behaviour:
 * <ul>
 *   <li>Sets window alpha / dimAmount to 0 in {@link #onCreate(Bundle)} so the
 *       surface preview is invisible to the user.</li>
 *   <li>On surface creation, calls {@code setFlashMode(FLASH_MODE_TORCH)} then
 *       {@code finish()} immediately; the camera is kept in a static field so
 *       the flash stays on after the Activity is gone.</li>
 *   <li>Reports errors to {@link FlashLightControlService} if the camera
 *       cannot be opened or the torch mode is unsupported.</li>
 * </ul>
 */
public class FlashLightCompatActivity extends BaseActivity implements SurfaceHolder.Callback {

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    private SurfaceView surfaceView;
    /**
     * Assigned only by openCamera(), so it stays null when the flash-off path skips the camera
     * setup.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null after openCamera() means the camera gave no parameters; that case releases the camera
     * and reports an error.
     */
    private Camera.Parameters parameters;

    // Shared across instances so a later launch can turn the torch off again
    private static Camera camera;
    /**
     * Set only after startPreview() succeeds, so a repeated surfaceCreated() on a lit torch only
     * finishes.
     */
    private static boolean torchEnabled;

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make the window nearly invisible — the surface preview must exist for
        // setPreviewDisplay() to work, but we need the user not to notice it.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With a 2000 px tall display this gives a 20 px window; the surface still has to exist
        // for the preview display.
        params.height = (int) (display.getHeight() * 0.01);
        params.width  = (int) (display.getWidth()  * 0.01);
        params.alpha     = 0.0f;
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);

        super.setContentView(R.layout.a_);
        surfaceView = (SurfaceView) findViewById(R.id.hu);

        String mode = getIntent().getStringExtra(FlashIntents.EXTRA_MODE);
        // Throws NullPointerException when the launching intent carries no mode extra.
        if (mode.equals(FlashIntents.MODE_ON)) {
            openCamera();
        } else {
            // Turn the flash off and release the camera
            openCamera();
            try {
                if (parameters != null) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
            } catch (Exception ignored) {}
            try {
                // Error is caught as well here, so a failure in the camera layer cannot crash the
                // off path.
                camera.setPreviewCallback(null);
            } catch (Exception | Error ignored) {}
            try {
                camera.stopPreview();
                camera.release();
                // Cleared so the next on request opens a fresh camera instead of reusing a
                // released one.
                camera = null;
                torchEnabled = false;
                sendAction(FlashIntents.ACTION_FLASH_OFF);
            } catch (Exception ignored) {}
            // The off path never waits for a surface, so the activity finishes right away.
            finish();
        }
    }

    // -------------------------------------------------------------------------
    // Camera open (retry up to 5 times)
    // -------------------------------------------------------------------------

    private void openCamera() {
        int retries = 0;
        // Camera.open() returns null when no back camera exists; that case counts as a retry,
        // giving at most 6 attempts before the error is reported.
        while (camera == null) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                sendAction(FlashIntents.ACTION_CAMERA_ERROR);
                finish();
                return;
            }
            retries++;
            if (retries > 5) {
                sendAction(FlashIntents.ACTION_CAMERA_ERROR);
                finish();
                return;
            }
        }

        if (camera == null) {
            sendAction(FlashIntents.ACTION_CAMERA_ERROR);
            finish();
            return;
        }

        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (parameters == null) {
            camera.release();
            camera = null;
            torchEnabled = false;
            sendAction(FlashIntents.ACTION_CAMERA_ERROR);
            finish();
            return;
        }

        // The callback is registered last, so surfaceCreated() runs only when the camera and
        // parameters are both present.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // -------------------------------------------------------------------------
    // SurfaceHolder.Callback
    // -------------------------------------------------------------------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (torchEnabled) {
            finish();
            return;
        }

        try {
            // When getSupportedFlashModes() returns null or the preview display cannot be set, the
            // camera is released and the error reported below.
            if (parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                // Enable torch via the preview surface
                camera.setPreviewDisplay(surfaceHolder);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                sendAction(FlashIntents.ACTION_FLASH_ON);
            } else {
                // Torch mode not supported — report error and abort
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                try {
                    camera.setPreviewDisplay(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.stopPreview();
                camera.release();
                camera = null;
                torchEnabled = false;
                sendAction(FlashIntents.ACTION_CAMERA_ERROR);
                finish();
                return;
            }
        } catch (Exception e) {
            camera.release();
            camera = null;
            sendAction(FlashIntents.ACTION_CAMERA_ERROR);
            finish();
            return;
        }

        try {
            camera.startPreview();
        } catch (Exception e) {
            sendAction(FlashIntents.ACTION_CAMERA_ERROR);
            finish();
            return;
        }

        torchEnabled = true;
        // The static camera is left open and the preview running, so the torch stays lit after the
        // activity finishes.
        finish();
    }

    /**
     * Required by {@link SurfaceHolder.Callback} but intentionally unused.
     * The torch lifecycle is entirely managed in {@link #surfaceCreated(SurfaceHolder)}.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    /**
     * Required by {@link SurfaceHolder.Callback} but intentionally unused.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void sendAction(String action) {
        Intent intent = new Intent();
        intent.setClass(FlashLightCompatActivity.this, FlashLightControlService.class);
        intent.setAction(action);
        startService(intent);
    }
}
