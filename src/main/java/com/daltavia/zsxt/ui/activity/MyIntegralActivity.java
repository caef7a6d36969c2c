/*
 * Shows the score passed in the starting intent and handles three clickable views. Only mymoney
 * does anything: it posts a sign-in request for the stored member id. On success the sign text
 * changes; on failure the server's message appears as a toast.
 */
package com.daltavia.zsxt.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.SorceSignResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;

import cz.msebera.android.httpclient.Header;

public class MyIntegralActivity extends BaseAppActivity {
	@InjectView(R.id.tv_num)
	TextView tvNum;
	@InjectView(R.id.text1)
	TextView tvSign;

	/**
	 * Read from settings in initViewsAndEvents before any click can send it.
	 */
	private Integer memberId = 0;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_my_integral;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		memberId = SettingHelper.getMemberId();
		setScoreNum();
	}

	private void setScoreNum() {
		// The starting intent must carry extras; a missing "score" key just sets null text.
		String score = getIntent().getExtras().getString("score");
		tvNum.setText(score);
	}

	@OnClick({R.id.tv_enter,R.id.mymoney,R.id.mycredits})
	public void onClick(View view) {
		// tv_enter and mycredits are bound but do nothing here.
		switch (view.getId()) {
			case R.id.tv_enter: {
			}
			break;
			case R.id.mymoney: {
				signConnect();
			}
			break;
			case R.id.mycredits: {
			}
			break;
		}
	}

	private void signConnect() {
		mHttpConnect.scoreSign(new GsonResponseHandler<SorceSignResult>(SorceSignResult.class) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, SorceSignResult sorceSignResult) {
				// Any success callback marks the sign text, whatever the response holds.
				tvSign.setText("已签到");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, SorceSignResult sorceSignResult, Throwable error) {
				ToastUtils.showShortMessage(mContext, sorceSignResult.msg);
			}
		}, memberId);
	}
}
