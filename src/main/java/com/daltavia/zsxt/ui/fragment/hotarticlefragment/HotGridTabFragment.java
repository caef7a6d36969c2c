/*
 * Builds a home menu grid with an advert carousel as its footer. The grid shows four fixed entries
 * followed by entries fetched from the server. Both are rebuilt whenever the fragment resumes or
 * becomes visible again. Adverts are fetched on setup and on each reshow. onClickGrid sends the
 * four fixed positions to their own screens and any later entry to a web page that carries the
 * access token. The shared lists field backs the adapter, so its order decides what each grid
 * position does.
 */
package com.daltavia.zsxt.ui.fragment.hotarticlefragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.bigkoo.alertview.AlertView;
import com.example.jiangjr.mylibrary.viewpage.ImageCycleView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.HotGridViewAdapter;
import com.daltavia.zsxt.bean.HotGridBean;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.bean.MainMenuBean;
import com.daltavia.zsxt.bean.ShowAdvertBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.net.HttpConnect;
import com.daltavia.zsxt.result.MainMenuResult;
import com.daltavia.zsxt.result.ShowAdvertResult;
import com.daltavia.zsxt.result.UserInfoResult;
import com.daltavia.zsxt.ui.activity.CardDetailActivity;
import com.daltavia.zsxt.ui.activity.InviteFriendActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewBaseActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewShareActivity;
import com.daltavia.zsxt.ui.activity.ScoreShopActivity;
import com.daltavia.zsxt.ui.activity.UpMemberImageActivity;
import com.daltavia.zsxt.ui.base.BaseAppFragment;
import com.daltavia.zsxt.utils.StringUtil;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class HotGridTabFragment extends BaseAppFragment {

    private static final String TAG = "HotGridTabFragment";

    private ArrayList<String> mImageUrl;
    private InfoBean infoBean;
    @InjectView(R.id.gv_home)
    GridViewWithHeaderAndFooter gvHome;

    /**
     * Not injected. It is found inside the footer view inflated in initViewsAndEvents, so it can
     * only be used after that method has run, which onResume and addCycle assume.
     */
    ImageCycleView mViewPage;

    private List<ShowAdvertBean> showDatas;
    /**
     * Passed to each HotGridViewAdapter. Positions 0 to 3 hold the loadMenu entries and later
     * positions hold server entries, matching the cases in onClickGrid.
     */
    List<HotGridBean> lists = new ArrayList<>();
    HotGridViewAdapter adapter = null;
    private MyListener myListener;


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_hot_grid;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        View view = (LayoutInflater.from(mContext).inflate(R.layout.item_gridview, null));
        mViewPage = (ImageCycleView) view.findViewById(R.id.vp_scroll_image);
        gvHome.addFooterView(view);
        // Cached user info, used when building the invite link. The upgrade case reads it again
        // before deciding.
        infoBean = SettingHelper.getUserInfo();
        adapter = new HotGridViewAdapter(mContext, lists);
        gvHome.setAdapter(adapter);
        getBottomAdvertConnect();
    }

    /**
     * Appends the four fixed entries with local icons. Because it appends rather than replaces,
     * callers clear lists first to avoid duplicates.
     */
    public void loadMenu() {
        lists.add(new HotGridBean("card", R.mipmap.menu_card, "卡包", "", "", 0));
        lists.add(new HotGridBean("score_shop", R.mipmap.menu_shop, "积分商城", "", "", 0));
        lists.add(new HotGridBean("invite", R.mipmap.menu_invite, "邀请好友", "", "", 0));
        lists.add(new HotGridBean("level_up", R.mipmap.menu_upgrade, "升级长期", "", "", 0));
    }

    private void loadMoreMenu() {
        mHttpConnect.getMainMenu(new GsonResponseHandler<MainMenuResult>(MainMenuResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MainMenuResult mainMenuResult) {
                List<MainMenuBean> menuBeans = mainMenuResult.getData();
                // Cleared again because onResume or onHiddenChanged already added the fixed
                // entries before this response arrived. Rebuilding from scratch keeps exactly four
                // fixed entries ahead of the server ones; for example, three server items give
                // seven grid entries.
                lists.clear();
                loadMenu();
                for (MainMenuBean mainMenuBean : menuBeans) {
                    HotGridBean hotGridBean = new HotGridBean(mainMenuBean.getId(), 0, mainMenuBean.getTitle(), mainMenuBean.getImg(),
                            mainMenuBean.getHref(), mainMenuBean.getShareStatus());
                    lists.add(hotGridBean);
                }
                adapter = new HotGridViewAdapter(mContext, lists);
                gvHome.setAdapter(adapter);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, MainMenuResult mainMenuResult, Throwable error) {

            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @OnItemClick(R.id.gv_home)
    void onClickGrid(AdapterView<?> parent, View view, int position, long id) {
        // 卡包
        switch (position) {
            case 0:
                readyGo(CardDetailActivity.class, null);
                break;
            // 积分商城
            case 1:
                readyGo(ScoreShopActivity.class, null);
                break;
            // 邀请好友
            case 2:
                Bundle friend = new Bundle();
                String urlFridend = Connects.FRIEND_URL + "?memberId=" + infoBean.getId();
                Log.d("friendUrl", urlFridend);
                friend.putString("web_url", urlFridend);
                readyGo(InviteFriendActivity.class, friend);
                break;
            // 升级长期
            case 3:
                infoBean = SettingHelper.getUserInfo();
                // Level "4" counts as already long-term, so only a dialog is shown. Any other
                // level opens the upgrade screen with the username, or an empty string when none
                // is set.
                if (infoBean.getLevel().equals("4")) {
                    AlertView mAlertView = new AlertView("提示", "你已经是长期会员了，不需要升级了",
                            null, new String[]{"确定"}, null, mContext, AlertView.Style.Alert, null);
                    mAlertView.show();
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("username", StringUtil.isNull(infoBean.getUsername()) ? "" : infoBean.getUsername());
                    readyGo(UpMemberImageActivity.class, bundle1);
                }
                break;
            default:
                // Entries from position 4 on come from the server. An entry without an href does
                // nothing when clicked.
                HotGridBean hotGridBean = lists.get(position);
                if (StringUtil.isNotEmpty(hotGridBean.getHref())) {
                    Bundle bundle = new Bundle();
                    String href = hotGridBean.getHref();
                    // The unmodified href is kept as share_web_url, while web_url gets the token
                    // and from=az appended. For example, a/b?x=1 becomes
                    // a/b?x=1&access_token=T&from=az, and a/b becomes a/b?access_token=T&from=az.
                    bundle.putString("share_web_url", href);
                    if (href.contains("?"))
                        href = href + "&access_token=" + SettingHelper.getAccessToken() + "&from=az";
                    else
                        href = href + "?access_token=" + SettingHelper.getAccessToken() + "&from=az";
                    bundle.putString("web_url", href);
                    readyGo(PubWebViewShareActivity.class, bundle);
                }
                break;
        }
    }

    public interface MyListener {
        public void showMessage(int page);
    }

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only logs. Becoming visible again rebuilds both menus and refetches the adverts.
        if (hidden) {
            Log.d(TAG, "This is hide");
        } else {
            lists.clear();
            loadMenu();
            loadMoreMenu();
            getBottomAdvertConnect();
            Log.d(TAG, "This is show");
        }
    }

    /**
     * Fetches user info with the given connection and token. On success it replaces both the
     * cached infoBean and the copy kept by SettingHelper; failures are ignored.
     */
    public void getUserInfo(HttpConnect mHttpConnect, String accessToken) {
        mHttpConnect.info(new GsonResponseHandler<UserInfoResult>(UserInfoResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UserInfoResult authResult) {
                infoBean = authResult.getData();
                SettingHelper.setUserInfo(infoBean);
                Log.d("getUserInfo", "true");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UserInfoResult authResult, Throwable error) {

            }
        }, accessToken);
    }

    public void getBottomAdvertConnect() {
        mHttpConnect.getShowAdvert(new GsonResponseHandler<ShowAdvertResult>(ShowAdvertResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ShowAdvertResult showAdvertResult) {
                showDatas = showAdvertResult.getData();
                addCycle(showDatas);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, ShowAdvertResult showAdvertResult, Throwable error) {

            }
        });
    }


    private void addCycle(List<ShowAdvertBean> objs) {
        mImageUrl = new ArrayList<>();
        // Image addresses keep the order of showDatas, so a carousel click position indexes
        // straight back into showDatas.
        for (ShowAdvertBean adverBean : objs) {
            String imageUrl = adverBean.getImg();
            mImageUrl.add(imageUrl);
        }
        mViewPage.setImageResources(mImageUrl, mImagecycleViewListener);
    }

    public ImageCycleView.ImageCycleViewListener mImagecycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            // Reads the showDatas from the last successful advert fetch. An advert without a url
            // does nothing when clicked.
            ShowAdvertBean advertBean = showDatas.get(position);
            if (StringUtil.isNotEmpty(advertBean.getUrl())) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("web_url", advertBean.getUrl());
                readyGo(PubWebViewBaseActivity.class, bundle1);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Loads through Picasso with a default placeholder. When StringUtil.isNotNull rejects
            // the address, nothing is loaded into the view.
            if (StringUtil.isNotNull(imageURL))
                Picasso.with(getActivity()).load(imageURL).placeholder(R.drawable.defaultimg).into(imageView);
        }
    };

    @Override
    public void onResume() {
        Log.d("resume", "-------");
        super.onResume();
        // Rebuilds the menu on every resume. The fixed entries are added at once, the server
        // entries follow when loadMoreMenu returns, and the carousel is restarted.
        lists.clear();
        loadMenu();
        loadMoreMenu();
        mViewPage.startImageCycle();
    }
}
