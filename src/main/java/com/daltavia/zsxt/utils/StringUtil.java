package com.daltavia.zsxt.utils;

import com.daltavia.zsxt.helper.SettingHelper;

import java.util.regex.Pattern;

/**
 * String checks used by the forms and lists.
 */
public class StringUtil {

    /** 中国大陆手机号：1 开头、第二位 3-9、共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** null, empty or only blanks */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * Unlike isNotNull, a string of only blanks counts as not empty.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** Appends the stored access token as a query parameter. */
    public static String linkUrlAddAccessToken(String url) {
        // e.g. "a.php" becomes "a.php?access_token=" plus the token, and "a.php?x=1" gets
        // "&access_token=" instead.
        return url + (url.contains("?") ? "&" : "?") + "access_token=" + SettingHelper.getAccessToken();
    }
}
