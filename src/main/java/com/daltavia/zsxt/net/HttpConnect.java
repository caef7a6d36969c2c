/*
 * Builds and sends the app's HTTP requests: each public method sets a fixed endpoint URL and, for
 * most, fills a RequestParams form with fields such as memberId, access_token and from=az, then
 * hands off to one of the post overloads. Each post overload builds its own AsyncHttpClient with a
 * 10000 ms timeout and sends asynchronously, so every method returns at once and results arrive
 * only through the supplied handler. Methods given a TextHttpResponseHandler receive the raw
 * response text; the rest pass a GsonResponseHandler typed by T, which extends BaseBean. The only
 * shared state is the lazily created sInstance.
 */
package com.daltavia.zsxt.net;

import android.util.Log;

import com.daltavia.zsxt.result.BaseBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * @Description 网络请求
 */
public class HttpConnect<T extends BaseBean> {

    /**
     * Holds the shared instance and stays null until the first getsInstance call; being public and
     * non-final, it can also be read or replaced directly.
     */
    public static HttpConnect sInstance = null;

    /**
     * Returns the shared instance, creating it on first use, so later calls get the same object;
     * it is returned as a raw HttpConnect, so callers get no fixed T.
     */
    public static HttpConnect getsInstance() {
        if (sInstance == null) {
            sInstance = new HttpConnect();
        }
        return sInstance;
    }

    /**
     * Posts to the article-type list endpoint on the cms host with no form body and no from field;
     * the handler receives the raw text.
     */
    public void post(TextHttpResponseHandler responseHandler) {
        String articleTypeListUrl = "https://cms.appserver.example/api/article/sysArticleTypeList.php";
        AsyncHttpClient client = new AsyncHttpClient();
        // 10000 ms is 10 seconds for the connection and response timeouts of this client only;
        // each overload sets it again because a new client is built per call.
        client.setTimeout(10000);
        // With null params no form fields are posted; the call returns immediately and the handler
        // is invoked when the request completes or fails.
        client.post(articleTypeListUrl, null, responseHandler);
    }

    /**
     * General form post for text handlers; a null params behaves like the two-argument overload
     * below.
     */
    public void post(String url, TextHttpResponseHandler responseHandler, RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.post(url, params, responseHandler);
    }

    /**
     * Used by the WeChat, check-member, pay and device-token methods, which carry any values in
     * the URL query string, so no form body is sent.
     */
    public void post(String url, TextHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.post(url, null, responseHandler);
    }

    /**
     * Delegates with null params so the Gson overload below does the send; used by endpoints that
     * need no fields or that put from=az in the query string.
     */
    public void post(String url, GsonResponseHandler<T> responseHandler) {
        post(url, responseHandler, null);
    }

    /**
     * Every Gson-typed request method in this class ends here, either directly or through the
     * two-argument overload above.
     */
    public void post(String url, GsonResponseHandler<T> responseHandler, RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.post(url, params, responseHandler);
    }

    /**
     * Exchanges an OAuth authorization code for a WeChat access token using the authorization_code
     * grant; code is appended to the query as-is, so it must already be URL-safe.
     */
    public void getWxAccessToken(TextHttpResponseHandler responseHandler, String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        post(url, responseHandler);
    }

    public void getPersonMessage(TextHttpResponseHandler handler, String access_token, String openid) {
        // Requests the WeChat user profile; access_token and openid are both placed unencoded in
        // the query string.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        post(url, handler);
    }

    public void getWeChatPay(TextHttpResponseHandler responseHandler) {
        // Posts with no body to a fixed pay endpoint; the platform flag travels in the query
        // string.
        String url = "http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android";
        post(url, responseHandler);
    }

    /**
     * 应用授权
     */
    public void auth(GsonResponseHandler<T> responseHandler, String unionid) {
        // unionid is the only field sent; unlike most member calls this one adds no from field.
        String authUrl = "https://api.appserver.example/api/member/auth.php";
        RequestParams params = new RequestParams();
        params.put("unionid", unionid);
        post(authUrl, responseHandler, params);
    }

