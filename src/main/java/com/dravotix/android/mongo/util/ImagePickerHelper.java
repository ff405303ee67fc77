package com.dravotix.android.mongo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picking, taking, turning, shrinking and saving the photos that screens upload.
 */
public class ImagePickerHelper {
    /** Request codes of the gallery and the camera, as the screens' onActivityResult read them. */
    public static final int REQUEST_PICK = 21010;
    public static final int REQUEST_CAMERA = 11010;

    public static void openPicked(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Opens the camera writing into a new file of the app's cache (handed to the camera through the file provider);
     * returns the file's uri, which the screens turn back into the file.
     */
    public static Uri openCamera(Activity activity) {
        File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, com.dravotix.android.util.CXUriUtil.fromFileProvider(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return Uri.fromFile(file);
    }

    /** The rotation the camera wrote into the file's EXIF data, in degrees. */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Lowers the JPEG quality step by step until the picture is at most maxKb kilobytes. */
    public static Bitmap compressImage(Context context, Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Writes the bitmap as a JPEG into the app's cache and returns the file (null for no bitmap). */
    public static File saveBitmapFile(Bitmap bitmap, Context context) {
        return saveBitmapFile(bitmap, context, 100);
    }

    private static File saveBitmapFile(Bitmap bitmap, Context context, int quality) {
        if (bitmap == null || context == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves the picture behind the uri as a JPEG of the given quality; null when it is no JPEG, PNG or WEBP
     * picture or cannot be read.
     */
    public static File checkImageTypeAndSaveBitmapFile(Context context, Uri uri, int quality) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            String type = options.outMimeType;
            if (bitmap == null || type == null
                    || !(type.equals("image/jpeg") || type.equals("image/png") || type.equals("image/webp"))) {
                return null;
            }
            return saveBitmapFile(bitmap, context, quality);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
