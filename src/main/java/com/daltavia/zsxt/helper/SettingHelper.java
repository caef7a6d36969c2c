/*
 * Reads and writes app settings through three prefs stores: one for the remembered user name, one
 * for each search history, and a main store for login data, user info, member config and flags.
 * Lists, sets and user info are stored as JSON with Gson and parsed back on each read. The device
 * token and share domain URL live only in static fields and are never saved. All stores are built
 * when the class loads, so the application context must be ready by then.
 */
package com.daltavia.zsxt.helper;

import android.content.Context;

import com.example.jiangjr.mylibrary.helpers.BasePrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltavia.zsxt.Constants;
import com.daltavia.zsxt.HaoYiYongApplication;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.bean.MemberConfigBean;

import java.util.List;
import java.util.Set;

public class SettingHelper {

    public static final String LOGIN_STATE = "login_state";
    public static final String LOGIN_STATE_KEY = "login_state_key";
    public static final String USER_INFO = "user_info";
    /**
     * Kept only in memory: a value set through setShareDomainUrl returns to this default when the
     * process restarts.
     */
    private static String SHARE_DOMAIN_URL = "https://share-domain.example";
    private static String spLoginUserName = "rememberLoginUser";
    private static String searchName = "searchName";
    private static String searchYhName = "searchYhName";
    private static String LOGIN_USER = "login_username";
    private static String MEMBER_CONFIG = "member_config";

    /**
     * Held only in memory, like the share URL, so it is empty again after a restart until
     * setDeviceToken runs.
     */
    private static String deviceToken = "";
    private static String BOOLEAN_UPDATE = "if_update";
    private static String SEARCH_HIS = "search_his";
    private static String SEARCH_HIS_YH = "search_his_yh";
    /**
     * Static fields initialize in the order written, so each helper calls getContext() once, when
     * the class loads.
     */
    public static BasePrefsHelper mRemberPrefsHelper = new BasePrefsHelper(getContext(), spLoginUserName);

    public static BasePrefsHelper mSearchNameHelper = new BasePrefsHelper(getContext(), searchName);
    public static BasePrefsHelper mSearchNameYhHelper = new BasePrefsHelper(getContext(), searchYhName);
    private static List<MemberConfigBean> memberConfigList = null;

    public static void setUserName(String userName) {

        mRemberPrefsHelper.putString(LOGIN_USER, userName);
    }

