/*
 * Checks whether a package is installed, by asking PackageManager for its info.
 */
package com.daltavia.zsxt.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ConfigUtil {

    /** 是否安装了微信 */
    public static boolean getNativeApkVer(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
