/*
 * Holds the server's endpoint addresses as string constants and has no methods. Most are relative
 * paths starting with "/" that need a host in front of them before use. Others are full URLs built
 * by prefixing API, and a few spell out the host directly. Uppercase words inside them, such as
 * ACCESS_TOKEN, TOKEN, ID, ARTICLEID, OPENID and UNIONID, are literal text that this class never
 * fills in.
 */
package com.daltavia.zsxt.net;

/**
 * Fields declared without final, such as FORM_MSG or ADVERT, can be reassigned at runtime by any
 * code. The final ones cannot be changed.
 */
public class Connects {
    // 系统执行地址
    public static final String API = "https://app.sample-host.example";

    // 分享域名
    public static final String SHARE_DOMAIN = "/api/common/getShareDomain.php?from=az";

    // 表单留言列表
    public static String FORM_MSG = API + "/wx/articleFormMsg/list.php?access_token=ACCESS_TOKEN&from=az";

    // 图片库
    public static String TUPIANKU = API + "/wx/member/pic_library.jsp?access_token=ACCESS_TOKEN&from=az";

    //统计
    public static String TONGJI = API + "/wx/article/statistics.php?access_token=ACCESS_TOKEN&from=az";


    // 人脉列表
    public static String REN_MAI = API + "/wx/member/childList.php?memberId=ID&access_token=ACCESS_TOKEN&from=az";

    // app version
    public static String APK_VERSION = API + "/api/common/getAppVesion.php?from=az";// 版本

    //QR
    public static String FRIEND_URL = API + "/wx/member/myQrCode3.php";
    //logo
    public static String LOGO_URL = API + "/images/logo.png";

    //注册
    public static final String REGISTER = "/api/member/register.php";
    // 发送忘记密码手机验证码
    public static final String FORGETMOBILE_CODE = "/api/member/sendForgetMobileCode.php";
    //修改忘记密码
    public static final String FORGET_PWD = "/api/member/saveForgetPwd.php";
    // 发送手机验证码
    public static final String MOBILECODE = "/api/member/sendMobileCode.php";
    //根据邀请码查询用户
    public static final String CHECKFCODE = "/api/member/checkFCode.php";
    //登陆
    public static final String LOGIN = "/api/member/login.php";

    //授权登陆
    public static final String OPENID = "/api/member/auth.php";
    //检查是否注册
    public static final String CHECK_MEMBER = "/api/member/checkMember.php?access_token=TOKEN&openid=OPENID&unionid=UNIONID";

    // 热门文章列表
    public static final String hostArticleList = "/api/article/hotArticleList.php";

    // 签到
    public static final String SCORESIGN = "/api/member/scoreSign.php";
    // 我的文章统计
    public static final String MYARTICLETJ = "/api/article/myArticleTj.php";
    //我的文章列表
    public static final String MYARTICLELIST = "/api/article/myArticleList.php";

    // 删除文章
    public static final String DELARTICLE = "/api/article/delArticle.php";

    // 资讯列表
    public static final String SYSARTICLETYPELIST = "/api/article/sysArticleTypeList.php?from=az";
    /**
     * Relative path with no query string, so the first added parameter starts with "?". Entries
     * that already end in "?from=az" need "&" for any further parameters.
     */
    public static final String SYSARTICLELIST = "/api/article/sysArticleList.php";
    public static final String SYSARTICLEDETAIL = "/api/article/sysArticleDetail.php";

    // 广告
    public static final String ADVERLIST = "/api/advert/advertList.php";
    /**
     * The advert add, delete and edit paths are relative, like ADVERLIST above, and are not
     * prefixed with API.
     */
    public static final String ADDADVERT = "/api/advert/addAdvert.php";
    public static final String DELADVERT = "/api/advert/delAdvert.php";
    public static final String EDITADVERT = "/api/advert/editAdvert.php";


    //用户信息
    public static final String USERINFO = "/api/member/info.php";
    //修改用户信息
    public static final String UPDATEINFO = "/api/member/updateInfo.php";

    //上传头像
    public static final String UPLOADHEADIMG = "/api/member/uploadHeadimg.php";

    //主导航
    public static final String GETMAINMENU = "/api/common/getMainMenu.php";

    /**
     * Relative path with no query string, so callers must supply any token or parameters
     * themselves.
     */
    public static final String SYSARTICLE_TOME = "/api/article/sysArticleToMe.php";
    //下单生成预支付订单
    public static final String UNIFIEDORDER = "/api/member/unifiedorder.php";
    //通知
    public static final String GETMAINNOTICE = "/api/common/getMainNotice.php";
    //通知
    public static final String GETMAINNOTICE2 = "/api/common/getMainNotice2.php";

    //文章详情
    public static final String ARTICLEXX = "/api/article/detail/ID.php?access_token=ACCESS_TOKEN";

    //会员积分历史
    public static final String SCOREHISTORY = "/api/member/scoreHistory.php";

