package com.zbar.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the preview size closest in shape and size to the screen (in the camera's landscape
 * orientation) and turns on continuous or auto focus where the camera has it.
 */
final class CameraConfigurationManager {

    private final Context context;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(Camera camera) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        long bestScore = Long.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                long score = Math.abs((long) s.width - longSide) + Math.abs((long) s.height - shortSide);
                if (score < bestScore) {
                    bestScore = score;
                    best = s;
                }
            }
        }
        if (best != null) {
            cameraResolution = new Point(best.width, best.height);
        } else {
            Camera.Size s = parameters.getPreviewSize();
            cameraResolution = s != null ? new Point(s.width, s.height) : new Point(longSide, shortSide);
        }
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }
}
