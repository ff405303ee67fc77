package com.zbar.camera;

/**
 * Whether the camera is held open by CameraManager.
 */
public final class CameraLifecycle {

    private static volatile boolean opened;

    public static void onOpened() {
        opened = true;
    }

    public static void onClosed() {
        opened = false;
    }

    public static boolean isOpened() {
        return opened;
    }
}