    /**
     * 登录
     */
    public void login(GsonResponseHandler<T> responseHandler, String userName, String passWord) {
        String loginUrl = "https://api.appserver.example/api/member/login.php";
        RequestParams params = new RequestParams();
        // username and password are posted as form fields alongside the fixed from=az value, which
        // callers cannot change.
        params.put("username", userName);
        params.put("password", passWord);
        params.put("from", "az");
        post(loginUrl, responseHandler, params);
    }

    /**
     * 注册-发送验证码
     */
    public void sendMobileCode(GsonResponseHandler<T> responseHandler, String userName) {
        // Only username and from are posted; the checkCode that register later sends is a separate
        // argument the caller supplies.
        String sendCodeUrl = "https://api.appserver.example/api/member/sendMobileCode.php";
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("from", "az");
        post(sendCodeUrl, responseHandler, params);
    }

    /**
     * 注册
     */
    public void register(GsonResponseHandler<T> responseHandler, String userName, String passWord, String checkCode, Integer memberId) {
        String registerUrl = "https://api.appserver.example/api/member/register.php";
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", passWord);
        params.put("checkCode", checkCode);
        // memberId is an Integer, stored as an object field and sent as its text; RequestParams
        // leaves out any field whose value is null instead of sending it empty, so a null memberId
        // simply does not appear in the form.
        params.put("memberId", memberId);
        params.put("from", "az");
        post(registerUrl, responseHandler, params);
    }

    /**
     * 获取个人信息
     */
    public void info(GsonResponseHandler<T> responseHandler, String token) {
        String infoUrl = "https://api.appserver.example/api/member/info.php";
        // Prints only the fixed endpoint to standard output, not the token.
        System.out.println("info_url:" + infoUrl);
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("from", "az");
        post(infoUrl, responseHandler, params);
    }

    /**
     * 保存信息修改
     */
    public void updateInfo(GsonResponseHandler<T> responseHandler, Integer memberId, String access_token, String name, String nickname,
                           String headimg, String sex, String city, String province, String address, String mobile) {
        String updateInfoUrl = "https://api.appserver.example/api/member/updateInfo.php";
        RequestParams params = new RequestParams();
        // All ten profile fields go in one request; any that are null are omitted, so only the
        // values the caller supplied are posted.
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        params.put("name", name);
        params.put("nickname", nickname);
        params.put("headimg", headimg);
        params.put("sex", sex);
        params.put("city", city);
        params.put("province", province);
        params.put("address", address);
        params.put("mobile", mobile);
        params.put("from", "az");
        post(updateInfoUrl, responseHandler, params);
    }

    /**
     * 上传头像
     */
    public void uploadHeadImg(GsonResponseHandler<T> responseHandler, Integer memberId, String access_token, File file) {
        String uploadHeadImgUrl = "https://api.appserver.example/api/member/uploadHeadimg.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        try {
            // Adding a File makes the request multipart, with the image sent as a file part named
            // file.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("from", "az");
        post(uploadHeadImgUrl, responseHandler, params);
    }


    /**
     * 收益提现
     */
    public void getCash(GsonResponseHandler<T> responseHandler, Integer memberId, String access_token, double money) {
        String getCashUrl = "https://api.appserver.example/api/member/getCash.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        // money is boxed to a Double and sent through its toString text, so a money of 10 goes out
        // as 10.0 and 12.5 as 12.5.
        params.put("money", Double.valueOf(money));
        params.put("from", "az");
        post(getCashUrl, responseHandler, params);
    }

    /**
     * 验证 code
     */
    public void checkFCode(GsonResponseHandler<T> responseHandler, Integer memberId, String access_token, String code) {
        // The code is sent with memberId and access_token for checking on the server; the outcome
        // reaches only the handler.
        String loginUrl = "https://api.appserver.example/api/member/checkFCode.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        params.put("code", code);
        params.put("from", "az");
        post(loginUrl, responseHandler, params);
    }

    /**
     * 会员参数配置
     */
    public void memberConfig(GsonResponseHandler<T> responseHandler) {
        // from=az rides in the query string instead of a form field, since this call uses the
        // no-params post overload.
        String memberConfigUrl = "https://api.appserver.example/api/member/memberConfig.php?from=az";
        post(memberConfigUrl, responseHandler);
    }

