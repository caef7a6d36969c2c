/*
 * Lets the member withdraw from the balance handed over by the previous screen. initViewsAndEvents
 * reads an InfoBean from the cashBean extra and shows its cms value as both the withdrawable
 * amount and the balance, along with the nickname. The all button copies that amount into the
 * input. The confirm button runs getCash, which checks and parses the input, sends the request,
 * and on success opens GetCashResultActivity with the amount and the bean's username.
 */
package com.daltavia.zsxt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.GetCashResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

public class ExtractMoneyActivity extends BaseAppActivity {
    @InjectView(R.id.tv_num)
    TextView tvNum; //可提现多少

    @InjectView(R.id.tv_userName)
    TextView tvUserName;

    @InjectView(R.id.et_inputtx)
    EditText etInputtx;

    @InjectView(R.id.tv_balance)
    TextView tvBalance;

    private InfoBean infoBean = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_extract_money;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        // Needs the intent extras and a cashBean entry; the bean is kept for the request id and
        // the result screen.
        infoBean = getIntent().getExtras().getParcelable("cashBean");
        // Adding an empty string turns the value into text, so setText shows the number itself.
        tvNum.setText(infoBean.getCms() + "");
        tvUserName.setText(infoBean.getNickname());
        tvBalance.setText("零钱金额￥" + infoBean.getCms() + "");
    }

    @OnClick({R.id.tv_alltx, R.id.bt_wdl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alltx: //全部提现
                // Copies the shown text as it is, so the input holds exactly the displayed amount.
                etInputtx.setText(tvNum.getText().toString());
                break;

            case R.id.bt_wdl: //确认提现
                getCash();
                break;
        }
    }

    public void getCash() {
        String token = SettingHelper.getAccessToken();
        String money = etInputtx.getText().toString();
        // Empty input gets a toast; otherwise the text must parse as a double, so 12.5 is sent as
        // 12.5 while abc shows a toast and sends nothing.
        if(StringUtil.isNotNull(money)) {
            final double mMoney;
            try {
                mMoney = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                ToastUtils.showShortMessage(mContext, "请输入正确的提现金额");
                return;
            }
            // mMoney is final so the success callback can put the same amount in the result
            // bundle; the request carries the bean's id, the stored token and the amount.
            mHttpConnect.getCash(new GsonResponseHandler<GetCashResult>(GetCashResult.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, GetCashResult getCashResult) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble(GetCashResultActivity.MONEY, mMoney);
                    bundle.putString(GetCashResultActivity.WEHAO,infoBean.getUsername());
                    readyGoThenKill(GetCashResultActivity.class, bundle);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, GetCashResult getCashResult, Throwable throwable) {
                    // When the failure carries a parsed result, its msg from the server is shown.
                    ToastUtils.showShortMessage(mContext, getCashResult.msg);
                }

            }, infoBean.getId(), token, mMoney);
        }else{
            ToastUtils.showShortMessage(mContext, "当前的提现输入不能为空");
        }
    }

}
