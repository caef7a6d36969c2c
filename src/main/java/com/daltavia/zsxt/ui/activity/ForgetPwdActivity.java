/*
 * Password reset screen. The send-code button asks the forgot-password endpoint to text a code to
 * the entered phone and starts a countdown on that button. The confirm button checks that all four
 * inputs pass StringUtil.isNotNull and that both new passwords match. It then posts the phone,
 * code and new password, and on success moves to LoginActivity through the base class's
 * readyGoThenKill. A phone text watcher enables the send button only while the text passes
 * StringUtil.isMobile.
 */
package com.daltavia.zsxt.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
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
import com.daltavia.zsxt.result.ForgetPwdResult;
import com.daltavia.zsxt.result.YzPhoneCodeResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

/**
 * des:忘记密码
 */
public class ForgetPwdActivity extends BaseAppActivity {

    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.bt_send_yzm)
    Button btSendYzm;
    @InjectView(R.id.et_yzm)
    EditText etYzm;
    @InjectView(R.id.et_new_password)
    EditText etNewPassword;
    @InjectView(R.id.et_sure_password)
    EditText etSurePassword;
    @InjectView(R.id.bt_sure)
    Button btSure;
    private ProgressDialog mProgressDialog;
    //info
    private InfoBean infoBean = null;
    private String mYanzm = "";
    public int num;
    private CharSequence temp = "";
    private MyCountUtil myCountUtil;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_foget_pwd;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mProgressDialog = new ProgressDialog(mContext, "请稍候...");
        //获取info
        infoBean = SettingHelper.getUserInfo();
        // Built with 60000 and 1000 and the send button, and started on each send click.
        myCountUtil = new MyCountUtil<>(60000L, 1000L, btSendYzm);
        editVSTest();
    }

    @OnClick({R.id.bt_send_yzm, R.id.bt_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_yzm:
                // The countdown starts right after the request is queued, whatever the server
                // later answers.
                yanZmConnect();
                myCountUtil.start();
                break;
            case R.id.bt_sure:
                changePwdConnect();
                break;
        }
    }

    //获取验证码
    public void yanZmConnect() {
        String userName = etPhone.getText().toString();
        // Uses the forgot-password variant of the code request, not the registration one, and
        // stores the returned data in mYanzm.
        mHttpConnect.sendForgetMobileCode(new GsonResponseHandler<YzPhoneCodeResult>(YzPhoneCodeResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, YzPhoneCodeResult yzPhoneCodeResult) {
                mYanzm = yzPhoneCodeResult.getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, YzPhoneCodeResult yzPhoneCodeResult, Throwable error) {
                // Shows the msg from the parsed failure body.
                ToastUtils.showShortMessage(mContext, yzPhoneCodeResult.msg);
            }
        }, userName);
    }

    //判断输入是否符合要求
    private void editVSTest() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the phone field, so the send button follows the current
                // text.
                if (!StringUtil.isMobile(s.toString())) {
                    btSendYzm.setEnabled(false);
                } else {
                    btSendYzm.setEnabled(true);
                }
            }


        });
    }

    //修改密码
    private void changePwdConnect() {
        final String userName = etPhone.getText().toString();
        String code = etYzm.getText().toString();
        final String newPwd = etNewPassword.getText().toString();
        String surePwd = etSurePassword.getText().toString();
        // If any field fails the check, nothing is sent and the "not allowed empty" toast is
        // shown.
        if (StringUtil.isNotNull(userName) && StringUtil.isNotNull(code) && StringUtil.isNotNull(newPwd) && StringUtil.isNotNull(surePwd)) {
            // Exact, case-sensitive comparison; for example "abc1" and "ABC1" count as different
            // and the request is not sent.
            if (newPwd.equals(surePwd)) {
                mProgressDialog.show();
                // The progress dialog shown just before this call is hidden on every path:
                // success, a failure with a parsed body, and a failure where only the raw string
                // is available.
                mHttpConnect.saveForgetPwd(new GsonResponseHandler<ForgetPwdResult>(ForgetPwdResult.class) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, ForgetPwdResult forgetPwdResult) {
                        mProgressDialog.hide();
                        ToastUtils.showShortMessage(mContext, "密码成功找回");
                        readyGoThenKill(LoginActivity.class);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, ForgetPwdResult forgetPwdResult, Throwable error) {
                        mProgressDialog.hide();
                        // The server's own message is shown when the failure body parses into a
                        // ForgetPwdResult.
                        ToastUtils.showShortMessage(mContext, forgetPwdResult.msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        mProgressDialog.hide();
                        // When the body cannot be parsed, a generic error string from resources is
                        // shown instead.
                        ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
                    }
                }, userName, code, newPwd);
            } else {
                ToastUtils.showShortMessage(mContext, "俩次输入的密码要一致");
            }
        } else {
            ToastUtils.showShortMessage(mContext, "不允许空！");
        }

    }
}