    /**
     * 签到
     */
    public void scoreSign(GsonResponseHandler<T> responseHandler, Integer memberId) {
        // Only memberId and from are sent; no access_token goes with the sign-in.
        String scoreSignUrl = "https://api.appserver.example/api/member/scoreSign.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("from", "az");
        post(scoreSignUrl, responseHandler, params);
    }


    /**
     * 签到积分流水
     */
    public void scoreHistory(GsonResponseHandler<T> responseHandler, Integer memberId, String access_token, Integer page, Integer pageSize) {
        // page and pageSize are passed through with no range check here; a null page or pageSize
        // is omitted from the form.
        String scoreHistoryUrl = "https://api.appserver.example/api/member/scoreHistory.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("from", "az");
        post(scoreHistoryUrl, responseHandler, params);
    }

    /**
     * 分享记录
     */
    public void myArticleList(GsonResponseHandler<T> responseHandler, Integer memberId, String access_token, Integer page,
                              Integer pageSize, String title, String order, String articleType) {
        // Sends the title, order and articleType filters together with paging; any filter left
        // null is dropped from the form.
        String myArticleListUrl = "https://api.appserver.example/api/article/myArticleList.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("title", title);
        params.put("order", order);
        params.put("articleType", articleType);
        params.put("from", "az");
        post(myArticleListUrl, responseHandler, params);
    }

    /**
     * 删除文章
     */
    public void delArticle(GsonResponseHandler<T> responseHandler, Integer memberId, String access_token, String articleId) {
        // articleId is a String here while sysArticleDetail takes an Integer; both reach the form
        // as text.
        String delArticleUrl = "https://api.appserver.example/api/article/delArticle.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        params.put("articleId", articleId);
        params.put("from", "az");
        post(delArticleUrl, responseHandler, params);
    }

    /**
     * 文章分类
     */
    public void sysArticleTypeList(GsonResponseHandler<T> responseHandler) {
        // Same endpoint name as the one-argument post(TextHttpResponseHandler) but on the api
        // host, with from=az in the query and a Gson handler.
        String sysArticleTypeListUrl = "https://api.appserver.example/api/article/sysArticleTypeList.php?from=az";
        post(sysArticleTypeListUrl, responseHandler);
    }

