/*
 * Paged article list for one article type, whose type id arrives in the fragment arguments. The
 * first page is fetched through mHttpConnect.sysArticleList when views are initialised, and
 * further pages are appended on pull-up. datas holds every loaded item and is wrapped in a new
 * HotListAdapter after each change, while page tracks the last requested page and rolls back if a
 * load fails. A scroll listener shows a back-to-top button once the first visible row index
 * exceeds 5. Tapping an item opens SysArticleDetailActivity with a URL built from the article id
 * and the stored access token.
 */
package com.daltavia.zsxt.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.HotListAdapter;
import com.daltavia.zsxt.bean.SysArticleListBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.SysArticleListResult;
import com.daltavia.zsxt.ui.activity.SysArticleDetailActivity;
import com.daltavia.zsxt.ui.base.BaseAppFragment;
import com.daltavia.zsxt.utils.ContanceUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotArticleListFragment extends BaseAppFragment
        implements XListView.IXListViewListener{
    @InjectView(R.id.xlv_hotlist)
    XListView xlvHotlist;
    @InjectView(R.id.ivb_top)
    ImageButton imageButton;

    private HotListAdapter adapter;

    /**
     * Shared by all three load paths: the first load replaces it with the server's list, load-more
     * appends to it, and setAdapter always reads this field.
     */
    private List<SysArticleListBean> datas = new ArrayList<SysArticleListBean>();

    private Handler mHandler = new Handler();
    /**
     * 1-based number of the last page requested; pageSize is also the threshold used to detect the
     * last page.
     */
    private int page = 1;
    private int pageSize = 10;

    private String token;

    /**
     * True while the list is idle or flinging and false while a finger drags it; onScroll toggles
     * the top button only when it is true.
     */
    private boolean scrollFlag = false;
    private Integer typeId;

    /**
     * id must not be null, because putInt unboxes it and would throw NullPointerException.
     */
    public static HotArticleListFragment newInstance(Integer id) {
        HotArticleListFragment hotArticleListFragment = new HotArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("typeId", id);
        hotArticleListFragment.setArguments(args);

        return hotArticleListFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_hot_list;
    }

    @Override
    protected View getLoadingTargetView() {
        // The list itself is handed to the base class as the target for the loading, empty and
        // error states shown below.
        return xlvHotlist;
    }

    @Override
    protected void initViewsAndEvents() {
        token = SettingHelper.getAccessToken();
        // Without arguments typeId falls back to 0, and Bundle.getInt also yields 0 when the key
        // is absent.
        if (getArguments() != null)
            typeId = getArguments().getInt("typeId");
        else
            typeId = 0;
        xlvHotlist.setPullLoadEnable(true);
        xlvHotlist.setPullRefreshEnable(true);
        xlvHotlist.setXListViewListener(this);
        showLoading("加载中...");

        // Requests the page held in page, which is 1 on a freshly created fragment.
        connectArticle();

        xlvHotlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        scrollFlag = true;
                        if (xlvHotlist.getFirstVisiblePosition() == 0) {
                            imageButton.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = false;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // The button shows when row index 6 or later is the first one visible and
                    // hides for 0 to 5.
                    if (firstVisibleItem > 5) {
                        showTipBtn(true);
                    } else {
                        showTipBtn(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void onRefresh() {
        // Refresh fetches nothing: after 500 ms it rebuilds the adapter from the current datas and
        // stops the header animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAdapter(datas);
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page advances before the request so the next page is asked for, and onFailure
                // undoes this so a retry asks for the same page again.
                page++;
                mHttpConnect.sysArticleList(new GsonResponseHandler<SysArticleListResult>(SysArticleListResult.class){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SysArticleListResult sysArticleListResult) {
                        List<SysArticleListBean> res = sysArticleListResult.getData();

                        // A page shorter than pageSize is taken as the last one and pull-up
                        // loading is switched off; for example, 7 items with pageSize 10 ends
                        // paging.
                        if (res.size() < pageSize) //全部加载完毕
                            xlvHotlist.setPullLoadEnable(false);
                        datas.addAll(res);
                        setAdapter(datas);
                        // Scrolls to where the new page begins: after loading page 3, pageSize *
                        // (page - 1) = 10 * 2 = 20.
                        xlvHotlist.setSelection(pageSize * (page - 1));
                        onLoad();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, SysArticleListResult sysArticleListResult, Throwable error) {
                        page--;
                        onLoad();
                    }
                }, typeId, page, pageSize);
            }
        }, 500);
    }

    /**
     * Ends both the header and footer animations, whatever triggered the load, and stamps the
     * header with the current time.
     */
    private void onLoad() {
        xlvHotlist.stopRefresh();
        xlvHotlist.stopLoadMore();
        xlvHotlist.setRefreshTime(ContanceUtil.getTime(new Date(System.currentTimeMillis())));
    }

    private void connectArticle() {
        //首页内容
        mHttpConnect.sysArticleList(new GsonResponseHandler<SysArticleListResult>(SysArticleListResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SysArticleListResult sysArticleListResult) {
                // datas now refers to the server's list itself, so later appends in onLoadMore go
                // into that list.
                datas = sysArticleListResult.getData();
                // An empty first page shows the empty state, whose retry reloads behind the
                // loading indicator; a non-empty page attaches the adapter before the loading view
                // is hidden.
                if (datas.size() == 0) {
                    hideLoading();
                    showEmpty(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading("加载中...");
                            connectArticle();
                        }
                    });
                }
                else {
                    setAdapter(datas);
                    hideLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectArticle();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, SysArticleListResult sysArticleListResult, Throwable error) {
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading("加载中...");
                        connectArticle();
                    }
                });

            }
        }, typeId, page, pageSize);
    }

    /**
     * beanList is only checked for null, and the adapter is always built over the datas field,
     * which every caller passes.
     */
    private void setAdapter(List<SysArticleListBean> beanList) {
        if (beanList!=null) {
            adapter = new HotListAdapter(getActivity(), datas);

            xlvHotlist.setAdapter(adapter);
        }
    }

    @OnItemClick(R.id.xlv_hotlist)
    public void onItemClice(AdapterView<?> adapterView, View view, int position, long id) {
        // The bean is read through the AdapterView, so the position is interpreted by the list's
        // adapter rather than as an index into datas.
        SysArticleListBean sysArticleListBean = (SysArticleListBean) adapterView.getItemAtPosition(position);
        Integer articleId = sysArticleListBean.getId();

        Bundle bundle = new Bundle();
        String url = "https://app.articles.example" + Connects.ARTICLEXX;
        // replaceAll treats "ID" as a regex, and every occurrence in the template becomes the
        // article id's decimal digits.
        url = url.replaceAll("ID", String.valueOf(articleId));
        // logged before the access token is filled in
        Log.d("articleUrl", url);
        // token is used as a regex replacement string, where '$' and '\' are special, and a null
        // token makes replaceAll throw NullPointerException.
        url = url.replaceAll("ACCESS_TOKEN", token);
        bundle.putString("web_url", url);
        bundle.putInt("id", articleId);
        readyGo(SysArticleDetailActivity.class, bundle);
    }

    @OnClick(R.id.ivb_top)
    public void topOnclick(View view) {
        int id = view.getId();
        if (id == R.id.ivb_top) {
            // Scrolls to position 1: smoothly on API level 8 (FROYO) and later, otherwise by
            // jumping straight there.
            setListViewPos(1);
        }
    }

    private void setListViewPos(int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            xlvHotlist.smoothScrollToPosition(pos);
        }
        else {
            xlvHotlist.setSelection(pos);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }
    private void showTipBtn(boolean flag) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if (flag) {
            imageButton.setVisibility(View.VISIBLE);
        }
        else {
            imageButton.setVisibility(View.GONE);
        }
    }
}
