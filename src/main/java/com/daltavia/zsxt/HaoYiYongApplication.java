/*
 * Keeps the running application in a static field so code without a Context can reach it, sets up
 * the image loader at start, and offers a way to close every page and end the process.
 */
package com.daltavia.zsxt;

import android.app.Application;

import com.example.jiangjr.mylibrary.helpers.ImageLoaderHelper;
import com.example.jiangjr.mylibrary.ui.BaseAppManager;

public class HaoYiYongApplication extends Application {
    private static HaoYiYongApplication sInstance;

    /** The running application (set in onCreate). */
    public static HaoYiYongApplication newInstance() {
        // Returns null until onCreate has run, so callers such as ImageFileUtil must not run
        // before the application starts.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ImageLoaderHelper.getInstance(this);
    }

    /** 关闭所有页面并退出程序 */
    public void exitApp() {
        BaseAppManager.getInstance().clear();
        // Killing the process comes after clearing the page stack, so no activity is left to be
        // recreated.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
