/*
 * Receives the captured picture bytes from the camera, decodes them into a bitmap and writes that
 * bitmap as a JPEG into a file named "driving.png" that FileHandler creates for the owning
 * activity. Any I/O error is only printed, so the caller gets no sign of failure.
 */
package com.dravotix.android.mongo.controller.rights;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;

import com.dravotix.android.mongo.imagedownload.FileHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This is a simple callback Method when taking the photos.
 */
class CameraActivity$1 implements Camera.PictureCallback {
    final CameraActivity activity;

    CameraActivity$1(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        BufferedOutputStream bos = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            File file = new FileHandler(activity).createEmptyFileToImageDirectory("driving.png");
            bos = new BufferedOutputStream(new FileOutputStream(
                    file));
            // Quality 100 is the maximum, so compression keeps as much detail as the format
            // allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            new ExifInterface(file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs on every path and closes the stream if an exception struck after it was
            // opened but before the close in the try block.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