    /**
     * 系统文章列表
     */
    public void sysArticleList(GsonResponseHandler<T> responseHandler, Integer typeId, Integer page, Integer pageSize) {
        String sysArticleListUrl = "https://api.appserver.example/api/article/sysArticleList.php";
        RequestParams params = new RequestParams();
        // typeId, page and pageSize are sent unchanged; none is validated here.
        params.put("typeId", typeId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("from", "az");
        post(sysArticleListUrl, responseHandler, params);
    }

    /**
     * 系统文章详情
     */
    public void sysArticleDetail(GsonResponseHandler<T> responseHandler, Integer articleId) {
        String sysArticleDetailUrl = "https://api.appserver.example/api/article/sysArticleDetail.php";
        RequestParams params = new RequestParams();
        params.put("articleId", articleId);
        params.put("from", "az");
        post(sysArticleDetailUrl, responseHandler, params);
    }

    /**
     * 系统/个人分享 添加
     */
    public void crawlUrl(GsonResponseHandler<T> responseHandler, String crawlUrl, Integer memberId, String access_token) {
        String crawlApiUrl = "https://api.appserver.example/api/article/crawlUrl.php";
        RequestParams params = new RequestParams();
        // The page address to add is sent under the field name url, separate from this method's
        // own endpoint.
        params.put("url", crawlUrl);
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        params.put("from", "az");
        post(crawlApiUrl, responseHandler, params);
    }

    /**
     * 广告列表
     */
    public void advertList(GsonResponseHandler<T> responseHandler, String type, Integer memberId) {
        // type is a free string passed straight through, and memberId goes without an
        // access_token.
        String advertListUrl = "https://api.appserver.example/api/advert/advertList.php";
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("memberId", memberId);
        params.put("from", "az");
        post(advertListUrl, responseHandler, params);
    }

    /**
     * 添加广告
     */
    public void addAdvert(GsonResponseHandler<T> responseHandler, String access_token, Integer memberId, String type, String checkFlag, String linkUrl,
                          String title, String remark, String imgurl, String mobile, String qrcode) {
        // The imgurl argument is posted under the key imgUrl with a capital U; the other keys
        // match their argument names.
        String addAdvertUrl = "https://api.appserver.example/api/advert/addAdvert.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("type", type);
        params.put("memberId", memberId);
        params.put("checkFlag", checkFlag);
        params.put("linkUrl", linkUrl);
        params.put("title", title);
        params.put("remark", remark);
        params.put("imgUrl", imgurl);
        params.put("mobile", mobile);
        params.put("qrcode", qrcode);
        params.put("from", "az");
        post(addAdvertUrl, responseHandler, params);
    }

    /**
     * 编辑广告
     */
    public void editAdvert(GsonResponseHandler<T> responseHandler, String access_token, Integer memberId, Integer id, String type, String checkFlag,
                           String linkUrl, String title, String remark, String imgurl, String mobile, String qrcode) {
        // Sends the same fields as addAdvert plus id; imgurl again goes out under imgUrl, so
        // changes to one field set usually belong in both methods.
        String editAdvertUrl = "https://api.appserver.example/api/advert/editAdvert.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("type", type);
        params.put("memberId", memberId);
        params.put("id", id);
        params.put("checkFlag", checkFlag);
        params.put("linkUrl", linkUrl);
        params.put("title", title);
        params.put("remark", remark);
        params.put("imgUrl", imgurl);
        params.put("mobile", mobile);
        params.put("qrcode", qrcode);
        params.put("from", "az");
        post(editAdvertUrl, responseHandler, params);
    }

    /**
     * 删除广告
     */
    public void delAdvert(GsonResponseHandler<T> responseHandler, String access_token, Integer memberId, Integer advertId) {
        // The advert is sent as advertId here, along with the token and memberId.
        String delAdvertUrl = "https://api.appserver.example/api/advert/delAdvert.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("memberId", memberId);
        params.put("advertId", advertId);
        params.put("from", "az");
        post(delAdvertUrl, responseHandler, params);
    }

    /**
     * 统计分享文章数
     */
    public void myArticleTj(GsonResponseHandler<T> responseHandler, String access_token, Integer memberId) {
        // Sends only the token, memberId and from; the counts come back through the handler.
        String myArticleTjUrl = "https://api.appserver.example/api/article/myArticleTj.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("memberId", memberId);
        params.put("from", "az");
        post(myArticleTjUrl, responseHandler, params);
    }

    /**
     * 升级 可选择列表
     */
    public void levelUpSelectList(GsonResponseHandler<T> responseHandler, Integer memberId) {
        // Only memberId and from are posted; no token accompanies this request.
        String loginUrl = "https://api.appserver.example/api/member/levelUpSelectList.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("from", "az");
        post(loginUrl, responseHandler, params);
    }

    /**
     * 转发系统文章 到个人专栏
     */
    public void sysArticleToMe(GsonResponseHandler<T> responseHandler, Integer memberId, String access_token, Integer sysArticleId) {
        // The system article is named by the Integer sysArticleId together with memberId and
        // token.
        String sysArticleToMeUrl = "https://api.appserver.example/api/article/sysArticleToMe.php";
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("access_token", access_token);
        params.put("sysArticleId", sysArticleId);
        params.put("from", "az");
        post(sysArticleToMeUrl, responseHandler, params);
    }


    /**
     * 获取分享域名
     */
    public void getShowDomain(GsonResponseHandler<T> responseHandler) {
        // from=az goes in the query string, as with memberConfig and sysArticleTypeList.
        String shareDomainUrl = "https://api.appserver.example/api/common/getShareDomain.php?from=az";
        post(shareDomainUrl, responseHandler);
    }

    /***
     * 忘记密码
     */
    public void sendForgetMobileCode(GsonResponseHandler<T> responseHandler, String username) {
        // Same two fields as sendMobileCode, sent to the forgotten-password endpoint.
        String sendForgetCodeUrl = "https://api.appserver.example/api/member/sendForgetMobileCode.php";
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("from", "az");
        post(sendForgetCodeUrl, responseHandler, params);
    }

    /***
     * 保存密码
     */
    public void saveForgetPwd(GsonResponseHandler<T> responseHandler, String username, String mobileCode, String newPassword) {

        String saveForgetPwdUrl = "https://api.appserver.example/api/member/saveForgetPwd.php";
        RequestParams params = new RequestParams();
        params.put("username", username);
        // Fields are put in a different order from the parameters, with mobileCode second in the
        // signature but third here; only the key names identify the fields.
        params.put("newPassword", newPassword);
        params.put("mobileCode", mobileCode);
        params.put("from", "az");
        post(saveForgetPwdUrl, responseHandler, params);
    }

    /**
     * levelId is posted under the key level, and neither from nor access_token is sent.
     */
    public void unifiedOrder(GsonResponseHandler<T> responseHandler, String levelId, Integer memberId) {
        String unifiedOrderUrl = "https://api.appserver.example/api/member/unifiedorder.php";
        RequestParams params = new RequestParams();
        params.put("level", levelId);
        params.put("memberId", memberId);
        post(unifiedOrderUrl, responseHandler, params);
    }

    /**
     * 获取要闻
     */
    public void getMainNotice(GsonResponseHandler<T> responseHandler) {
        // Posts with no fields and no from value, in the form or the URL.
        String mainNoticeUrl = "https://api.appserver.example/api/common/getMainNotice.php";
        post(mainNoticeUrl, responseHandler);
    }

    /***
     * 获取要闻列表
     */
    public void getMainNotice2(GsonResponseHandler<T> responseHandler) {
        // Like getMainNotice, this sends nothing but the bare request to its own endpoint.
        String mainNotice2Url = "https://api.appserver.example/api/common/getMainNotice2.php";
        post(mainNotice2Url, responseHandler);
    }

    /**
     * 获取主页菜单
     */
    public void getMainMenu(GsonResponseHandler<T> responseHandler) {
        String url = "https://api.appserver.example/api/common/getMainMenu.php";
        post(url, responseHandler);
    }

    /**
     * 检查会员
     */
    public void checkMember(TextHttpResponseHandler handler, String access_token, String openid, String unionid) {
        // The literal markers TOKEN, OPENID and UNIONID in Connects.CHECK_MEMBER are replaced in
        // that order, so a token that itself contains OPENID would be rewritten by the next step;
        // replaceAll reads its replacement as a pattern, so a $ or backslash in a value is taken
        // as a group reference or escape, and a null value throws NullPointerException.
        String url = "https://api.appserver.example" + Connects.CHECK_MEMBER
                .replaceAll("TOKEN", access_token)
                .replaceAll("OPENID", openid)
                .replaceAll("UNIONID", unionid);
        post(url, handler);
    }

    /**
     * 判断是否开启广告
     */
    public void getShowAdvert(GsonResponseHandler<T> responseHandler) {
        String url = "https://api.appserver.example/api/common/getShowAdvert.php";
        post(url, responseHandler);
    }

    /**
     *查看app版本
     */
    public void getAppVesion(GsonResponseHandler<T> responseHandler) {
        // The whole URL comes from Connects.APK_VERSION, so it is posted exactly as defined there
        // with no added fields.
        String url = Connects.APK_VERSION;
        post(url, responseHandler);
    }

    /**
     * 发送设备 token
     */
    public void sendMemberDeviceToken(TextHttpResponseHandler handler,String access_token,String device_token,String device_from) {
        // All three values are joined into the query unencoded, so they must already be URL-safe;
        // the literal always contains '?', so the indexOf below never returns -1 and the log shows
        // only the saveMemberDeviceToken.php path.
        String url = "https://api.appserver.example/api/member/saveMemberDeviceToken.php" + "?access_token=" + access_token + "&device_token=" + device_token + "&device_from=" + device_from;
        // log the endpoint only, the query carries the access token
        Log.d("url====",url.substring(0, url.indexOf('?')));
        post(url, handler);
    }

    /**
     * 保存 是否 开启 专栏
     */
    public void saveShowPerCol(GsonResponseHandler<T> responseHandler, String access_token, String showPerCol) {
        String saveShowPerColUrl = "https://api.appserver.example/api/article/saveShowPerCol.php";
        // The printed URL with showPerCol appended is for reading only; the request itself sends
        // showPerCol and access_token as form fields, not in the query.
        System.out.println("修改我的专栏状态URL="+saveShowPerColUrl+"?showPerCol="+showPerCol);
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("showPerCol", showPerCol);
        post(saveShowPerColUrl, responseHandler, params);
    }

    /**
     * 获取 是否 开启 专栏
     */
    public void getShowPerCol(GsonResponseHandler<T> responseHandler, String access_token) {
        String getShowPerColUrl = "https://api.appserver.example/api/article/getShowPerCol.php";
        // Prints the bare endpoint; the token goes only in the form.
        System.out.println("获取我的专栏状态URL="+getShowPerColUrl);
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        post(getShowPerColUrl, responseHandler, params);
    }


    /**
     * Searches by title with a page number but no pageSize or from; a null title is omitted.
     */
    public void getSysArticleListSearch(GsonResponseHandler<T> responseHandler, Integer page, String title) {
        String sysArticleListSearchUrl = "https://api.appserver.example/api/article/sysArticleListSearch.php";
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("title", title);
        post(sysArticleListSearchUrl, responseHandler, params);
    }

    /**
     * Same fields as getSysArticleListSearch, sent to the member article search endpoint.
     */
    public void getmemberArticleListSearch(GsonResponseHandler<T> responseHandler, Integer page, String title) {
        String memberArticleListSearchUrl = "https://api.appserver.example/api/article/memberArticleListSearch.php";
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("title", title);
        post(memberArticleListSearchUrl, responseHandler, params);
    }

    /**
     * Posts only page to the hot-article list endpoint.
     */
    public void hourHotArticleList(GsonResponseHandler<T> responseHandler, Integer page) {
        String hotArticleListUrl = "https://api.appserver.example/api/article/hotArticleList.php";
        RequestParams params = new RequestParams();
        params.put("page", page);
        post(hotArticleListUrl, responseHandler, params);
    }

    /**
     * status is an Integer object field while articleId and col are strings; all are posted
     * unchanged with the token and none is validated here.
     */
    public void saveArticleSetting(GsonResponseHandler<T> responseHandler,String access_token,Integer status,String articleId,String col) {
        String saveArticleSetting = "https://api.appserver.example/api/article/saveArticleSetting.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("status", status);
        params.put("articleId", articleId);
        params.put("col", col);
        post(saveArticleSetting, responseHandler, params);
    }



    /**
     * 我的文章分类
     */
    public void myTypeList(GsonResponseHandler<T> responseHandler,String access_token) {
        // Only the token is sent; the categories are identified on the server by that token alone,
        // with no memberId.
        String myTypeListUrl = "https://api.appserver.example/api/article/myTypeList.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        post(myTypeListUrl, responseHandler, params);
    }

    /**
     * 新增我的文章分类
     */

    public void addMyType(GsonResponseHandler<T> responseHandler,String access_token,String typeName) {
        // typeName is posted as given, so an empty or duplicate name is left to the server.
        String addMyTypeUrl = "https://api.appserver.example/api/article/addMyType.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("typeName", typeName);
        post(addMyTypeUrl, responseHandler, params);
    }

    /**
     * 修改我的文章分类
     */
    public void editMyType(GsonResponseHandler<T> responseHandler,String access_token,String typeName,Integer typeId) {
        // typeId is posted under the key id, whereas delMyType and saveArticleType send it as
        // typeId.
        String editMyTypeUrl = "https://api.appserver.example/api/article/editMyType.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("typeName", typeName);
        params.put("id",typeId);
        post(editMyTypeUrl, responseHandler, params);
    }

    /**
     * 删除我的文章分类
     */
    public void delMyType(GsonResponseHandler<T> responseHandler,String access_token,Integer typeId) {
        // Sends typeId under its own name along with the token.
        String delMyTypeUrl = "https://api.appserver.example/api/article/delMyType.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("typeId", typeId);
        post(delMyTypeUrl, responseHandler, params);
    }

    /**
     * 保存分享文章的分类
     */
    public void saveArticleType(GsonResponseHandler<T> responseHandler,String access_token,Integer typeId, String articleId) {
        // Posts typeId and articleId with the token only, no memberId or from field.
        String saveArticleTypeUrl = "https://api.appserver.example/api/article/saveArticleType.php";
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("typeId", typeId);
        params.put("articleId", articleId);
        post(saveArticleTypeUrl, responseHandler, params);
    }


}
