/*
 * Logs the user in either by phone and password or through WeChat, then moves to MainActivity.
 * Phone login posts the credentials, stores the returned user data in SettingHelper, fires token,
 * share domain and member config requests without waiting for them, and navigates. WeChat login
 * sends an auth request to the WeChat app. The result comes back as an "authlogin" broadcast,
 * after which the code saved in SettingHelper is exchanged for an access token and openid.
 * checkMember then leads to the app's own token, user info and member config. onResume skips all
 * of this when an access token is already stored.
 */
package com.daltavia.zsxt.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.Constants;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.AuthResult;
import com.daltavia.zsxt.result.MemberConfigResult;
import com.daltavia.zsxt.result.UserInfoResult;
import com.daltavia.zsxt.thread.WxTokenThread;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.ConfigUtil;
import com.daltavia.zsxt.utils.StringUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 登录界面
 */
public class LoginActivity extends BaseAppActivity {
    /**
     * Log tag for the WeChat token exchange steps.
     */
    public static final String TAG = "loginFragment";

    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.layout_code)
    LinearLayout layoutCode;
    @InjectView(R.id.bt_phone)
    Button btPhone;
    @InjectView(R.id.login_wechat)
    ImageView          loginWechat;


    @InjectView(R.id.tv_forget)
    TextView mForgetPwd;


    private IWXAPI api;
    /**
     * Shown only during phone login.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Covers the WeChat flow. It is hidden on a "back" broadcast, on a JSON error or checkMember
     * failure, and on user info success.
     */
    private ProgressDialog mLoginDialog;
    /**
     * Registered once in onResume and unregistered in onDestroy.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mProgressDialog = new ProgressDialog(this, "请稍候...");
        mLoginDialog = new ProgressDialog(this, "拉取中...");

        // Prefills the phone field with the last saved user name, or clears it.
        if (StringUtil.isNotNull(SettingHelper.getUserName())) {
            etPhone.setText(SettingHelper.getUserName());
        } else {
            etPhone.setText("");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        //已登录则直接进入主界面
        if (StringUtil.isNotEmpty(SettingHelper.getAccessToken())) {
            readyGoThenKill(MainActivity.class);
        }

        // The null check registers the receiver only on the first resume, even though onResume
        // runs many times.
        if (receiveBroadCast == null) {
            receiveBroadCast = new ReceiveBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("authlogin");
            mContext.registerReceiver(receiveBroadCast, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(receiveBroadCast);
    }

    //接收微信授权结果的广播接收器
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An "enter" value of "back" means the WeChat step was abandoned, so only the dialog
            // closes. Any other value starts the token exchange.
            String message = intent.getExtras().getString("enter");

            if (message.equals("back")) {
                mLoginDialog.hide();
            } else {
                getWxAccessToken();
            }

        }

    }

    @OnClick({R.id.bt_phone, R.id.tv_forget, R.id.login_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_phone:
                phoneLogin();
                break;
            case R.id.tv_forget:
                readyGo(ForgetPwdActivity.class);
                break;
            case R.id.login_wechat:
                weChatAuth();
                break;
        }
    }



    //到微信去登录
    private void weChatAuth() {
        // The WeChat API object is created lazily on the first tap and reused after that.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID", true);
        }
        // When this check fails, the user is asked to install WeChat and no request is sent.
        if (ConfigUtil.getNativeApkVer(mContext)) {
            mLoginDialog.show();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = Constants.WEIXIN_SCOPE;
            req.state = "wx_login_duzun";
            api.sendReq(req);
        } else {
            ToastUtils.showShortMessage(mContext, "您还没安装微信，请先安装！");
        }

    }

    /**
     * 根据返回的code去请求应用的access_token
     */
    public void getWxAccessToken() {
        String code = SettingHelper.getCode();
        Log.d(TAG, "-----获取到的code----");
        mHttpConnect.getWxAccessToken(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(mContext, "通过code获取数据没有成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d(TAG, "-----获取到的json数据1-----");
                    // getString throws JSONException when a key is missing, including unionid
                    // below. The catch block then hides the login dialog and shows a toast.
                    String access_token = jsonObject.getString("access_token");
                    Log.d(TAG, "--------获取到的access_token的地址--------");
                    String openid = jsonObject.getString("openid");
                    String refresh_token = jsonObject.getString("refresh_token");

                    String unionid = jsonObject.getString("unionid");
                    // Only a non-empty openid is saved and passed on to checkMember.
                    if (!openid.equals("")) {
                        SettingHelper.setOpenId(openid);
                        checkMember(access_token, openid,unionid);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mLoginDialog.hide();
                    Toast.makeText(mContext, "通过code获取数据没有成功", Toast.LENGTH_SHORT).show();
                }

            }
        }, code);

    }

    /**
     * 根据access_token和openid请求用户个人信息
     */
    private void getPersonMessage(final String access_token, final String openid) {
        // Fetches the WeChat profile and passes its unionid, together with the given token and
        // openid, to checkMember. A missing profile key throws before checkMember is reached.
        mHttpConnect.getPersonMessage(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(mContext, "通过openid获取数据没有成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    //Using JSONObject解析json
                    JSONObject jsonObject = new JSONObject(response);
                    String nickname = jsonObject.getString("nickname");
                    String sex = jsonObject.getString("sex");
                    String province = jsonObject.getString("province");
                    String city = jsonObject.getString("city");
                    String country = jsonObject.getString("country");
                    String headimgurl = jsonObject.getString("headimgurl");
                    String privilege = jsonObject.getString("privilege");
                    String unionid = jsonObject.getString("unionid");

                    checkMember(access_token, openid,unionid);

                    Log.d(TAG, "------获取到的个人信息------" + jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, access_token, openid);
    }

    public void phoneLogin() {
        final String phone = etPhone.getText().toString().trim();
        final String pwd = etPassword.getText().toString().trim();
        // The empty check comes before the mobile format check, so blank fields get their own
        // message.
        if (StringUtil.isNull(phone) || StringUtil.isNull(pwd)) {
            ToastUtils.showShortMessage(mContext, "用户名和密码不能为空");
            return;
        }
        if (StringUtil.isMobile(phone)) {
            mProgressDialog.show();
            mHttpConnect.login(new GsonResponseHandler<UserInfoResult>(UserInfoResult.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, UserInfoResult userInfoResult) {
                    InfoBean infoBean = userInfoResult.getData();
                    // When the result has no data, nothing is stored and there is no navigation,
                    // but the dialog below is still hidden.
                    if (infoBean != null) {
                        SettingHelper.setUserInfo(infoBean);
                        SettingHelper.setMemberId(infoBean.getId());
                        SettingHelper.setOpenId(infoBean.getOpenid());
                        SettingHelper.setUserName(infoBean.getUsername());
                        SettingHelper.setUnionid(infoBean.getUnionid());
                        // These three calls start asynchronous work and return at once, so the
                        // navigation below does not wait for them.
                        getAccessToken();
                        getShowDomain();
                        getMemberConfig();
                        readyGoThenKill(MainActivity.class);
                    }
                    mProgressDialog.hide();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, UserInfoResult userInfoResult, Throwable error) {
                    ToastUtils.showError(mContext, userInfoResult.msg);
                    mProgressDialog.hide();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    mProgressDialog.hide();
                    ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
                }
            }, phone, pwd);

        } else {
            ToastUtils.showShortMessage(mContext, "请输入正确的手机号码！");
        }

    }

    /**
     * 获取个人信息
     *
     * @param accessToken
     */
    public void getUserInfo(String accessToken) {
        mHttpConnect.info(new GsonResponseHandler<UserInfoResult>(UserInfoResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UserInfoResult userInfoResult) {
                // Hiding the dialog here closes it even when the data is null.
                mLoginDialog.hide();
                InfoBean infoBean = userInfoResult.getData();
                if (infoBean != null) {
                    SettingHelper.setUserInfo(infoBean);
                    SettingHelper.setMemberId(infoBean.getId());
                    readyGoThenKill(MainActivity.class);
                    mLoginDialog.hide();
                }
                // Member config is requested whether or not user data came back.
                getMemberConfig();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UserInfoResult userInfoResult, Throwable error) {
                ToastUtils.showShortMessage(mContext, userInfoResult.msg);
            }
        }, accessToken);
    }

    /**
     * 获取accessToken
     */
    public void getAccessToken() {
        // The no-argument overload runs the WxTokenThread singleton on a new thread. The unionid
        // overload below calls the auth endpoint instead.
        Thread thread = new Thread(WxTokenThread.getInstance());
        thread.start();
    }

    public void getAccessToken(String unionid) {

        mHttpConnect.auth(new GsonResponseHandler<AuthResult>(AuthResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, AuthResult authResult) {
                String data = authResult.getData();

                // Only a non-empty token is stored and used to load the user info, which in turn
                // navigates to MainActivity.
                if (StringUtil.isNotNull(data)) {
                    SettingHelper.setAccessToken(data);
                    getUserInfo(data);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, AuthResult authResult, Throwable error) {
                ToastUtils.showShortMessage(mContext, authResult.msg);
            }
        }, unionid);


    }



    public void getShowDomain() {
        //获取域名
        mHttpConnect.getShowDomain(new GsonResponseHandler<AuthResult>(AuthResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, AuthResult authResult) {
                String data = authResult.getData();
                // Stores whatever the response carries; failures are ignored.
                SettingHelper.setShareDomainUrl(data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, AuthResult authResult, Throwable error) {

            }
        });
    }


    /**
     * The body of a successful response is not read. Success stores the unionid and starts the
     * auth, share domain and token thread requests in parallel.
     */
    public void checkMember(final String access_token, final String openid,final String unionid) {
        mHttpConnect.checkMember(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mLoginDialog.hide();
                ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SettingHelper.setUnionid(unionid);
                getAccessToken(unionid);
                getShowDomain();
                getAccessToken();
            }

        }, access_token, openid,unionid);
    }

    public void getMemberConfig(){
        mHttpConnect.memberConfig(new GsonResponseHandler<MemberConfigResult>(MemberConfigResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MemberConfigResult memberConfigResult) {
                // The list is stored only when the result's success flag is set; failures are
                // ignored.
                if(memberConfigResult.success){
                    SettingHelper.setMemberConfigList(memberConfigResult.getData());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, MemberConfigResult memberConfigResult, Throwable error) {

            }
        });
    }


}
