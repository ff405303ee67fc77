/*
 * Owns the single camera used for scanning and wraps its open, preview, focus, flash and close
 * steps. init must run before get returns anything, and openDriver must come before startPreview.
 * Preview frames and autofocus are requested only while previewing is true. Their results go to a
 * Handler and message code through the shared previewCallback and autoFocusManager, which
 * stopPreview detaches. Camera settings come from configManager, whose first-time initialisation
 * survives reopening through cameraInitialized.
 */
package com.zbar.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    public static final int sdkInt;

    static {
        int sdkInt1;
        try {
            sdkInt1 = Build.VERSION.SDK_INT;
        } catch (NumberFormatException nfe) {
            sdkInt1 = 10000;
        }
        sdkInt = sdkInt1;
    }

    /**
     * Set only by init. get returns null until init has run once, and later init calls keep the
     * first instance and its Context.
     */
    public static CameraManager instance;

    public final CameraConfigurationManager configManager;
    public Camera camera;
    public boolean previewing;
    public final boolean useOneShotPreview;
    public boolean cameraInitialized;

    public Camera.Parameters parameters;
    public final CameraPreviewCallback previewCallback;
    public final AutoFocusManager autoFocusManager;

    public CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);

        // CUPCAKE is API 3, so any level from 4 up selects one-shot callbacks, which must be
        // re-armed for every frame.
        useOneShotPreview = sdkInt > Build.VERSION_CODES.CUPCAKE;
        previewCallback = new CameraPreviewCallback(configManager, useOneShotPreview);
        autoFocusManager = new AutoFocusManager();
    }

    public static CameraManager get() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    /**
     * Notifies CameraLifecycle before releasing. Clearing the field lets a later openDriver open
     * the camera again.
     */
    public void closeDriver() {
        if (camera != null) {
            CameraLifecycle.onClosed();
            camera.release();
            camera = null;
        }
    }

    /**
     * Reads the current parameters, changes only the flash mode and writes them back, so other
     * settings are kept. Without an open camera it does nothing.
     */
    public void turnOffFlash() {
        if (null != camera) {
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public void turnOnFlash() {
        if (null != camera) {
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * Does nothing if a camera is already open. Camera.open returning null, for example when no
     * back camera exists, surfaces as IOException. initFromCameraParameters runs only on the first
     * open of this instance, while the desired parameters are applied on every open.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);

            if (!cameraInitialized) {
                cameraInitialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);
            CameraLifecycle.onOpened();
        }
    }

    /**
     * Ignored unless the camera is open and previewing. In one-shot mode each call delivers at
     * most one frame, so the caller must ask again for the next one.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (useOneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * The repeating callback is cleared before stopping. Nulling both handlers means later preview
     * or focus requests need fresh setHandler calls through requestPreviewFrame or
     * requestAutoFocus.
     */
    public void stopPreview() {
        if (camera != null && previewing) {
            if (!useOneShotPreview) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusManager.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Like frames, focus is only requested during preview. The handler and message are stored on
     * autoFocusManager before camera.autoFocus starts.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusManager.setHandler(handler, message);
            camera.autoFocus(autoFocusManager);
        }
    }
}
