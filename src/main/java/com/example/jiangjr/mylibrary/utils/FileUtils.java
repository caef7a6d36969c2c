/*
 * Builds paths under a "zsxt" folder of the app's external files dir, or of its internal files dir
 * when the external one is null. Each call looks up the current application again instead of
 * holding a Context. fileIn creates the subfolder before returning a File inside it, so callers
 * can write at once; the returned file itself is not created.
 */
package com.example.jiangjr.mylibrary.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The app's files: under its external files dir (its internal files dir when there is none), folder "zsxt". */
public class FileUtils {

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    private static File baseDir() {
        File dir = context().getExternalFilesDir(null);
        if (dir == null) {
            dir = context().getFilesDir();
        }
        return new File(dir, "zsxt");
    }

    private static File fileIn(String folder, String name) {
        File dir = new File(baseDir(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    /** Whether external storage for the app is available. */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || context().getExternalFilesDir(null) != null;
    }

    public static String getSdCardPath() {
        File dir = baseDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getSaveApkPath() {
        // An empty name makes the File the apk folder itself, so this returns that folder's path.
        return fileIn("apk", "").getAbsolutePath();
    }

    public static File saveFileApkPath(String name) {
        return fileIn("apk", name + ".apk");
    }

    public static File saveFileTakePhotoImage(String name) {
        return fileIn("photo", name + ".jpg");
    }
}
