/*
 * Runs the phone registration form that is used both for joining and for upgrading membership. The
 * send-code button is enabled only while the phone field passes StringUtil.isMobile. Pressing it
 * requests an SMS code and starts a 60-second countdown. Confirm checks that all four fields are
 * filled and that both passwords match, then calls register. After a successful register, the
 * zhuce extra picks the next screen, and the user info is then refreshed into SettingHelper.
 */
package com.daltavia.zsxt.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jiangjr.mylibrary.utils.MyCountUtil;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.net.HttpConnect;
import com.daltavia.zsxt.result.RegisterUpMemberResult;
import com.daltavia.zsxt.result.UserInfoResult;
import com.daltavia.zsxt.result.YzPhoneCodeResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

/**
 * 会员升级 或者 会员注册
 */
public class UpMemberActivity extends BaseAppActivity {

    @InjectView(R.id.et_phone)
    EditText etPhone;       //手机号码
    @InjectView(R.id.bt_send_yzm)
    Button btSendYzm;//发送验证码
    @InjectView(R.id.et_yzm)
    EditText etYzm;         //验证码
    @InjectView(R.id.et_password)
    EditText etPassword;    //请输入密码
    @InjectView(R.id.et_sure_password)
    EditText etSurePassword;//确认密码
    @InjectView(R.id.bt_sure)
    Button btSure;          //确定
    private ProgressDialog mProgressDialog;
    private MyCountUtil myCountUtil;
    /**
     * 1 leads to FRegisterActivity, 2 to the level-up web page and 3 just finishes. Any other
     * value, including the 0 from a missing key, changes no screen.
     */
    public int num;//判断升级还是注册的标识
    public static final String ZHUCE = "zhuce";//注册
    /**
     * Taken from SettingHelper and sent as the last register argument.
     */
    private Integer memberId = null;
    /**
     * Receives the data field of the sendMobileCode response.
     */
    private String mYanzm = "";
    /**
     * Holds the phone text as it was before each edit.
     */
    private CharSequence temp = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_up_member;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mProgressDialog = new ProgressDialog(mContext, "请稍候...");
        // The intent must carry extras, or getExtras() returns null here.
        num = getIntent().getExtras().getInt(ZHUCE);
        // Built with a 60 000 ms span and a 1 000 ms step, bound to the send-code button.
        myCountUtil = new MyCountUtil(60 * 1000, 1000, btSendYzm);
        memberId = SettingHelper.getMemberId();
        editVSTest();
    }

    @OnClick({R.id.bt_send_yzm, R.id.bt_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_yzm:
                //获取验证码的接口
                yanZmConnect();
                // The countdown starts right after the request is sent and does not wait for the
                // reply.
                myCountUtil.start();
                break;
            case R.id.bt_sure:
                sendRegisterConnect();//注册的接口
                break;
        }
    }

    public void sendRegisterConnect() {
        String checkCode = etYzm.getText().toString();
        String userName = etPhone.getText().toString();
        String passWd = etPassword.getText().toString();
        String surePassWd = etSurePassword.getText().toString();
        //判断信息是否为空
        if (StringUtil.isNotNull(userName) && StringUtil.isNotNull(passWd) && StringUtil.isNotNull(checkCode) && StringUtil.isNotNull(surePassWd)) {
            // Exact, case-sensitive comparison; for example "abc1" against "abc1 " is rejected.
            if (passWd.equals(surePassWd)) {
                mProgressDialog.show();
                mHttpConnect.register(new GsonResponseHandler<RegisterUpMemberResult>(RegisterUpMemberResult.class) {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, RegisterUpMemberResult registerUpMemberResult) {

                                if (num == 1) {
                                    Bundle fjihuo = new Bundle();
                                    fjihuo.putBoolean("boolean", true);
                                    readyGoThenKill(FRegisterActivity.class, fjihuo);
                                } else if (num == 2) {
                                    // The ACCESS_TOKEN placeholder in the query is replaced with
                                    // the token currently stored in SettingHelper.
                                    String levelUp = "https://app.sample-host.example/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az".replace("ACCESS_TOKEN",SettingHelper.getAccessToken());
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("web_url",levelUp);
                                    readyGoThenKill(PubWebViewBaseActivity.class, bundle1);
                                } else if (num == 3) {
                                    finish();
                                }
                                // Runs after the branch for every num value, so stored user info
                                // is refreshed whichever screen comes next.
                                getUserInfo(mHttpConnect, SettingHelper.getAccessToken());
                                mProgressDialog.hide();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, RegisterUpMemberResult registerUpMemberResult, Throwable throwable) {
                                mProgressDialog.hide();
                                ToastUtils.showError(mContext, registerUpMemberResult.msg);
                            }

                            // This overload covers responses that could not be parsed into a
                            // result, so it shows the generic error_msg instead of a server
                            // message.
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                mProgressDialog.hide();
                                ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
                            }

                        }, userName, passWd, checkCode, memberId
                );
            } else {
                ToastUtils.showLongMessage(mContext, "请确认俩次输入的密码是否一致！");
            }
        } else {
            ToastUtils.showLongMessage(mContext, "注册信息不能为空！");
        }
    }

    /**
     * On success the returned InfoBean is saved through SettingHelper.setUserInfo. On failure only
     * the server's msg is shown.
     */
    public void getUserInfo(HttpConnect mHttpConnect, String accessToken) {
        mHttpConnect.info(new GsonResponseHandler<UserInfoResult>(UserInfoResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UserInfoResult authResult) {
                InfoBean infoBean = authResult.getData();
                SettingHelper.setUserInfo(infoBean);
                Log.d("getUserInfo","true");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UserInfoResult authResult, Throwable error) {
                ToastUtils.showShortMessage(mContext, authResult.msg);
            }
        }, accessToken);
    }

    //验证码
    public void yanZmConnect() {
        // The phone number is read at click time, and the watcher has already checked its format.
        String userName = etPhone.getText().toString();
        mHttpConnect.sendMobileCode(new GsonResponseHandler<YzPhoneCodeResult>(YzPhoneCodeResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, YzPhoneCodeResult yzPhoneCodeResult) {
                mYanzm = yzPhoneCodeResult.getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, YzPhoneCodeResult yzPhoneCodeResult, Throwable throwable) {
                ToastUtils.showShortMessage(mContext, yzPhoneCodeResult.msg);
            }

        }, userName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown together with the screen.
        myCountUtil.cancel();
    }

    private void editVSTest() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;//temp 为改变前的字符
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again after every edit, so clearing or shortening the number disables
                // the send-code button at once.
                if (!StringUtil.isMobile(s.toString())) {
                    btSendYzm.setEnabled(false);
                } else {
                    btSendYzm.setEnabled(true);
                }
            }
        });
    }
}
