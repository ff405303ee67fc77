package com.dravotix.torque.util;

import java.io.File;

public class FilesUtil {

    /** Deletes a file or a directory with everything in it; true when nothing is left. */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete() || !dir.exists();
    }
}
