package com.dravotix.torque.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * @description 文件操作
 */
public class FileUtils {

    /**
     * Writes and deletes a probe file in the DCIM folder to test whether external storage accepts
     * writes. Returns false if the folder cannot be made, the file cannot be created, or an
     * IOException occurs.
     */
    public static boolean checkFsWritable() {
        // Create a temporary file to see whether a volume is really writeable.
        String directoryName = Environment.getExternalStorageDirectory().toString() + "/DCIM";
        File directory = new File(directoryName);
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }
        File f = new File(directoryName, ".probe");
        try {
            // Remove stale file if any
            if (f.exists()) {
                // createNewFile returns false when the file already exists, so a leftover probe
                // must be removed first.
                f.delete();
            }
            if (!f.createNewFile()) {
                return false;
            }
            f.delete();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    public static String getFilePath(Context context) {
        String filePath;
        // Falls back to the app cache dir. Either way the path ends in "/com.dravotix.torque".
        if (checkFsWritable()) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.dravotix.torque";
        } else {
            filePath = context.getCacheDir().toString() + "/com.dravotix.torque";
        }

        File file = new File(filePath);
        if (!file.exists()) {
            // The path is returned whether or not mkdir succeeds.
            file.mkdir();
        }
        return filePath;
    }
}