    // 抓取链接文章
    public static final String CRAWZURL = "/api/article/crawlUrl.php";

    //会员配置
    public static final String MEMBERCONFIG_GAIN =  "/api/member/memberConfig.php?from=az";

    //保存用户推送id
    public static final String SAVE_DEVICE_TOKEN = "/api/member/saveMemberDeviceToken.php";

    //绑定提现账户
    public static final String GETCASH = "/api/member/getCash.php";

    //根据输入查找用户
    public static final String SELECT_LIST = "/api/member/levelUpSelectList.php";

    //中心相关
    public static final String GET_SHOWADVERT = "/api/common/getShowAdvert.php";
    /**
     * API and this literal are both compile-time constants, so the result is also a constant
     * string. The ACCESS_TOKEN text in it is still literal.
     */
    public static final String GET_CASH = API + "/api/member/toGetCash.php?access_token=ACCESS_TOKEN&from=az";
    /**
     * Unlike GET_CASH and LEVEL_UP, this one is not final, so its value can be replaced at
     * runtime.
     */
    public static String ADVERT = API + "/api/advert/edit.php?access_token=ACCESS_TOKEN&from=az";
    public static final String LEVEL_UP = API + "/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az";
    public static String YITIQU_URL = API + "/wx/member/withdrawDetail.php?access_token=ACCESS_TOKEN&from=az";
    public static String SUOYOUJL_URL = API + "/wx/member/allRwardDetail.php?access_token=ACCESS_TOKEN&from=az";
    public static String MY_SCORE = API + "/wx/memberScore/center.php?access_token=ACCESS_TOKEN&from=az";
    /**
     * This URL has no ACCESS_TOKEN placeholder, unlike the neighbouring API-prefixed pages.
     */
    public static String ADVERT_URL = API + "/wx/member/dz_advert.jsp?from=az";
    /**
     * ID appears only as a query value here, with no from=az parameter.
     */
    public static String SHARE_PAGE = API + "/api/common/shareMain.php?memberId=ID";
    /**
     * ID is part of the path segment, so replacing it changes the page name, for example
     * /wx/card/42.php. CARD_INDEX_SHARE below holds exactly the same string.
     */
    public static String CARD_INDEX = API + "/wx/card/ID.php";
    public static String CARD_INDEX_SHARE = API + "/wx/card/ID.php";
    public static String CARD_EDIT = API + "/wx/card/edit.php?access_token=ACCESS_TOKEN&from=az";
    public static String SCORE_SHOP = API + "/wx/sc/index.php?access_token=ACCESS_TOKEN&from=az";
    /**
     * Full URL with no query string and no placeholder.
     */
    public static String MORE_NOTICE = API + "/api/common/noticeList.php";

    /**
     * The placeholder here is TOKEN, not ACCESS_TOKEN. Replacing the text "TOKEN" elsewhere would
     * also hit the tail of "ACCESS_TOKEN".
     */
    public static final String WRITE_ARTICLE  = "/api/article/writeArticle.php?access_token=TOKEN&from=az";
    /**
     * The host is written out rather than taken from API, so changing API does not update this
     * constant, SAVE_ARTICLE_SETTING, MY_ARTICLE_LIST or the three MYTYPE constants.
     */
    public static final String SAVE_ARTIVLE_TYPE  = "https://app.sample-host.example/api/article/saveArticleType.php";
    public static final String SAVE_ARTICLE_SETTING  = "https://app.sample-host.example/api/article/saveArticleSetting.php";

    /**
     * This getter and its saver are relative paths with no query string.
     */
    public static final String GET_SHOW_PERCOL = "/api/article/getShowPerCol.php";
    public static final String SAVE_SHOW_PERCOL = "/api/article/saveShowPerCol.php";

    /**
     * Relative page path where ID names the HTML file, followed by a fixed from=az query.
     */
    public static final String ARTICLE_HTML = "/html/ID.html?from=az";
    /**
     * This entry has two placeholders: ARTICLEID in the path and TOKEN in the query.
     */
    public static final String ARTICLE_EDIT = "/api/article/edit/ARTICLEID.php?access_token=TOKEN&from=az";

    /**
     * These two search paths are relative and carry no query string.
     */
    public static final String SYS_ARTICLE_LIST_SEARCH = "/api/article/sysArticleListSearch.php";
    public static final String MEMBER_ARTICLE_LIST_SEARCH = "/api/article/memberArticleListSearch.php";

    public static final String MY_ARTICLE_LIST = "https://app.sample-host.example/api/article/myTypeList.php";

    /**
     * This entry and the next two share the host written out in full, not API.
     */
    public static final String ADD_MYTYPE = "https://app.sample-host.example/api/article/addMyType.php";
    public static final String DEL_MYTYPE = "https://app.sample-host.example/api/article/delMyType.php";
    public static final String EDIT_MYTYPE = "https://app.sample-host.example/api/article/editMyType.php";

}
