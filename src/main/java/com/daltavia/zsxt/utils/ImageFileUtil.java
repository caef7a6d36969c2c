package com.daltavia.zsxt.utils;

import android.graphics.Bitmap;

import com.daltavia.zsxt.HaoYiYongApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a Bitmap to the application's cache directory as a JPEG file.
 */
public class ImageFileUtil {

    /** 把图片存成 jpg 文件（应用缓存目录），失败返回 null */
    public static File saveBitmapFile(Bitmap bitmap) {
        // The name comes from the current time in milliseconds, so two saves within the same
        // millisecond write to the same file. The application instance must already exist here.
        File file = new File(HaoYiYongApplication.newInstance().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // On any write error the caller gets null and must check for it.
            return null;
        }
    }
}
