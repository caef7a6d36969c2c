/*
 * Shows the signed-in member's profile (avatar, nickname, balance, score, level, message and
 * contact counts) and opens member pages from taps. When the network is up, getUserInfo fetches
 * the profile, saves it through SettingHelper and draws it with setInfoView; offline, the saved
 * copy is drawn instead. This runs at setup and again whenever the fragment is shown. The infoBean
 * field is shared between the fetch and onClick, where several actions do nothing until it is set.
 * Most actions put a page address with the access token filled in under the "web_url" key and
 * start a web-view activity.
 */
package com.daltavia.zsxt.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jiangjr.mylibrary.netstatus.NetUtils;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.example.jiangjr.mylibrary.view.RoundImageView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.dialog.SeriveDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.UserInfoResult;
import com.daltavia.zsxt.ui.activity.AboutActivity;
import com.daltavia.zsxt.ui.activity.FRegisterActivity;
import com.daltavia.zsxt.ui.activity.PeopleDetailActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewBaseActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewShareActivity;
import com.daltavia.zsxt.ui.activity.UpMemberActivity;
import com.daltavia.zsxt.ui.base.BaseAppFragment;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

public class PersonalSettingFragment extends BaseAppFragment {
    private static final String TAG = "PersonalSettingFragment";

