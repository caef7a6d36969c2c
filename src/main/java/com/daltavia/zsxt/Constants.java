/*
 * Gathers app-wide constant values: the WeChat app credentials and merchant number, the WeChat
 * login scope and state strings, a storage name and login-flag key, numeric request codes for
 * taking, picking and cropping photos, and key names for login fields such as member id, open id,
 * mobile number and tokens.
 */
package com.daltavia.zsxt;

import com.example.jiangjr.mylibrary.utils.FileUtils;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String APP_KEY = "YOUR_APP_KEY";
    // 商户号
    public static final String MCH_ID = "YOUR_MCH_ID";
    /**
     * Evaluated once, when this class is first initialized, so the path stays fixed for the rest
     * of the process.
     */
    public static final String APK_FILE_PATH = FileUtils.getSaveApkPath();
    public static final String spName = "WX_SP";
    public static final String IS_AUTH_LOGIN = "is_auth_login";

    public static final String WEIXIN_SCOPE = "snsapi_userinfo";
    public static final String WEIXIN_STATE = "login_state";

    public static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    public static final int PHOTO_REQUEST_GALLERY = 2;
    public static final int PHOTO_REQUEST_CUT = 3;
    public static final int PHOTO_REQUEST_TAKEPHOTOER = 3;
    public static final int PHOTO_REQUEST_GALLERYER = 4;
    public static final String CODE = "code";
    public static final String MEMBERID = "member_id";
    public static final String WXOPENID = "wxopenid";
    public static final String UNIONID ="wxuuionid";
    public static final String MOBILE ="mobile";
    public static final String ACCESS_TOKEN="access_token";
    public static final String EXPIRES_IN="expires_in";
    public static final String REFRESH_TOKEN="refresh_token";

    public static final String DESCRIPTOR = "com.umeng.login";

}
