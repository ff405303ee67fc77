package com.dravotix.android.mongo.widget.imagedownload;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Files of the downloaders: the image folder in the app's cache and files created on demand.
 */
public class FileHandler {
    private final Context mContext;

    public FileHandler(Context context) {
        mContext = context;
    }

    /** Creates the file (and its folders) at the path if it is not there; null when it cannot be created. */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The folder downloaded images are kept in. */
    public String getImagePath() {
        File dir = new File(mContext.getCacheDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file of that name in the folder, or null when there is none. */
    public File findFileByName(String name, String dir) {
        File file = new File(dir, name);
        return file.isFile() ? file : null;
    }

    /** A new empty file of that name in the image folder. */
    public File createEmptyFileToDownloadDirectory(String name) {
        return createFile(new File(getImagePath(), name).getAbsolutePath());
    }

    public File createEmptyFileToImageDirectory(String name) { return createEmptyFileToDownloadDirectory(name); }
}