    /**
     * Filled by PersonalSettingFragment$$ViewInjector.inject and nulled by its reset, so these
     * fields stay package-private for it to assign.
     */
    @InjectView(R.id.riv_head)
    RoundImageView rivHead;
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.iv_version)
    ImageView ivVersion;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_memberid)
    TextView tvIdAndEndTime;
    @InjectView(R.id.tv_text2)
    TextView tvText2;//我的积分
    @InjectView(R.id.tv_grade)
    TextView tvGrade;
    @InjectView(R.id.sc_text)
    TextView sc_text;
    @InjectView(R.id.woderm_num)
    TextView woderm_num;
    @InjectView(R.id.liuy_num)
    TextView liuy_num;//留言数量
    @InjectView(R.id.woderm)
    LinearLayout woderm;

    /**
     * Null until a fetch succeeds or the saved copy is read; the detail, level-up and activation
     * taps check it first.
     */
    private InfoBean infoBean = null;
    /**
     * Captured once in initViewsAndEvents and used only by the cash-history and score cases; the
     * other cases read SettingHelper.getAccessToken() again on every tap.
     */
    private String accessToken = null;

    @Override
    protected int getFragmentLayout() {
        // This layout must contain every id the injector requires, or binding throws.
        return R.layout.fragment_personal_setting;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The token is read before the branch so the field is set whichever path runs.
        accessToken = SettingHelper.getAccessToken();
        if (NetUtils.isNetworkConnected(mContext)) {
            // Asynchronous: the views are filled later, in the response callback, not before this
            // method returns.
            getUserInfo();
        } else {
            // Offline path: the last profile saved by getUserInfo is drawn right away.
            infoBean = SettingHelper.getUserInfo();
            setInfoView(infoBean);
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @OnClick({R.id.tv_kefu, R.id.layout_wechatgrade, R.id.layout_grade, R.id.setting, R.id.tv_tixan, R.id.sc_text, R.id.tupianku, R.id.myscore, R.id.tongji, R.id.layout_wechat, R.id.woderm, R.id.layout_title, R.id.form_msg, R.id.myscore2, R.id.cash_history,R.id.tv_jihuo})
    public void onClick(View view) {
        // Page cases fill the "ACCESS_TOKEN" placeholder of a template, store the result under
        // "web_url" and start a web-view activity; the other cases open native screens or a
        // dialog.
        switch (view.getId()) {
            case R.id.cash_history:

                Bundle tiqu=new Bundle();
                // Uses the token captured at setup, so a token changed later is not reflected
                // here.
                String urlMoney= Connects.YITIQU_URL.replaceAll("ACCESS_TOKEN",accessToken);
                tiqu.putString("web_url",urlMoney);
                readyGo(PubWebViewBaseActivity.class,tiqu);
                break;
            case R.id.tv_tixan:
                Bundle cashBeanBundle = new Bundle();
                // The cash-out address comes from a literal template rather than Connects, with
                // the current token substituted.
                String getCash="https://app.members.example/api/member/toGetCash.php?access_token=ACCESS_TOKEN&from=az".replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                cashBeanBundle.putString("web_url",getCash);
                readyGo(PubWebViewBaseActivity.class, cashBeanBundle);
                break;
            case R.id.myscore:
                Bundle scoreBundle=new Bundle();
                String scoreUrl=Connects.MY_SCORE.replaceAll("ACCESS_TOKEN",accessToken);
                scoreBundle.putString("web_url",scoreUrl);
                readyGo(PubWebViewBaseActivity.class,scoreBundle);
                break;
            // Opens the same score page as myscore, giving a second tap target for it.
            case R.id.myscore2:
                Bundle score2Bundle=new Bundle();
                String socre2Url=Connects.MY_SCORE.replaceAll("ACCESS_TOKEN",accessToken);
                score2Bundle.putString("web_url",socre2Url);
                readyGo(PubWebViewBaseActivity.class,score2Bundle);
                break;
            case R.id.sc_text:
                Bundle scBundle = new Bundle();
                String scUrl = Connects.SCORE_SHOP.replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                scBundle.putString("web_url", scUrl);
                // Only the score shop opens in PubWebViewShareActivity; the other pages use
                // PubWebViewBaseActivity.
                readyGo(PubWebViewShareActivity.class, scBundle);
                break;
            case R.id.tupianku:
                Bundle kuBundle = new Bundle();
                String kuUrl = Connects.TUPIANKU.replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                kuBundle.putString("web_url", kuUrl);
                readyGo(PubWebViewBaseActivity.class, kuBundle);
                break;
            case R.id.tongji:
                Bundle tjBundle = new Bundle();
                String tjUrl = Connects.TONGJI.replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                tjBundle.putString("web_url", tjUrl);
                readyGo(PubWebViewBaseActivity.class, tjBundle);
                break;
            // layout_wechat, layout_grade and layout_wechatgrade all open the same level-up page,
            // and only once infoBean is set.
            case R.id.layout_wechat:
                if (infoBean != null) {
                    String url = "https://app.members.example/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az".replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    readyGo(PubWebViewBaseActivity.class, bundle);
                }
                break;
            case R.id.layout_title:
                if (infoBean != null) {
                    Bundle infoBeanBundle = new Bundle();
                    // Hands the loaded profile to PeopleDetailActivity as a Parcelable under the
                    // key "infoBean".
                    infoBeanBundle.putParcelable("infoBean", infoBean);
                    readyGo(PeopleDetailActivity.class, infoBeanBundle);
                }
                break;
            case R.id.tv_kefu:
                showDialog();
                break;
            case R.id.setting:
                readyGo(AboutActivity.class);
                break;
            case R.id.form_msg:
                Bundle formBundle = new Bundle();
                String formUrl = Connects.FORM_MSG.replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                formBundle.putString("web_url", formUrl);
                readyGo(PubWebViewBaseActivity.class, formBundle);
                break;
            case R.id.woderm:
                Bundle rmBundle = new Bundle();
                // This template has two placeholders: the token first, then every "ID" replaced by
                // the stored member id.
                String rmUrl = Connects.REN_MAI.replace("ACCESS_TOKEN", SettingHelper.getAccessToken()).replace("ID", String.valueOf(SettingHelper.getMemberId()));
                rmBundle.putString("web_url", rmUrl);
                readyGo(PubWebViewBaseActivity.class, rmBundle);
                break;

            case R.id.layout_grade:
                if (infoBean != null) {
                    String url ="https://app.members.example/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az".replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    readyGo(PubWebViewBaseActivity.class, bundle);
                }
                break;
            case R.id.tv_jihuo:
                // Without a loaded profile the tap is ignored.
                if (infoBean == null) {
                    break;
                }
                // A username StringUtil.isNotNull accepts leads to FRegisterActivity with
                // "boolean" set to true; otherwise UpMemberActivity opens with "zhuce" set to 1.
                if (StringUtil.isNotNull(infoBean.getUsername())) {

                    Bundle fjihuo=new Bundle();
                    fjihuo.putBoolean("boolean",true);
                    readyGo(FRegisterActivity.class,fjihuo);
                } else {
                    Bundle fma=new Bundle();
                    fma.putInt("zhuce",1);
                    readyGo(UpMemberActivity.class,fma);}

                break;
            case R.id.layout_wechatgrade:
                if (infoBean != null) {
                    String url = "https://app.members.example/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az".replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    readyGo(PubWebViewBaseActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    //获取当前用户信息
    public void getUserInfo() {
        // Reads the token fresh rather than the field, so each fetch uses the current stored
        // value.
        String accessToken = SettingHelper.getAccessToken();
        mHttpConnect.info(new GsonResponseHandler<UserInfoResult>(UserInfoResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UserInfoResult authResult) {
                // The response data replaces the shared infoBean, enabling the click cases that
                // depend on it.
                infoBean = authResult.getData();
                // Saving the profile here is what the offline paths in initViewsAndEvents and
                // onHiddenChanged read back later.
                SettingHelper.setUserInfo(infoBean);
                setInfoView(infoBean);
                Log.i(TAG, infoBean.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UserInfoResult authResult, Throwable error) {
                // A failed request only shows the server message; infoBean and the views keep
                // whatever they showed before.
                ToastUtils.showShortMessage(mContext, authResult.msg);
            }
        }, accessToken);
    }

    public void setInfoView(InfoBean info) {
        // info must be non-null; the avatar loads asynchronously, is resized to 170 by 170 and
        // center-cropped, and shows defaultimg until loaded.
        Picasso.with(mContext).load(info.getHeadimg())
                .resize(170, 170).centerCrop()
                .placeholder(R.drawable.defaultimg)
                .into(rivHead);
        tvUsername.setText(info.getNickname());
        // Balance is shown with a full-width yen sign prefixed.
        tvMoney.setText("￥" + info.getCms());
        tvText2.setText(info.getScore());
        // Counts go through String.valueOf before display.
        liuy_num.setText(String.valueOf(info.getFormMsgCount()));
        woderm_num.setText(String.valueOf(info.getChildCount()));
        info.getLevel();
        //获取网络图片
        Picasso.with(mContext).load(info.getLevelImg()).into(ivVersion);
        // The trimmed level name is shown in two places; getLevelName() must be non-null or trim
        // throws.
        tvVersion.setText(info.getLevelName().trim());
        tvGrade.setText(info.getLevelName().trim());
        // Level "0" adds an upgrade prompt after the member number. For other levels, an overDay
        // of -1 marks a long-term account, and any other value is shown as days left, e.g. overDay
        // 30 ends the label with "30" followed by the day unit.
        if (info.getLevel().equals("0")) {
            tvIdAndEndTime.setText("会员编号:" + info.getId() + " " + "升级立享更多权限");
        } else {
            if (info.getOverDay() == -1) {
                tvIdAndEndTime.setText("会员编号:" + info.getId() + " " + "账户长期可用");
            } else {
                tvIdAndEndTime.setText("会员编号:" + info.getId() + "  " + "账户到期剩余" + info.getOverDay() + "天");
            }
        }
    }

    /**
     * Left-side icon setter; setBounds to the drawable's minimum size is needed because
     * setCompoundDrawables draws with the bounds as given.
     */
    private void tvVersionDrawable(TextView tvVersion, Integer resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvVersion.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The customer-service dialog is given a fixed image address to display.
     */
    public void showDialog() {
        SeriveDialog dialog = new SeriveDialog(mContext, "https://app.members.example/images/com_kf.jpg");
        dialog.show();
    }

    /**
     * Only logs; the refresh on return to the screen happens in onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "Get user info");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fired when the fragment is hidden or shown in place, where onResume does not run; hiding
        // only logs.
        if (hidden) {
            Log.d(TAG, "This is hide");
        } else {
            Log.d(TAG, "This is show");
            // Showing repeats the setup branch: fetch when online, otherwise draw the saved copy.
            if (NetUtils.isNetworkConnected(mContext)) {
                getUserInfo();
            } else {
                infoBean = SettingHelper.getUserInfo();
                setInfoView(infoBean);
            }
        }
    }
}
