/*
 * Builds a destination File for a new picture. The name is a timestamp plus the extension from
 * Type, and the folder is the shared Pictures directory when external storage reports mounted,
 * otherwise the app's cache directory. create calls queryPublicDir only to pick the folder, and
 * neither method creates anything on disk.
 */
package com.dravotix.cxj.library.widget.imagepicker.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtils {
    public enum Type {
        png, jpg;

        /**
         * Returns the extension with its leading dot, which create appends straight after the
         * timestamp.
         */
        @Override
        public String toString() {
            String end;
            switch (this) {
                case jpg:
                    end = ".jpg";
                    break;
                case png:
                    end = ".png";
                    break;
                default:
                    end = ".t";
                    break;
            }
            return end;
        }
    }

    public static File create(Context context, Type type) {
        File dir;
        File cacheFile = context.getCacheDir();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            dir = queryPublicDir(type);
        } else {
            dir = cacheFile;
        }
        // The pattern yields 15 characters, so a jpg name is 19 characters long, and two calls
        // within the same second return the same path.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = timeStampFormat.format(new Date());
        String filename = timeStamp + type.toString();
        return new File(dir, filename);
    }

    public static File queryPublicDir(Type type) {
        File file = Environment.getExternalStorageDirectory();
        switch (type) {
            case jpg:
                // Both types resolve to the same Pictures folder.
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                break;
            case png:
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                break;
            default:
                break;
        }
        return file;
    }
}
