/*
 * Screen for checking an F code, with phone, SMS code, password and F code inputs.
 * initViewsAndEvents reads the stored user info and access token and builds the countdown for the
 * send button. When the intent's boolean extra is true, it also hides the phone, check code and
 * password rows. The send button asks the server to text a code to the phone and starts the
 * countdown. The confirm button posts the F code with the user's id and token. A phone text
 * watcher keeps the send button enabled only while the text passes StringUtil.isMobile.
 */
package com.daltavia.zsxt.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jiangjr.mylibrary.utils.MyCountUtil;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.FRegisterResult;
import com.daltavia.zsxt.result.YzPhoneCodeResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

/**
 * des:f码注册界面
 */
public class FRegisterActivity extends BaseAppActivity {

    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.bt_send_yzm)
    Button btSendYzm;
    @InjectView(R.id.et_yzm)
    EditText etYzm;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.et_jhm)
    EditText etJhm;
    @InjectView(R.id.bt_sure)
    Button btSure;
    @InjectView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @InjectView(R.id.layout_checkcode)
    LinearLayout layoutCheckcode;
    @InjectView(R.id.layout_pwd)
    LinearLayout layoutPwd;
    private ProgressDialog mProgressDialog;
    private MyCountUtil myCountUtil;
    //验证码
    private String mYanzm = "";
    /**
     * Intent extra key under which the caller passes the hide-rows flag.
     */
    public static final String IFUSER = "boolean";
    private boolean flag = false;
    //info
    private InfoBean infoBean = null;
    //获取TOKEN
    private String accessToken = null;

    @Override
    protected void initViewsAndEvents() {
        mProgressDialog = new ProgressDialog(mContext, "请稍候...");
        infoBean = SettingHelper.getUserInfo();
        accessToken = SettingHelper.getAccessToken();
        // Built with 60000 and 1000 and the send button; started on each send click and cancelled
        // in onDestroy.
        myCountUtil = new MyCountUtil<>(60000L, 1000L, btSendYzm);
        // The intent must carry extras, or getExtras() returns null and this throws; a missing key
        // reads as false.
        flag = getIntent().getExtras().getBoolean(IFUSER);
        if (flag) {
            layoutCheckcode.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);
            layoutPwd.setVisibility(View.GONE);
        }
        editVSTest();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.bt_send_yzm, R.id.bt_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_yzm:
                // The countdown starts right after the request is queued, whether or not the
                // request later succeeds.
                yanZmConnect();
                myCountUtil.start();
                break;
            case R.id.bt_sure:
                connectUp();
                break;
        }
    }

    //验证F码
    public void connectUp() {
        String FCode = etJhm.getText().toString();
        //F码不为空
        if (StringUtil.isNotNull(FCode)) {
            mProgressDialog.show();
            // The handler runs when the response arrives, and the progress dialog is hidden on
            // both success and parsed failure. infoBean.getId() needs stored user info, or the
            // call throws before the request is sent.
            mHttpConnect.checkFCode(new GsonResponseHandler<FRegisterResult>(FRegisterResult.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, FRegisterResult fRegisterResult) {
                    ToastUtils.showShortMessage(mContext, "F码验证成功！");
                    // Clears the F code field after a success so the same code is not sent twice
                    // by accident.
                    etJhm.setText("");
                    mProgressDialog.hide();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, FRegisterResult fRegisterResult, Throwable error) {
                    // Shows the msg field from the parsed failure body.
                    ToastUtils.showShortMessage(mContext, fRegisterResult.msg);
                    mProgressDialog.hide();
                }
            }, infoBean.getId(), accessToken, FCode);
        } else {
            // Reached when StringUtil.isNotNull rejects the entered F code; no request is sent.
            ToastUtils.showShortMessage(mContext, "请输入正确的F码");
        }
    }


    // 发送注册
    public void sendRegisterConnect() {
        String yzm = etYzm.getText().toString();
        String userName = etPhone.getText().toString();
        String passWd = etPassword.getText().toString();
        String jhm = etJhm.getText().toString();
        //信息不为空
        if (StringUtil.isNotNull(userName) && StringUtil.isNotNull(passWd) && StringUtil.isNotNull(jhm)) {

        }
    }

    //获取验证码
    public void yanZmConnect() {
        String userName = etPhone.getText().toString();
        mHttpConnect.sendMobileCode(new GsonResponseHandler<YzPhoneCodeResult>(YzPhoneCodeResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, YzPhoneCodeResult yzPhoneCodeResult) {
                // Keeps the code from the response's data in mYanzm.
                mYanzm = yzPhoneCodeResult.getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, YzPhoneCodeResult yzPhoneCodeResult, Throwable error) {
                ToastUtils.showShortMessage(mContext, yzPhoneCodeResult.msg);
            }
        }, userName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown that was started from the send button once the screen is torn
        // down.
        myCountUtil.cancel();
    }

    //判断输入是否符合要求
    private void editVSTest() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, so the button follows the phone text as it changes.
                if (!StringUtil.isMobile(s.toString())) {
                    btSendYzm.setEnabled(false);
                } else {
                    btSendYzm.setEnabled(true);
                }
            }
        });
    }
}
