/*
 * Searches articles by title, pages through the results and keeps a stored search history per
 * type. The type extra picks both the remote search call and which stored history set is read,
 * written and cleared. A non-empty query from the search key, or a tapped history entry, clears
 * dataList, resets page and fetches page 1. Load-more increments page and appends the next page to
 * the same list. showLayout switches between the history panel and the results panel. Picking a
 * result opens SysArticleDetailActivity with a URL built from the article id and access token.
 */
package com.daltavia.zsxt.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.HotListAdapter;
import com.daltavia.zsxt.bean.SysArticleListBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.SysArticleListResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.StringUtil;
import com.daltavia.zsxt.view.ClearEditText;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchArticleActivity extends BaseAppActivity implements XListView.IXListViewListener {
    @InjectView(R.id.tv_right)
    TextView mTvCancle;
    @InjectView(R.id.tv_title)
    ClearEditText mEtTitle;
    @InjectView(R.id.tv_historis)
    TextView mTvHistorisNum;
    @InjectView(R.id.xlv_searchlist)
    XListView mXlvSearchlist;
    @InjectView(R.id.xlv_historname)
    ListView xlvHistorname;

    @InjectView(R.id.layout_search)
    LinearLayout layoutSearch;
    @InjectView(R.id.layout_list)
    LinearLayout layoutList;

    private String token;
    private Integer typeId;

    private HotListAdapter adapter;
    /**
     * Accumulates every loaded page; each successful request appends to it, and the adapter is
     * rebuilt over the whole list.
     */
    private List<SysArticleListBean> dataList = new ArrayList<>();

    private int page = 1;//当前页面
    private int pageSize = 10;//每页条数
    /**
     * Last searched title, reused by onLoadMore so later pages use the same query.
     */
    private String mSearch = "";

    private boolean scrollFlag = false;
    //type为1时为我的活动搜索，type为0时为系统活动搜索
    private int type = 0;
    /**
     * Delays load-more requests.
     */
    private Handler mHandler=new Handler();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_article;
    }

    @Override
    protected View getLoadingTargetView() {
        return layoutSearch;
    }

    @Override
    protected void initViewsAndEvents() {
        token = SettingHelper.getAccessToken();
        // A value other than 0 or 1 matches no branch in initHis, searchArticleList, clearHis or
        // settingHelperHis, so nothing is fetched or stored for it.
        type = getIntent().getIntExtra("type", 0);
        // Starts on the history panel until a search is made.
        showLayout(false);

        // The clear-history row is a footer of the history list, so it follows the last entry and
        // still shows when the list is empty.
        View footView = LayoutInflater.from(this).inflate(R.layout.his_textview, null);
        TextView mClearHis = (TextView) footView.findViewById(R.id.tv_clearhis);
        mClearHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearHis();
            }
        });
        xlvHistorname.addFooterView(footView);
        // Only pull-up loading, which drives onLoadMore, is enabled; pull-down refresh is off.
        mXlvSearchlist.setPullLoadEnable(true);
        mXlvSearchlist.setPullRefreshEnable(false);
        mXlvSearchlist.setXListViewListener(this);

        editVSTest();
        initHis();
    }

    /*
     * 显示历史搜索记录
     */
    public void initHis() {
        // history stays null for a type other than 0 or 1, or when SettingHelper returns null;
        // both cases give an empty list.
        Set<String> history = null;
        if (type == 0) {
            history = SettingHelper.getSearchHis();
        } else if (type == 1) {
            history = SettingHelper.getSearchHisYonghu();
        }
        List<String> historyList;
        if (history != null) {
            // Entries appear in the iteration order of the returned set; copying them into a list
            // lets ArrayAdapter index them.
            historyList = new ArrayList<>(history);
        } else {
            historyList = new ArrayList<>();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historyList);
        xlvHistorname.setAdapter(adapter);
    }

    private void onLoad() {
        mXlvSearchlist.stopRefresh();
        mXlvSearchlist.stopLoadMore();
        // Ends both pull states and stamps the list with the current time.
        mXlvSearchlist.setRefreshTime(ContanceUtil.getTime(new Date(System.currentTimeMillis())));
    }

    private void setAdapter(List<SysArticleListBean> beanList) {
        // A new adapter is built over dataList on each success, which puts the list back at the
        // top; the type 0 path then restores the position with setSelection.
        adapter = new HotListAdapter(mContext, beanList);
        mXlvSearchlist.setAdapter(adapter);
    }

    /*
    * 搜索活动列表 ，根据活动名字搜索
    * */
    public void searchArticleList(final Integer page, String title, int type) {
        hideSoftInput(mEtTitle);
        mSearch = title;
        // Only the first page shows the loading indicator; later pages load without it.
        if (page == 1) showLoading("加载中...");
        if (type == 0) {
            mHttpConnect.getSysArticleListSearch(new GsonResponseHandler<SysArticleListResult>(SysArticleListResult.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, SysArticleListResult sysArticleListResult) {
                    List<SysArticleListBean> beans = sysArticleListResult.getData();
                    dataList.addAll(beans);
                    setAdapter(dataList);
                    // Example: with pageSize 10, loading page 3 scrolls to item 20, the first row
                    // of the newly appended page.
                    mXlvSearchlist.setSelection(pageSize * (page - 1));
                    onLoad();
                    hideLoading();
                    // Type 0 switches to the results panel here, after data arrives; the type 1
                    // path does not call showLayout.
                    showLayout(true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, SysArticleListResult sysArticleListResult, Throwable error) {
                    hideLoading();
                    // Rolls page back so the next load-more asks for the same page again: if page
                    // 3 fails, page becomes 2, and onLoadMore raises it back to 3.
                    SearchArticleActivity.this.page = page - 1;
                    onLoad();
                    ToastUtils.showShortMessage(mContext, "获取数据失败");
                }
            }, page, title);
        } else if (type == 1) {
            mHttpConnect.getmemberArticleListSearch(new GsonResponseHandler<SysArticleListResult>(SysArticleListResult.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, SysArticleListResult sysArticleListResult) {
                    final List<SysArticleListBean> beans = sysArticleListResult.getData();
                    dataList.addAll(beans);
                    setAdapter(dataList);
                    onLoad();
                    hideLoading();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, SysArticleListResult sysArticleListResult, Throwable error) {
                    ToastUtils.showShortMessage(mContext, "获取数据失败");
                    SearchArticleActivity.this.page = page - 1;
                    onLoad();
                    hideLoading();
                }
            }, page, title);
        }
    }

    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                hideSoftInput(mEtTitle);
                finish();
                break;
        }
    }

    public void clearHis() {
        // position 0 is the first entry of the others array, the confirm button. On it, the
        // history for the current type is cleared and the list is rebuilt.
        new AlertView("提示", "你确定要清空历史记录？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    if (type == 0) {
                        SettingHelper.clearSerachHis();
                    } else if (type == 1) {
                        SettingHelper.clearSerachHisYonghu();
                    }
                    initHis();
                }
            }
        }).setCancelable(true).show();
    }


    /*
    * 监听搜索框
    * */
    private void editVSTest() {
        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action is consumed; other actions return false, so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = mEtTitle.getText().toString();
                    // When StringUtil.isNotNull accepts the text, paging restarts from page 1 on a
                    // cleared list and the query is recorded in history. Otherwise the screen
                    // returns to the history panel.
                    if (StringUtil.isNotNull(searchText)) {
                        showLayout(true);
                        page = 1;
                        dataList.clear();
                        searchArticleList(1, searchText, type);
                        settingHelperHis(searchText);
                    } else {
                        showLayout(false);
                        Handler handler=new Handler();
                        // The history rebuild is posted so it runs after the editor callback
                        // returns.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                initHis();
                            }
                        });
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds the query to the stored set for the current type, creating a LinkedHashSet when none is
     * returned. Because it is a Set, a repeated query is not stored twice.
     */
    private void settingHelperHis(String searchText) {
        if (type == 0) {
            Set<String> history = SettingHelper.getSearchHis();
            if (history != null) {
                // The returned set is changed in place and then written back through the matching
                // setter.
                history.add(searchText);
                SettingHelper.setSearchHis(history);
            } else {
                Set<String> history2 = new LinkedHashSet<>();
                history2.add(searchText);
                SettingHelper.setSearchHis(history2);
            }
        } else if (type == 1) {
            Set<String> history = SettingHelper.getSearchHisYonghu();
            if (history != null) {
                history.add(searchText);
                SettingHelper.setSearchHisYonghu(history);
            } else {
                Set<String> history2 = new LinkedHashSet<>();
                history2.add(searchText);
                SettingHelper.setSearchHisYonghu(history2);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // page is increased inside the delayed runnable, so it advances only when the request is
        // actually sent, 200 ms after the pull.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                searchArticleList(page, mSearch, type);
            }
        }, 200);
    }

    /**
     * true shows the results panel and hides history; false does the reverse.
     */
    public void showLayout(boolean flag) {
        if (flag == true) {
            layoutSearch.setVisibility(View.GONE);
            layoutList.setVisibility(View.VISIBLE);
        } else {
            layoutSearch.setVisibility(View.VISIBLE);
            layoutList.setVisibility(View.GONE);
        }
    }

    @OnItemClick(R.id.xlv_searchlist)
    public void onItemClice(AdapterView<?> parent, View view, int position, long id) {
        // parent.getItemAtPosition accounts for any header rows the list adds, so position maps to
        // the right bean from dataList.
        SysArticleListBean sysArticleListBean = (SysArticleListBean) parent.getItemAtPosition(position);
        Integer articleId = sysArticleListBean.getId();
        Bundle bundle = new Bundle();
        String url = "https://app.example" + Connects.ARTICLEXX;
        // Example: for article id 42, every ID in the Connects.ARTICLEXX template becomes 42 and
        // ACCESS_TOKEN becomes the stored token. The id is also passed on its own in the bundle.
        String articleUrl = url.replaceAll("ID", String.valueOf(articleId)).replaceAll("ACCESS_TOKEN", token);
        bundle.putString("web_url", articleUrl);
        bundle.putInt("id",articleId);
        readyGo(SysArticleDetailActivity.class, bundle);
    }

    @OnItemClick(R.id.xlv_historname)
    public void onItemCliceHis(AdapterView<?> parent, View view, int position, long id) {
        // History rows are the plain strings that initHis gave the ArrayAdapter.
        String name = (String) parent.getItemAtPosition(position);
        // The tapped entry is put back in the search box and searched like a typed query, but it
        // is not added to history again.
        mEtTitle.setText(name);
        page = 1;
        dataList.clear();
        searchArticleList(1, name, type);
    }
}
