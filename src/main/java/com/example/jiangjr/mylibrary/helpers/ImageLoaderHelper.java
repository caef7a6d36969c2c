/*
 * A process-wide singleton whose constructor configures Universal Image Loader's global instance.
 * That instance caches in memory and on disk, with a 50 MB disk cache, and loads the most recent
 * requests first. The two clear methods empty those caches.
 */
package com.example.jiangjr.mylibrary.helpers;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/** Sets up Universal Image Loader and clears its caches. */
public class ImageLoaderHelper {
    private static ImageLoaderHelper sInstance;

    private ImageLoaderHelper(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        // The application context is used, so the loader does not keep the caller's activity
        // alive.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build());
    }

    /**
     * Synchronized, so initialisation runs only once even when called from several threads. Only
     * the first caller's context is used.
     */
    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoaderHelper(context);
        }
        return sInstance;
    }

    public void onClearDiskClick() {
        ImageLoader.getInstance().clearDiskCache();
    }

    public void onClearMemoryClick() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
