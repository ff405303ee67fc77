package com.dravotix.android.b;

import java.io.File;

/**
 * A file cache in a folder; clear() empties the folder (the folder itself stays).
 */
public class FileCache {

    private final File dir;

    private FileCache(File dir) {
        this.dir = dir;
    }

    public static FileCache cache(String dir) {
        return new FileCache(new File(dir));
    }

    public void clear() {
        delete(dir, false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
