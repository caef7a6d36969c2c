/*
 * Runs the hot-article home tab, which has an advert banner, a ViewPager of four-column shortcut
 * grids that moves to the next page every four seconds, a box for pasting an article link to send
 * to the server, and a pull-to-refresh list of hot articles. initViewsAndEvents starts separate
 * requests for the menu, the adverts and the first article page, and each response callback fills
 * its own widget. The page field is shared by refresh, load-more and their failure paths: a
 * refresh resets it to 1 and replaces hotDataList, while load-more increments it and appends.
 * mImageIndex, the current grid page, is shared by the auto-advance timer, the page-change
 * listener and grid click handling.
 */
package com.daltavia.zsxt.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiangjr.mylibrary.netstatus.NetUtils;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.example.jiangjr.mylibrary.viewpage.ImageCycleView;
import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.HotArticleListAdapter;
import com.daltavia.zsxt.adapters.HotGridViewAdapter;
import com.daltavia.zsxt.adapters.MyGridViewAdapter;
import com.daltavia.zsxt.adapters.MyViewPagerAdapter;
import com.daltavia.zsxt.bean.HotGridBean;
import com.daltavia.zsxt.bean.HourHotArticleBean;
import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.bean.MainNoticeBean;
import com.daltavia.zsxt.bean.ShowAdvertBean;
import com.daltavia.zsxt.bean.SysArticleTypeBean;
import com.daltavia.zsxt.dialog.GetLinkDialog;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.net.HttpConnect;
import com.daltavia.zsxt.result.CrawUrlResult;
import com.daltavia.zsxt.result.HotGridResult;
import com.daltavia.zsxt.result.HourHotArticleResult;
import com.daltavia.zsxt.result.ShowAdvertResult;
import com.daltavia.zsxt.result.UserInfoResult;
import com.daltavia.zsxt.ui.activity.ArticleEditActivity;
import com.daltavia.zsxt.ui.activity.CardDetailActivity;
import com.daltavia.zsxt.ui.activity.HotArticleActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewBaseActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewShareActivity;
import com.daltavia.zsxt.ui.activity.SearchArticleActivity;
import com.daltavia.zsxt.ui.activity.SearchMemberArticleActivity;
import com.daltavia.zsxt.ui.activity.SysArticleDetailActivity;
import com.daltavia.zsxt.ui.activity.UpMemberActivity;
import com.daltavia.zsxt.ui.base.BaseAppFragment;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.PropertyAnimation;
import com.daltavia.zsxt.utils.StringUtil;
import com.daltavia.zsxt.view.SelectSysListPopWindow;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the XListView listener so that pull-down calls onRefresh and pull-up calls
 * onLoadMore.
 */
public class HotArticleFragment extends BaseAppFragment implements XListView.IXListViewListener {
    private static final String TAG = "HotArticleFragment";
    @InjectView(R.id.et_hotexit)
    EditText etHotexit;
    @InjectView(R.id.et_search)
    TextView mEtSearch;
    @InjectView(R.id.ic_fangye)
    ImageCycleView mIcFangye;
    @InjectView(R.id.gv_home)
    ViewPager gvHome;
    @InjectView(R.id.banner_indicator)
    ViewGroup indicator;
    @InjectView(R.id.sp_selcetType)
    TextView mTvSelect;
    @InjectView(R.id.xlv_listview)
    XListView hourHotListView;
    @InjectView(R.id.hot_view_layout)
    LinearLayout hotViewLayout;
    private SelectSysListPopWindow selectSysListPopWindow;
    private List<MainNoticeBean> beans;
    private List<ShowAdvertBean> showDatas;
    private PropertyAnimation propertyAnimation;
    private String[] strings;
    private ArrayList<String> mImageUrl;
    private float mScale;
    private ImageView mImageView = null;
    private ImageView[] mImageViews = null;
    private int mImageIndex = 0;
    private static boolean flag;
    private Integer memberId = 0;
    private String accessToken = null;
    private InfoBean infoBean = null;
    private int number = 0;
    private boolean isRunning = true;

