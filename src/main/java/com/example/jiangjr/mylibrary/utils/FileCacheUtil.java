/*
 * Static helpers for a cache folder. One reports the folder's total file size as readable text,
 * and the other deletes the folder's contents recursively.
 */
package com.example.jiangjr.mylibrary.utils;

import java.io.File;
import java.math.BigDecimal;

public class FileCacheUtil {

    /**
     * Sums file lengths recursively. A missing or unreadable folder counts as 0 because listFiles
     * returns null for it.
     */
    private static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /** Size of the folder as text, e.g. "0K", "12.5K", "3.2M". */
    public static String getCacheSize(File file) {
        double kb = getFolderSize(file) / 1024.0;
        // Anything under 1024 bytes, including an empty folder, is reported as "0K".
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"K", "M", "G", "T"};
        int unit = 0;
        // The value is divided by 1024 until it is below 1024 or the unit reaches T. For example,
        // 3,355,443 bytes is 3276.8K, which becomes 3.19999M.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // The value is rounded half up to two places and trailing zeros are dropped, so 3.19999
        // becomes 3.20 and prints as "3.2M".
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                + units[unit];
    }

    /** Deletes what the folder holds, and the folder itself when deleteThisPath is true. */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are always deleted, so subfolders are emptied before they are removed;
                // File.delete cannot remove a non-empty folder.
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        // A plain file is deleted even when deleteThisPath is false. Only a top-level folder is
        // kept in that case.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
