package com.dravotix.android.b;

import java.io.File;

/**
 * A file cache in a folder; clear() empties the folder (the folder itself stays).
 */
public class a_2 {

    private final File dir;

    private a_2(File dir) {
        this.dir = dir;
    }

    public static a_2 cache(String dir) {
        return new a_2(new File(dir));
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