    List<HotGridBean> lists = new ArrayList<>();
    HotGridViewAdapter adapter = null;
    private HotArticleListAdapter hotArticleListAdapter = null;
    /**
     * Starts as an empty LinkedList. connectArticle replaces it with the list from the server, and
     * reloadConnectArticle appends each further page to it.
     */
    private List<HourHotArticleBean> hotDataList = new LinkedList<>();
    private Handler mHandler = new Handler();
    TranslateAnimation mHiddenAction;
    private static FragmentManager fManager;
    private HotArticleListFragment fragment;
    private FragmentTransaction transaction;
    /**
     * One-based page number sent with every article request. onRefresh and the retry buttons set
     * it to 1, onLoadMore raises it, and a failed load-more lowers it again so the same page is
     * asked for next time.
     */
    int page = 1;
    /**
     * 每页默认显示的记录数
     **/
    private int pageSize = 10;
    /**
     * Defaults to 2, matching the id of the first entry in the type popup. The popup changes it,
     * and onClick reads it to choose which search screen to open (1 opens SearchArticleActivity,
     * anything else opens the member search).
     */
    private Integer searchType = 2;
    /**
     * Moves the grid pager on by one page and wraps to the start. With 3 pages mImageIndex goes 1,
     * 2, then 3, which equals the length, so it resets to 0. The task is posted once per
     * startImageTimerTask call; it starts again when the pager returns to the idle state.
     */
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {

            // mImageViews is only created once the menu response arrives, so a tick that fires
            // before then does nothing.
            if (mImageViews != null) {

                if (++mImageIndex == mImageViews.length) {
                    mImageIndex = 0;
                }
                gvHome.setCurrentItem(mImageIndex);
            }
        }
    };

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_hot_article;
    }

    @Override
    protected View getLoadingTargetView() {
        return hourHotListView;
    }

    /**
     * The order matters: the progress dialog and the menu request come first, the saved user data
     * is read before any request that needs memberId or accessToken, and the list adapter is
     * attached before the first page is loaded.
     */
    @Override
    protected void initViewsAndEvents() {

        mProgressDialog = new ProgressDialog(mContext, "生成中...");

        loadMenu();

        fManager = getActivity().getSupportFragmentManager();

        infoBean = SettingHelper.getUserInfo();
        memberId = SettingHelper.getMemberId();
        accessToken = SettingHelper.getAccessToken();

        getTopAdvertConnect();

        setSelectSysListPopWindow();
        hotArticleListAdapter = new HotArticleListAdapter(mContext, hotDataList);

        hourHotListView.setPullLoadEnable(true);
        hourHotListView.setPullRefreshEnable(true);
        hourHotListView.setXListViewListener(this);

        hourHotListView.setAdapter(hotArticleListAdapter);
        // When offline, the error view's retry button makes the same first-page request later
        // instead of sending one now.
        if (NetUtils.isNetworkConnected(mContext)) {
            showLoading("加载中...");
            connectArticle();
        } else {
            showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading("加载中...");
                    connectArticle();
                }
            });
        }

        // propertyAnimation only exists after the banner has been measured, because its height is
        // needed for the open and close animation.
        initListener(mIcFangye);


        // Uses getScrollY's pixel estimate with a gap between the two limits. At 1150 or more the
        // banner collapses, at 400 or less it opens again, and between those values it stays as it
        // is. The visibility checks stop an animation from running again on a banner that is
        // already in that state.
        hourHotListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (getScrollY() >= 1150) {
                    if (mIcFangye.getVisibility() == View.VISIBLE) {
                        propertyAnimation.animateClose(mIcFangye);
                    }
                } else if (getScrollY() <= 400) {
                    if (mIcFangye.getVisibility() == View.GONE) {
                        propertyAnimation.animateOpen(mIcFangye);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Waits for the first global layout pass, when the measured size is known, and then removes
     * itself so that the animation object is built only once.
     */
    private void initListener(final ImageCycleView tv) {
        ViewTreeObserver vto2 = tv.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = tv.getMeasuredHeight();
                int width = tv.getMeasuredWidth();

                propertyAnimation = new PropertyAnimation(mContext, height);
                Log.d("height", "height =" + tv.getMeasuredHeight() + ";width =" + tv.getMeasuredWidth() + ";");


            }
        });

    }

    /**
     * Estimates how far the list has scrolled by assuming every row is as tall as the first
     * visible child. For example, first visible position 3, row height 300 and child top -50 give
     * 50 + 900 = 950. An empty list returns 0.
     */
    public int getScrollY() {
        View c = hourHotListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = hourHotListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }


    @Override
    protected void onFirstUserVisible() {
    }

    /**
     * Loads the page given by page and replaces the whole list, so it serves the first load,
     * pull-down refresh and every retry button.
     */
    private void connectArticle() {
        // Turns load-more back on, because reloadConnectArticle turns it off once a short page has
        // arrived.
        hourHotListView.setPullLoadEnable(true);
        showLoading("加载中...");
        mHttpConnect.hourHotArticleList(new GsonResponseHandler<HourHotArticleResult>(HourHotArticleResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, HourHotArticleResult hourHotArticleResult) {
                hideLoading();
                hotDataList = hourHotArticleResult.getData();
                // An empty first page shows the empty view; its retry button starts again from
                // page 1.
                if (hotDataList.size() == 0) {
                    showEmpty(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading("加载中...");
                            page = 1;
                            connectArticle();
                        }
                    });
                } else {
                    setAdapter(hotDataList);
                    // pageSize * (page - 1) is the index of the first row of the page just loaded.
                    // For page 1 this is 0, the top of the list.
                    hourHotListView.setSelection(pageSize * (page - 1));
                }
                // Called on every outcome so that the refresh and load-more indicators always
                // stop.
                onLoad();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, HourHotArticleResult hourHotArticleResult, Throwable error) {
                hideLoading();
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading("加载中...");
                        page = 1;
                        connectArticle();
                    }
                });
                onLoad();
            }

            // Failure without a parsed result: the network error view appears only when the device
            // is offline, otherwise only the indicators stop.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoading();
                if (!NetUtils.isNetworkConnected(mContext)) {
                    showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading("加载中...");
                            page = 1;
                            connectArticle();
                        }
                    });
                }
                onLoad();
            }
        }, page);
    }


    /**
     * Fetches the next page and appends it to hotDataList. A page shorter than pageSize is taken
     * as the last one and turns off pull-up loading. For example, page 3 returning 7 rows disables
     * it, and the selection moves to row 20, the first row of page 3.
     */
    private void reloadConnectArticle() {
        mHttpConnect.hourHotArticleList(new GsonResponseHandler<HourHotArticleResult>(HourHotArticleResult.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, HourHotArticleResult hourHotArticleResult) {
                hideLoading();
                List<HourHotArticleBean> data = hourHotArticleResult.getData();
                if (data.size() < pageSize) {
                    hourHotListView.setPullLoadEnable(false);
                }
                hotDataList.addAll(data);
                setAdapter(hotDataList);
                hourHotListView.setSelection(pageSize * (page - 1));
                onLoad();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, HourHotArticleResult hourHotArticleResult, Throwable error) {
                // Undoes the increment from onLoadMore so that the next pull-up asks for the same
                // page again.
                page--;
                onLoad();
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading("加载中...");
                        page = 1;
                        connectArticle();
                    }
                });

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                page--;
                onLoad();
                if (!NetUtils.isNetworkConnected(mContext)) {
                    showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading("加载中...");
                            page = 1;
                            connectArticle();
                        }
                    });
                }

            }
        }, page);
    }

    /**
     * Ends both XListView animations and sets the refresh time label to now, formatted by
     * ContanceUtil.
     */
    private void onLoad() {
        hourHotListView.stopRefresh();
        hourHotListView.stopLoadMore();
        hourHotListView.setRefreshTime(ContanceUtil.getTime(new Date(System.currentTimeMillis())));
    }

    /**
     * 加载数据
     *
     * @param beanList
     */
    private void setAdapter(List<HourHotArticleBean> beanList) {
        // Builds a fresh adapter over the hotDataList field, not over beanList; beanList only
        // decides whether to rebuild. An empty list leaves the current adapter in place.
        if (beanList.size() != 0) {
            hotArticleListAdapter = new HotArticleListAdapter(getActivity(), hotDataList);
            hourHotListView.setAdapter(hotArticleListAdapter);
        }
    }

    /**
     * Opens the detail screen for the tapped article. The row's bean comes from the adapter.
     */
    @OnItemClick(R.id.xlv_listview)
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        HourHotArticleBean hotArticleBean = (HourHotArticleBean) parent.getItemAtPosition(position);
        Integer articleId = hotArticleBean.getId();
        Bundle bundle = new Bundle();
        // Fills the ID and ACCESS_TOKEN placeholders in the article path with the article id and
        // the current token, then puts the site host in front.
        String articleUrl = Connects.ARTICLEXX.replaceAll("ID", String.valueOf(articleId)).replaceAll("ACCESS_TOKEN", SettingHelper.getAccessToken());
        articleUrl = "https://app.articles.example" + articleUrl;
        bundle.putString("web_url", articleUrl);


        bundle.putInt("id", articleId);
        readyGo(SysArticleDetailActivity.class, bundle);
    }

    /**
     * Requests the menu only while lists is empty, so calling this again after a successful load
     * does nothing.
     */
    public void loadMenu() {
        if (lists.size() <= 0) {
            loadMoreMenu();
        }

    }

    /**
     * On success the server list replaces lists and builds the grid pages. A failure is ignored,
     * so the grid stays empty.
     */
    private void loadMoreMenu() {
        mHttpConnect.getMainMenu(new GsonResponseHandler<HotGridResult>(HotGridResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, HotGridResult hotGridResult) {
                lists = hotGridResult.getData();
                System.out.println("LIst=" + lists.toString());
                initGird(lists);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, HotGridResult hotGridResult, Throwable error) {

            }
        });
    }


    /**
     * Splits the menu into pages of four items. 10 items give ceil(2.5) = 3 pages, the last with 2
     * items. Each GridView gets the full list plus its page index, and grid taps go to
     * onClickGrid. The indicator dots are built before the pager adapter, because onPageSelected
     * indexes mImageViews.
     */
    public void initGird(final List<HotGridBean> mStrs) {

        setImageResources(mStrs);

        gvHome.setOnPageChangeListener(new MyOnPageChanger());

        int PageCount = (int) Math.ceil(mStrs.size() / 4.0f);
        List<GridView> mLists = new ArrayList<GridView>();
        for (int i = 0; i < PageCount; i++) {
            GridView gv = new GridView(mContext);
            gv.setAdapter(new MyGridViewAdapter(mContext, mStrs, i));
            gv.setGravity(Gravity.CENTER);
            gv.setClickable(true);
            gv.setFocusable(true);
            gv.setNumColumns(4);
            gv.setBackgroundColor(getResources().getColor(R.color.white));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    onClickGrid(parent, view, position, id);
                }
            });
            mLists.add(gv);

        }
        MyViewPagerAdapter gridAdapter = new MyViewPagerAdapter(mContext, mLists);
        gvHome.setAdapter(gridAdapter);

        // Starts the four-second auto-advance once the pages exist.
        startImageCycle();

    }

    /**
     * Turns a tap on the current page into an index in lists. On page index 1, item 3 gives 1 * 4
     * + 3 = 7. Nothing happens when the item's href is empty.
     */
    public void onClickGrid(AdapterView<?> parent, View view, int position, long id) {
        int pos = mImageIndex * 4 + position;
        HotGridBean hotGridBean = lists.get(pos);
        Log.d("gv_homeUrl:", hotGridBean.toString());
        if (StringUtil.isNotEmpty(hotGridBean.getHref())) {
            Bundle bundle = new Bundle();
            String href = hotGridBean.getHref();
            // share_web_url keeps the plain href, while web_url gets the version with the access
            // token added, so the share screen receives both.
            bundle.putString("share_web_url", href);
            href = StringUtil.linkUrlAddAccessToken(href);

            // The ids sys_article and card open fixed native screens and ignore the href.
            // Otherwise a share status of 1 chooses the sharing web view and any other value
            // chooses the plain one.
            if (hotGridBean.getId().equals("sys_article")) {
                readyGo(HotArticleActivity.class);
            } else if (hotGridBean.getId().equals("card")) {
                readyGo(CardDetailActivity.class);
            } else if (hotGridBean.getShareStatus() == 1) {
                bundle.putString("web_url", href);
                readyGo(PubWebViewShareActivity.class, bundle);

            } else {
                bundle.putString("web_url", href);
                readyGo(PubWebViewBaseActivity.class, bundle);

            }
        }
    }

    /**
     * Keeps the timer and the indicator dots in step with the pager, whether the page was changed
     * by a swipe or by the timer.
     */
    class MyOnPageChanger implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is the idle state, so each time a page change settles the next auto-advance
            // is scheduled again, which keeps the cycle going.
            if (state == 0) {
                startImageTimerTask();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Records the selected page so that the timer moves on from it and onClickGrid works
            // out the right item index.
            mImageIndex = index;
            mImageViews[index].setBackgroundResource(R.mipmap.indicator_focused);
            for (int i = 0; i < mImageViews.length; i++) {
                if (index != i) {
                    mImageViews[i].setBackgroundResource(R.mipmap.indicator);
                }
            }
            Log.i("devlog", "当前在第" + index + "页");
        }

    }

    /**
     * Rebuilds the row of page dots, one per grid page of four items, with the first dot shown as
     * selected. removeAllViews comes first so that a second call does not leave old dots behind.
     */
    public void setImageResources(List<HotGridBean> imageUrlList) {
        indicator.removeAllViews();

        int imageCount = (int) Math.ceil(imageUrlList.size() / 4.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10 pixels on the left only, so each dot is spaced from the one before it.
        layoutParams.setMargins(10, 0, 0, 0);

        mImageViews = new ImageView[imageCount];

        for (int i = 0; i < imageCount; i++) {
            mImageView = new ImageView(mContext);
            // 设置图片点点的内边距
            int imagePadding = (int) (mScale * 5 + 1);
            mImageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            mImageView.setLayoutParams(layoutParams);
            // 将imageview装进数组
            mImageViews[i] = mImageView;
            if (i == 0) {
                // 默认选中第一张图片
                mImageViews[i].setBackgroundResource(R.mipmap.indicator_focused);
            } else {
                mImageViews[i].setBackgroundResource(R.mipmap.indicator);
            }

            indicator.addView(mImageViews[i]);
        }
    }

    public void startImageCycle() {
        startImageTimerTask();

    }

    public void pushImageCycle() {

        stopImageTimerTask();
    }

    /**
     * Removes any pending tick before posting a new one, so at most one tick is ever queued,
     * however often the pager goes idle.
     */
    private void startImageTimerTask() {
        stopImageTimerTask();
        // 图片延时4s后展示
        mHandler.postDelayed(mImageTimerTask, 4000);


    }

    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    //设置选择精选Article/会员文章
    public void setSelectSysListPopWindow() {
        List<SysArticleTypeBean> typeBeans = new ArrayList<>();
        SysArticleTypeBean sysArticleTypeBean1 = new SysArticleTypeBean();
        sysArticleTypeBean1.setId(1);
        sysArticleTypeBean1.setType("系统文章");
        SysArticleTypeBean sysArticleTypeBean2 = new SysArticleTypeBean();
        sysArticleTypeBean2.setId(2);
        sysArticleTypeBean2.setType("用户文章");
        typeBeans.add(sysArticleTypeBean2);
        typeBeans.add(sysArticleTypeBean1);

        selectSysListPopWindow = new SelectSysListPopWindow(mContext);
        selectSysListPopWindow.setListAdapter(typeBeans);
        selectSysListPopWindow.setPopWindowListener(new SelectSysListPopWindow.PopupWindowListener() {

            @Override
            public void popOnItemClickListener(SysArticleTypeBean typeBean) {
                searchType = typeBean.getId();
                mTvSelect.setText(typeBean.getType());
            }
        });
    }

    /**
     * One handler for all five bound views, chosen by view id.
     */
    @OnClick({R.id.sp_selcetType, R.id.et_search, R.id.get_link, R.id.niantie, R.id.bt_saveav})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sp_selcetType:
                showPop();
                break;
            case R.id.et_search:

                Bundle bundle = new Bundle();
                // searchType is an Integer and is unboxed for this comparison; it is never null
                // because it starts at 2 and is only set from bean ids.
                if (searchType == 1) {
                    bundle.putInt("type", 0);
                    readyGo(SearchArticleActivity.class, bundle);
                } else {
                    readyGo(SearchMemberArticleActivity.class, bundle);
                }

                break;
            case R.id.get_link:
                GetLinkDialog dialog = new GetLinkDialog(mContext, "https://app.articles.example/images/article/article_index_tip.jpg");
                dialog.show();
                break;
            case R.id.niantie:
                // Pastes the clipboard text, trimmed, into the link box. A missing clipboard
                // service, empty text, or an exception (such as getText returning null) all show
                // the same hint. Each break inside try and catch leaves the switch.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (null == cmb) {
                    ToastUtils.showShortMessage(mContext, "请先复制文章链接");
                    break;
                }
                try {
                    String text = cmb.getText().toString().trim();
                    if (text.equals("")) {
                        ToastUtils.showShortMessage(mContext, "请先复制文章链接");
                        break;
                    }
                    etHotexit.setText(text);
                    break;
                } catch (Exception e) {
                    ToastUtils.showShortMessage(mContext, "请先复制文章链接");
                    break;
                }
            // Sends the link in the box to the server; see crawUrlConnect.
            case R.id.bt_saveav:
                crawUrlConnect();
                break;
        }
    }

    /**
     * 下拉框
     */
    private void showPop() {
        // A second tap on the type label closes the popup instead of opening another one.
        if (!selectSysListPopWindow.isShowing()) {
            selectSysListPopWindow.showAsDropDown(mTvSelect);
        } else {
            selectSysListPopWindow.dismiss();
        }
    }

    /**
     * Three gates in order: the link box must be non-null according to StringUtil, the saved user
     * must have a username, and only then is the request sent with url, memberId and accessToken.
     * Without a username a prompt offers registration; with a null link a prompt explains which
     * links are valid.
     */
    private void crawUrlConnect() {
        final String url = etHotexit.getText().toString();
        if (StringUtil.isNotNull(url)) {
            if (StringUtil.isNotNull(infoBean.getUsername())) {
                mProgressDialog.show();
                mHttpConnect.crawlUrl(new GsonResponseHandler<CrawUrlResult>(CrawUrlResult.class) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, CrawUrlResult crawUrlResult) {
                        mProgressDialog.dismiss();
                        hideSoftInput();
                        // On success the box is cleared, and the returned data is opened as the
                        // edit address in ArticleEditActivity.
                        etHotexit.setText("");
                        Log.i(TAG, "生成的编辑地址为：" + crawUrlResult.getData());
                        Bundle bundle = new Bundle();
                        String articleUrl = crawUrlResult.getData();
                        bundle.putString("web_url", articleUrl);
                        readyGo(ArticleEditActivity.class, bundle);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, CrawUrlResult crawUrlResult, Throwable error) {
                        mProgressDialog.dismiss();
                        hideSoftInput();
                        // The server's data field decides the reaction: level (when the user's
                        // level is not 4) or score shows an upgrade prompt with the server
                        // message; anything else only shows that message as a toast.
                        if (crawUrlResult.getData().equals("level") && !infoBean.getLevel().equals("4"))//功能不支持
                        {
                            new AlertView("升级提醒", crawUrlResult.msg, "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {


                                    // Position 0 is the only entry of the button array, the
                                    // confirm button. It opens the upgrade page with the current
                                    // access token filled in.
                                    if (position == 0) {
                                        String levelUp = "https://app.articles.example/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az".replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                                        Bundle bundle = new Bundle();
                                        bundle.putString("web_url", levelUp);
                                        readyGo(PubWebViewBaseActivity.class, bundle);
                                    }

                                }
                            }).setCancelable(true).show();
                        } else if (crawUrlResult.getData().equals("score")) {
                            new AlertView("升级提醒", crawUrlResult.msg, "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        String levelUp = "https://app.articles.example/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az".replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
                                        Bundle bundle = new Bundle();
                                        bundle.putString("web_url", levelUp);
                                        readyGo(PubWebViewBaseActivity.class, bundle);
                                    }

                                }
                            }).setCancelable(true).show();
                        } else {
                            ToastUtils.showShortMessage(mContext, crawUrlResult.msg);
                        }

                    }

                    // Failure without a parsed result shows the generic error string.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        mProgressDialog.dismiss();
                        ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));

                    }
                }, url, memberId, accessToken);


            } else {
                hideSoftInput();
                new AlertView("提示", "使用外链接植入广告请先免费注册帐号", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            Bundle fma = new Bundle();
                            // zhuce is set to 3 for UpMemberActivity.
                            fma.putInt("zhuce", 3);
                            readyGo(UpMemberActivity.class, fma);
                        }
                    }
                }).setCancelable(true).show();
            }
        } else {
            hideSoftInput();
            new AlertView("提示", "当前链接地址无效,请复制微信,今日头条,天天快报,网易新闻的文章地址", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {

                }
            }).setCancelable(true).show();
        }
    }

    /**
     * Each time the tab is shown again, the user profile is fetched from the server. It uses the
     * accessToken read in initViewsAndEvents, not a fresh one.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 在最前端显示 相当于调用了onResume();
        if (!hidden) {
            Log.d(TAG, "This is show");
            getUserInfo(mHttpConnect, accessToken);
            // 在后台显示 相当于调用了onPause();
        } else {
            Log.d(TAG, "This is hide");
        }
    }

    /**
     * Stores the returned profile both in infoBean and through SettingHelper, including the member
     * id. A failure leaves the cached profile unchanged.
     */
    public void getUserInfo(HttpConnect mHttpConnect, final String accessToken) {
        mHttpConnect.info(new GsonResponseHandler<UserInfoResult>(UserInfoResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UserInfoResult authResult) {
                infoBean = authResult.getData();
                SettingHelper.setUserInfo(infoBean);
                SettingHelper.setMemberId(infoBean.getId());
                Log.d("getUserInfo", "true");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UserInfoResult authResult, Throwable error) {

            }
        }, accessToken);

    }

    //隐藏输入法
    public void hideSoftInput() {
        // Works only when the activity has a focused view; without one the keyboard is left as it
        // is.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            //隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onResume() {
        Log.d("resume", "-------");
        super.onResume();
        // Reloads the saved profile so that crawUrlConnect checks the latest username and level,
        // and restarts the banner's own cycling.
        infoBean = SettingHelper.getUserInfo();
        mIcFangye.startImageCycle();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the timer from calling setCurrentItem after the fragment
        // is destroyed.
        isRunning = false;
        pushImageCycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated reset, which nulls the injected view fields.
        ButterKnife.reset(this);
    }


    /**
     * Keeps the advert list in showDatas because banner clicks look up adverts by position; a
     * failure leaves the banner empty.
     */
    public void getTopAdvertConnect() {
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

    /**
     * 添加轮播
     */

    private void addCycle(List<ShowAdvertBean> objs) {
        mImageUrl = new ArrayList<>();
        ShowAdvertBean adverBean;
        for (Object object : objs) {
            adverBean = (ShowAdvertBean) object;
            String imageUrl = adverBean.getImg();
            mImageUrl.add(imageUrl);
        }
        mIcFangye.setImageResources(mImageUrl, mImagecycleViewListener);
    }

    /**
     * Loads banner images with Picasso and a placeholder, skipping null URLs. A tap opens the
     * sharing web view with both the plain URL and the version with the token added, but only when
     * the advert has a URL.
     */
    public ImageCycleView.ImageCycleViewListener mImagecycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            if (StringUtil.isNotNull(imageURL)) {
                Picasso.with(getActivity()).load(imageURL).placeholder(R.drawable.defaultimg).into(imageView);
            }

        }

        @Override
        public void onImageClick(int position, View imageView) {
            ShowAdvertBean advertBean = showDatas.get(position);

            if (StringUtil.isNotEmpty(advertBean.getUrl())) {
                Bundle bundle = new Bundle();
                String shareUrl = advertBean.getUrl();
                String webUrl = StringUtil.linkUrlAddAccessToken(shareUrl);

                bundle.putString("share_web_url", shareUrl);
                bundle.putString("web_url", webUrl);
                readyGo(PubWebViewShareActivity.class, bundle);
            }

        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Starts again from page 1 and replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        connectArticle();

    }

    @Override
    public void onLoadMore() {
        // Waits 500 ms, then asks for the next page. page is raised before the request, and the
        // failure paths lower it again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                reloadConnectArticle();
            }
        }, 500);
    }
}
