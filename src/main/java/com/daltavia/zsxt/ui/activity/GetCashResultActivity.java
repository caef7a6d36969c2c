/*
 * Shows the outcome of a withdrawal. The caller passes the amount as a double under MONEY and the
 * WeChat id as a string under WEHAO. These fill the two text views when the screen starts, and the
 * button closes the screen.
 */
package com.daltavia.zsxt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.daltavia.zsxt.R;
import com.daltavia.zsxt.ui.base.BaseAppActivity;

/**
 * des:提现结果
 */
public class GetCashResultActivity extends BaseAppActivity {


    @InjectView(R.id.tv_wechathao)
    TextView tvWechathao;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    //微信号
    public static final String WEHAO = "wehao";
    //提现钱数
    public static final String MONEY = "money";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_gwt;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        //        获取传送过来的值
        Bundle bundle = getIntent().getExtras();
        // A missing MONEY key reads as 0.0, and the intent must carry extras or bundle is null and
        // this throws.
        double money = bundle.getDouble(MONEY);
        String wehao = bundle.getString(WEHAO);
        // Prefixes the amount with the fullwidth yen sign and uses Java's double-to-string form,
        // so 12.5 shows as "￥12.5" and 10 as "￥10.0".
        tvMoney.setText("\uffe5" + money);
        tvWechathao.setText(wehao);
    }

    @OnClick(R.id.bt_save_pesonal_info)
    public void onClick() {
        // Closing is all the button does; no result is sent back to the caller.
        finish();
    }
}
