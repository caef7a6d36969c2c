/*
 * Searches member articles by title and switches between a search-history panel and a paged result
 * list. The search key resets paging, clears results, requests page 1 and records the title in
 * history kept by SettingHelper. Tapping a history entry runs the same search without recording
 * it. Load-more increments page after a delay and fetches the next page for the last searched
 * title, appending results to dataList. Tapping a result opens ArticleDetailActivity with an
 * article URL and thumbnail.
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
import android.widget.EditText;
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
import com.daltavia.zsxt.adapters.MemberArticleListAdapter;
import com.daltavia.zsxt.bean.MemberArticleBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.MemberArticleResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchMemberArticleActivity extends BaseAppActivity implements XListView.IXListViewListener {

    @InjectView(R.id.tv_title)
    EditText mEtTitle;
    @InjectView(R.id.tv_historis)
    TextView mTvHistorisNum;
    @InjectView(R.id.tv_right)
    TextView mTvCancle;
    @InjectView(R.id.xlv_searchlist)
    XListView mXlvSearchlist;
    @InjectView(R.id.xlv_historname)
    ListView xlvHistorname;
    @InjectView(R.id.layout_search)
    LinearLayout layoutSearch;
    @InjectView(R.id.layout_list)
    LinearLayout layoutList;
    /**
     * Holds every page loaded for the current search; only a new search clears it, so later pages
     * append.
     */
    private List<MemberArticleBean> dataList = new ArrayList<>();
    private String token;
    private Integer typeId;
    private MemberArticleListAdapter adapter;

    /**
     * The 1-based number of the last requested page. onLoadMore raises it before requesting, and
     * onFailure lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The title of the most recent request. Load-more reuses it, so the paged query stays fixed
     * while the field is edited.
     */
    private String mSearch = "";
    private Handler mHandler = new Handler();
    private boolean scrollFlag = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_article;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading indicator is placed over the history panel.
        return layoutSearch;
    }

    /**
     * The history panel shows first. Pull-refresh is disabled and onRefresh is empty, so only
     * load-more drives paging.
     */
    @Override
    protected void initViewsAndEvents() {
        token = SettingHelper.getAccessToken();
        showLayout(false);
        View footView = LayoutInflater.from(this).inflate(R.layout.his_textview, null);
        TextView mClearHis = (TextView) footView.findViewById(R.id.tv_clearhis);
        mClearHis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearHis();
            }
        });
        // The footer is added before initHis sets an adapter, which older Android versions require
        // for ListView footers.
        xlvHistorname.addFooterView(footView);

        mXlvSearchlist.setPullLoadEnable(true);
        mXlvSearchlist.setPullRefreshEnable(false);
        mXlvSearchlist.setXListViewListener(this);

        editVSTest();
        initHis();
    }

    public void initHis() {
        Set<String> history = SettingHelper.getSearchHisYonghu();
        List<String> historyList;
        // With no stored history an empty list is bound, so only the clear-history footer shows.
        if (history != null) {
            historyList = new ArrayList<>(history);
        } else {
            historyList = new ArrayList<>();
        }

        // A fresh adapter is built from the stored set on every call, which is how the list is
        // refreshed after clearing or searching.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historyList);
        xlvHistorname.setAdapter(adapter);

    }

    /**
     * 停止刷新和加载
     */
    private void onLoad() {
        // Both indicators are stopped whichever one is active, and the refresh-time label is set
        // to now.
        mXlvSearchlist.stopRefresh();
        mXlvSearchlist.stopLoadMore();
        mXlvSearchlist.setRefreshTime(ContanceUtil.getTime(new Date(System.currentTimeMillis())));
    }

    private void setAdapter() {
        // A new adapter over the same dataList is set on every success, which puts the list back
        // at the top. The panel switches to results only here, so a failed first page leaves
        // history showing.
        adapter = new MemberArticleListAdapter(mContext, dataList);
        mXlvSearchlist.setAdapter(adapter);

        showLayout(true);
    }

    public void searchArticleList(final Integer page, String title) {
        hideSoftInput(mEtTitle);
        mSearch = title;
        // The loading dialog appears only for page 1; later pages use the list's load-more footer.
        if (page == 1) {
            showLoading("加载中...");
        }
        mHttpConnect.getmemberArticleListSearch(new GsonResponseHandler<MemberArticleResult>(MemberArticleResult.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, MemberArticleResult memberArticleResult) {
                hideLoading();
                List<MemberArticleBean> beans = memberArticleResult.getData();

                // Results are appended, so page 2 adds its items after the first ten.
                dataList.addAll(beans);
                setAdapter();

                // Scrolls back to the start of the new page, since setAdapter reset the position.
                // For page 3 with pageSize 10, this selects position 10 * 2 = 20. This assumes
                // every earlier page held a full ten items.
                mXlvSearchlist.setSelection(pageSize * (page - 1));
                onLoad();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, MemberArticleResult memberArticleResult, Throwable error) {
                ToastUtils.showShortMessage(SearchMemberArticleActivity.this.mContext, "获取数据失败");
                // The failed page is asked for again by the next load-more.
                SearchMemberArticleActivity.this.page = page - 1;
                onLoad();
                hideLoading();
            }
        }, page, title);

    }

    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_right is the only bound id; it hides the keyboard and closes the screen.
            case R.id.tv_right:
                hideSoftInput(mEtTitle);
                finish();
                break;
        }
    }

    @OnItemClick(R.id.xlv_searchlist)
    public void onItemClice(AdapterView<?> parent, View view, int position, long id) {
        // Items of this list are the MemberArticleBean objects supplied by
        // MemberArticleListAdapter.
        MemberArticleBean memberArticleBean = (MemberArticleBean) parent.getItemAtPosition(position);

        Bundle bundle = new Bundle();
        // Only the template is run through replaceAll, so every "ID" in it becomes the
        // article id and the domain is left as it is.
        String url = SettingHelper.getShareDomainUrl() + Connects.ARTICLE_HTML.replaceAll("ID", memberArticleBean.getArticleId());
        // The URL and thumbnail are passed as bundle extras under these keys.
        bundle.putString("web_url", url);

        bundle.putString("thumb", memberArticleBean.getThumbUrl());

        readyGo(ArticleDetailActivity.class, bundle);
    }

    public void clearHis() {
        // Only position 0, the single entry in the button array, clears history; any other
        // position does nothing.
        new AlertView("提示", "你确定要清空历史记录？", "取消", new String[]{"确定"}
                , null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {// 点击事件回调方法
                switch (position) {
                    case 0:
                        SettingHelper.clearSerachHisYonghu();
                        // The list is rebuilt from the now-empty store right away.
                        initHis();
                        break;
                }
            }
        }).setCancelable(true).show();
    }

    @OnItemClick(R.id.xlv_historname)
    public void onItemCliceHis(AdapterView<?> parent, View view, int position, long id) {
        String title = (String) parent.getItemAtPosition(position);
        // The title is put in the field and searched from page 1 with the results cleared. It is
        // not added to history again, and the panel switches only when the request succeeds.
        mEtTitle.setText(title);
        page = 1;
        dataList.clear();
        searchArticleList(1, title);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The fetch runs 200 ms later on the main thread, and the page increment happens inside
        // that delayed task.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is incremented here; a failed load rolls it back.
                page++;
                // The next page is fetched for the last search, not for text edited since.
                searchArticleList(page, mSearch);
            }
        }, 200);
    }

    /**
     * EdittView监听.
     */
    private void editVSTest() {
        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled and consumed; any other editor action returns
                // false, so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String title = mEtTitle.getText().toString();
                    // Text that StringUtil.isNotNull rejects shows the history panel instead of
                    // searching.
                    if (StringUtil.isNotNull(title)) {
                        showLayout(true);
                        page = 1;
                        dataList.clear();
                        searchArticleList(1, title);

                        settingHelperHis(title);
                    } else {
                        showLayout(false);

                        // Posting defers the history reload until after the current editor event
                        // has been handled.
                        Handler handler = new Handler();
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

    private void settingHelperHis(String title) {
        Set<String> history = SettingHelper.getSearchHisYonghu();
        if (history != null) {
            // A repeated title is absorbed by the set, so searching it again adds no entry.
            history.add(title);
            SettingHelper.setSearchHisYonghu(history);
        } else {
            // A LinkedHashSet keeps titles in the order they were first searched.
            Set<String> newHistory = new LinkedHashSet<>();
            newHistory.add(title);
            SettingHelper.setSearchHisYonghu(newHistory);
        }
    }

    /**
     * The two panels never show together: true shows the result list, and false shows the history
     * panel.
     */
    public void showLayout(boolean show) {
        if (show) {
            layoutSearch.setVisibility(View.GONE);
            layoutList.setVisibility(View.VISIBLE);
        } else {
            layoutSearch.setVisibility(View.VISIBLE);
            layoutList.setVisibility(View.GONE);
        }
    }
}