    public static String getUserName() {

        return mRemberPrefsHelper.getString(LOGIN_USER, null);
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setDeviceToken(String deviceToken) {
        SettingHelper.deviceToken = deviceToken;
    }

    public static String getShareDomainUrl() {
        return SHARE_DOMAIN_URL;
    }

    public static void setShareDomainUrl(String shareDomainUrl) {
        SHARE_DOMAIN_URL = shareDomainUrl;
    }

    /**
     * Main store; clearLogin wipes every key in it, including member config, the welcome flag, the
     * update flag and user info.
     */
    private static BasePrefsHelper mWechatPrefsHelper = new BasePrefsHelper(getContext(), Constants.spName);


    private static Context getContext() {
        return HaoYiYongApplication.newInstance();
    }

    /**
     * The whole list is saved as one JSON string, replacing the earlier value.
     */
    public static void setMemberConfigList(List<MemberConfigBean> memberConfigList) {
        Gson gson = new Gson();
        String config = gson.toJson(memberConfigList);
        mWechatPrefsHelper.putString(MEMBER_CONFIG, config);
    }

    /**
     * Returns null when nothing was saved, because Gson gives null for a null string.
     */
    public static List<MemberConfigBean> getMemberConfigList() {
        Gson gson = new Gson();
        String config = mWechatPrefsHelper.getString(MEMBER_CONFIG, null);
        return gson.fromJson(config, new TypeToken<List<MemberConfigBean>>() {
        }.getType());
    }

    public static void setWelcomState(String flag) {

        mWechatPrefsHelper.putString("Welcome", flag);
    }

    public static String getWelcomeState() {

        return mWechatPrefsHelper.getString("Welcome", null);
    }

    public static void setUpdateApk(boolean flag) {

        mWechatPrefsHelper.putBoolean(BOOLEAN_UPDATE, flag);
    }

    public static boolean getUpdateApk() {

        return mWechatPrefsHelper.getBoolean(BOOLEAN_UPDATE, false);
    }

    public static void setUserInfo(InfoBean infoBean) {
        Gson gson = new Gson();
        String userInfo = gson.toJson(infoBean);
        mWechatPrefsHelper.putString(USER_INFO, userInfo);
    }

    /**
     * Returns null when no user info is stored.
     */
    public static InfoBean getUserInfo() {
        Gson gson = new Gson();
        return gson.fromJson(mWechatPrefsHelper.getString(USER_INFO, null), InfoBean.class);
    }


    public static void setUnionid(String unionid) {
        mWechatPrefsHelper.putString(Constants.UNIONID, unionid);
    }

    public static void setCode(String code) {
        mWechatPrefsHelper.putString(Constants.CODE, code);
    }


    public static void setAccessToken(String accessToken) {
        mWechatPrefsHelper.putString(Constants.ACCESS_TOKEN, accessToken);
    }

    public static void setMemberId(Integer id) {
        mWechatPrefsHelper.putInt(Constants.MEMBERID, id);
    }

    public static void setOpenId(String openid) {
        mWechatPrefsHelper.putString(Constants.WXOPENID, openid);
    }

    /**
     * Reads the Constants.MOBILE key of the main store, which is separate from the remembered name
     * that getUserName reads.
     */
    public static String getLoginUserName() {
        return mWechatPrefsHelper.getString(Constants.MOBILE, null);
    }

    public static String getUnionid() {
        return mWechatPrefsHelper.getString(Constants.UNIONID, null);
    }

    public static String getAccessToken() {
        return mWechatPrefsHelper.getString(Constants.ACCESS_TOKEN, null);
    }

    /**
     * Returns 0 when no member id has been stored, for example after clearLogin.
     */
    public static Integer getMemberId() {
        return mWechatPrefsHelper.getInt(Constants.MEMBERID, 0);
    }

    public static String getCode() {
        return mWechatPrefsHelper.getString(Constants.CODE, null);
    }

    public static String getOpenId() {
        return mWechatPrefsHelper.getString(Constants.WXOPENID, null);
    }

    /**
     * Returns null when no history is stored, so callers must handle null before adding to it.
     */
    public static Set<String> getSearchHis() {
        Gson gson = new Gson();
        String searchHisJson = mSearchNameHelper.getString(SEARCH_HIS, null);
        return gson.fromJson(searchHisJson, new TypeToken<Set<String>>() {
        }.getType());
    }

    /**
     * Saves the set as a JSON array and overwrites the stored history, so callers pass the full
     * set each time.
     */
    public static void setSearchHis(Set<String> searchHis) {
        Gson gson = new Gson();
        String search = gson.toJson(searchHis);
        mSearchNameHelper.putString(SEARCH_HIS, search);
    }

    public static Set<String> getSearchHisYonghu() {
        Gson gson = new Gson();
        String searchHisJson = mSearchNameYhHelper.getString(SEARCH_HIS_YH, null);
        return gson.fromJson(searchHisJson, new TypeToken<Set<String>>() {
        }.getType());
    }

    public static void setSearchHisYonghu(Set<String> searchHis) {
        Gson gson = new Gson();
        String search = gson.toJson(searchHis);
        mSearchNameYhHelper.putString(SEARCH_HIS_YH, search);
    }

    /**
     * The remembered user name and both search histories live in other stores, so they survive
     * this call.
     */
    public static void clearLogin() {

        mWechatPrefsHelper.clear();
    }

    public static void clearSerachHis() {
        mSearchNameHelper.clear();
    }

    public static void clearSerachHisYonghu() {
        mSearchNameYhHelper.clear();
    }

    /**
     * Removes the key only from the main store; keys in the user name and search stores are
     * untouched.
     */
    public static void delete(String key) {
        mWechatPrefsHelper.remove(key);
    }
}
