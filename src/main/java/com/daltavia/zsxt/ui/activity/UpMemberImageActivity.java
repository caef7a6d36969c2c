/*
 * Shows a fixed package image loaded with Picasso and picks where a tap on it leads. With an empty
 * username extra, the tap opens UpMemberActivity with zhuce set to 2, so a new member registers
 * first. Otherwise it opens the level-up web page built with the current access token.
 */
package com.daltavia.zsxt.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.daltavia.zsxt.R;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.squareup.picasso.Picasso;

/**
 * 会员升级图片显示页面
 */
public class UpMemberImageActivity extends BaseAppActivity {
    @InjectView(R.id.iv_upimage)
    ImageView ivUpimage;
    public static final String USERNAME = "username";
    /**
     * True only when the username extra is an empty string.
     */
    private boolean flag = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_up_member_image;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Extras must carry a username string; only the empty value sets flag.
        String icon = getIntent().getExtras().getString(USERNAME);
        if (icon.equals("")) {
            flag = true;
        } else {
            flag = false;
        }
        String imageUrl = "https://app.sample-host.example/images/taocan.jpg";
        Picasso.with(mContext)
                .load(imageUrl)
                .config(Bitmap.Config.RGB_565)
                .into(ivUpimage);
    }

    @OnClick(R.id.iv_upimage)
    public void onClick() {
        if (flag) {
            Bundle bundle = new Bundle();
            // The value 2 makes UpMemberActivity open the level-up page once registration
            // succeeds.
            bundle.putInt(UpMemberActivity.ZHUCE,2);
            readyGoThenKill(UpMemberActivity.class,bundle);
        } else {
            String levelUp = "https://app.sample-host.example/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az".replace("ACCESS_TOKEN",SettingHelper.getAccessToken());
            Bundle bundle = new Bundle();
            bundle.putString("web_url",levelUp);
            readyGoThenKill(PubWebViewBaseActivity.class,bundle);
        }
    }
}
