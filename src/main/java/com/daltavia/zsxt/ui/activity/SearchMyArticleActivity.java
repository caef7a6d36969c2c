/*
 * Lets a member search their own articles by title, page through the results and act on each one.
 * Pressing the keyboard's search action with a non-empty query clears the shared dataList,
 * requests page 1 and adds the query to the saved history; with an empty query the history panel
 * is shown instead of results. Each response appends to dataList and rebuilds the adapter, and
 * load-more raises page and requests the next page with the last query. Row actions open a detail
 * or edit page, delete the article, change its category or toggle its public, comment and top
 * settings through mHttpConnect, then redraw from dataList.
 */
package com.daltavia.zsxt.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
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
import com.example.jiangjr.mylibrary.view.ToggleButton;
import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.ClassifyAdapter;
import com.daltavia.zsxt.adapters.MyArticleListAdapter;
import com.daltavia.zsxt.bean.MyArticlBean;
import com.daltavia.zsxt.bean.MyArticleTypeBean;
import com.daltavia.zsxt.dialog.SettingDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.ClassifyResult;
import com.daltavia.zsxt.result.DeleteMyArticleResult;
import com.daltavia.zsxt.result.MyArticleResult;
import com.daltavia.zsxt.result.MyArticleTypeResult;
import com.daltavia.zsxt.result.SaveArticleSetResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchMyArticleActivity extends BaseAppActivity implements XListView.IXListViewListener,MyArticleListAdapter.DeleteOnclickListener{

    @InjectView(R.id.tv_right)
    TextView mTvCancle;

    @InjectView(R.id.tv_title)
    EditText mEtTitle;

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

    @InjectView(R.id.tv_set_success)
    TextView mSuccessSetTV;

    /**
     * Results of every page loaded for the current query, in load order; cleared before each new
     * query and shared with each adapter built by setAdapter, while deletions and setting changes
     * edit these beans in place.
     */
    private List<MyArticlBean> dataList = new ArrayList<MyArticlBean>();
    /**
     * Page last requested; onLoadMore raises it before the request and a failed request sets it
     * back to one less, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as the page size with every request and also used to scroll to the first row of the
     * page just loaded.
     */
    private int pageSize = 10;
    private Handler mHandler = new Handler();
    private MyArticleListAdapter adapter;
    private boolean scrollFlag = false;
    /**
     * Both start unset and are read from SettingHelper in initViewsAndEvents; the token goes with
     * every request here, the member id with the list and delete requests.
     */
    private Integer memberId = 0;
    private String accessToken = null;
    /**
     * Sort field sent with every list request; nothing in this class changes it.
     */
    private String mSort = "crdate";
    /**
     * Query of the last search, reused by onLoadMore for the following pages.
     */
    private String mSearch = "";
    /**
     * Filled by loadMyArticleTypeList; until that response arrives it stays empty, so a category
     * dialog opened earlier is given an empty list.
     */
    private List<MyArticleTypeBean> typeList = new ArrayList<>();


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
        // Credentials must be read first because loadMyArticleTypeList sends accessToken straight
        // away.
        memberId = SettingHelper.getMemberId();
        accessToken = SettingHelper.getAccessToken();
        // The screen starts on the history panel with the results list hidden.
        showLayout(false);
        View footView = LayoutInflater.from(this).inflate(R.layout.his_textview,null);
        TextView mClearHis = (TextView) footView.findViewById(R.id.tv_clearhis);
        mClearHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHis();
            }
        });
        // Added before initHis calls setAdapter, since ListView on older Android versions only
        // accepts footer views before an adapter is set.
        xlvHistorname.addFooterView(footView);
        // The results list can only load more at its bottom; pull-to-refresh is turned off, which
        // is why onRefresh is empty.
        mXlvSearchlist.setPullLoadEnable(true);
        mXlvSearchlist.setPullRefreshEnable(false);
        mXlvSearchlist.setXListViewListener(this);
        loadMyArticleTypeList();
        editVSTest();
        initHis();


    }

    /**
     * Fetches the member's article categories into typeList for the category dialog; a failure
     * only shows the server message and leaves typeList unchanged.
     */
    public void loadMyArticleTypeList() {
        mHttpConnect.myTypeList(new GsonResponseHandler<MyArticleTypeResult>(MyArticleTypeResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MyArticleTypeResult myArticleTypeResult) {
                typeList = myArticleTypeResult.getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, MyArticleTypeResult myArticleTypeResult, Throwable error) {
                ToastUtils.showShortMessage(mContext, myArticleTypeResult.msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        },accessToken);
    }

    /**
     * Rebuilds the history adapter from the saved set on each call, so it is called again after
     * clearing or after an empty search to show the current entries; a null set gives an empty
     * list, and rows follow the set's iteration order.
     */
    public void initHis(){
        Set<String> history =  SettingHelper.getSearchHisYonghu();
        List<String> historyList;
        if (history!=null){
            historyList = new ArrayList<String>(history);
        }else{
            historyList = new ArrayList<String>();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historyList);
        xlvHistorname.setAdapter(adapter);

    }

    /**
     * Stops both the refresh and load-more indicators and stamps the current time as the last
     * refresh; it runs after success and failure alike so the list footer stops spinning either
     * way.
     */
    private void onLoad() {
        mXlvSearchlist.stopRefresh();
        mXlvSearchlist.stopLoadMore();
        mXlvSearchlist.setRefreshTime(ContanceUtil.getTime(new Date(System.currentTimeMillis())));
    }

    /**
     * Builds a new adapter over dataList on every call instead of notifying the old one, registers
     * this activity for the rows' delete and edit buttons and switches to the results panel;
     * searchArticleList then sets the selection to reach the new page.
     */
    private void setAdapter() {
        adapter = new MyArticleListAdapter(mContext, dataList);
        adapter.setListener(this);
        mXlvSearchlist.setAdapter(adapter);
        showLayout(true);
    }

    /**
     * Requests one page of the member's articles matching title and appends them to dataList;
     * callers clear dataList and reset page before asking for page 1. The loading overlay appears
     * only for page 1, so later pages show just the list footer.
     */
    public void searchArticleList(final Integer page,String title) {
        hideSoftInput(mEtTitle);
        mSearch = title;
        if (page == 1) {
            showLoading("加载中...");
        }
        mHttpConnect.myArticleList(new GsonResponseHandler<MyArticleResult>(MyArticleResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MyArticleResult myArticleResult) {
                hideLoading();
                List<MyArticlBean> beans = myArticleResult.getData();
                dataList.addAll(beans);
                setAdapter();
                // Scrolls to the first row of the page just added: with pageSize 10, page 3
                // selects row (3 - 1) * 10 = 20, the first of rows 20 to 29.
                mXlvSearchlist.setSelection((page - 1) * pageSize);
                onLoad();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, MyArticleResult myArticleResult, Throwable error) {
                ToastUtils.showShortMessage(mContext,"获取数据失败");
                // The parameter shadows the field, hence the qualified name; after a failed page 1
                // the field becomes 0, and the next load-more raises it back to 1.
                SearchMyArticleActivity.this.page = page - 1;
                onLoad();
                hideLoading();
            }
        }, memberId, accessToken, page, pageSize,title,mSort,null);

    }

    /**
     * Only the right-hand title button is bound; it closes the keyboard and leaves the screen.
     */
    @OnClick({R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                hideSoftInput(mEtTitle);
                finish();
                break;
        }
    }

    /**
     * Asks for confirmation first; position 0 is the first entry of the button array, and only
     * that choice clears the saved history and reloads the history panel.
     */
    public void clearHis(){
        new AlertView("提示", "你确定要清空历史记录？", "取消",
                new String[] { "确定" },
                null, mContext,
                AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                if (0 == position) {
                    SettingHelper.clearSerachHisYonghu();
                    initHis();
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * Acts only on the keyboard's search action; returning true consumes that action, while any
     * other action returns false and keeps its default handling.
     */
    private void editVSTest() {
        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = mEtTitle.getText().toString();
                    if (StringUtil.isNotNull(searchText)) {
                        // Switches to the results panel before the response arrives, drops the
                        // previous results and restarts at page 1, then records the query in
                        // history.
                        showLayout(true);
                        page = 1;
                        dataList.clear();
                        searchArticleList(1, searchText);
                        settingHelperHis(searchText);
                    } else {
                        showLayout(false);
                        // The history reload is posted to the main looper, so it runs after this
                        // editor callback returns.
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

    /**
     * Adds title to the saved history and writes the set back; being a set, repeating a query adds
     * no second entry, and when nothing was saved yet a LinkedHashSet is started, which keeps
     * insertion order.
     */
    private void settingHelperHis(String title) {
        Set<String> history = SettingHelper.getSearchHisYonghu();
        if (history != null) {
            history.add(title);
            SettingHelper.setSearchHisYonghu(history);
        } else {
            history = new LinkedHashSet<String>();
            history.add(title);
            SettingHelper.setSearchHisYonghu(history);
        }
    }

    /**
     * true shows the results and hides the history, false does the reverse, so through this method
     * the two panels are not visible together.
     */
    public void showLayout(boolean flag) {
        if (flag) {
            layoutSearch.setVisibility(View.GONE);
            layoutList.setVisibility(View.VISIBLE);
        } else {
            layoutSearch.setVisibility(View.VISIBLE);
            layoutList.setVisibility(View.GONE);
        }
    }

    @OnItemClick({R.id.xlv_searchlist})
    public void onItemClice(AdapterView<?> parent, View view, int position, long id) {
        // Reading the bean through parent rather than indexing dataList lets any header rows of
        // the list be accounted for; the detail screen receives the built page URL and the
        // article's thumbnail.
        MyArticlBean myArticleBean = (MyArticlBean) parent.getItemAtPosition(position);
        String articleId = myArticleBean.getArticleId();
        Bundle bundle = new Bundle();
        // only the path template gets the article id, the domain is left as is
        String url = SettingHelper.getShareDomainUrl() + Connects.ARTICLE_HTML.replaceAll("ID",articleId);
        bundle.putString("web_url", url);
        bundle.putString("thumb",myArticleBean.getThumbUrl());
        readyGo(ArticleDetailActivity.class, bundle);

    }

    @OnItemClick({R.id.xlv_historname})
    public void onItemCliceHis(AdapterView<?> parent, View view, int position, long id){
        // History rows are plain strings; the chosen one goes into the search box and is searched
        // from page 1, and the results panel appears once setAdapter runs on success.
        String name = (String) parent.getItemAtPosition(position);
        mEtTitle.setText(name);
        page = 1;
        dataList.clear();
        searchArticleList(1,name);

    }


    /**
     * Pull-to-refresh is disabled in initViewsAndEvents, so nothing is done here.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Waits 200 ms, then raises page and requests it with mSearch, the query of the last
        // search rather than the current text in the box.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                page++;
                searchArticleList(page,mSearch);
            }
        }, 200);
    }


    /**
     * articlePosition indexes dataList directly, the same list the adapter was built over.
     */
    @Override
    public void deleteMyArticleOnClick(int articlePosition) {
        deleteArticleDialog(dataList.get(articlePosition));
    }

    /**
     * Confirms, then deletes the article on the server; only on success is the bean removed from
     * dataList and the adapter rebuilt, so a failed delete leaves the list as it was.
     */
    public void deleteArticleDialog(final MyArticlBean myArticelBean){
          mAlertView = new AlertView("提示", "你确定要删除该文章", "取消",
                new String[] { "确定" },
                null, mContext,
                AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                if (0 == position) {
                    System.out.println(memberId+":"+myArticelBean.getArticleId());
                    mHttpConnect.delArticle(new GsonResponseHandler<DeleteMyArticleResult>(DeleteMyArticleResult.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, DeleteMyArticleResult deleteMyArticleResult) {
                            ToastUtils.showShortMessage(mContext,"删除成功");
                            dataList.remove(myArticelBean);
                            setAdapter();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, DeleteMyArticleResult deleteMyArticleResult, Throwable error) {
                            ToastUtils.showShortMessage(mContext,deleteMyArticleResult.msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // The overload carrying a raw response string shows the generic error
                            // text resource instead of a server message.
                            ToastUtils.showShortMessage(mContext,getString(R.string.error_msg));
                        }
                    },memberId,accessToken,myArticelBean.getArticleId());
                }
            }
        }).setCancelable(true);
        mAlertView.show();
    }
    private AlertView mAlertView;

    @Override
    public void editMyArticleOnClick(int position) {
        // position indexes dataList, the list behind the adapter that reported it.
        MyArticlBean bean = dataList.get(position);
        showEditSelectDialog(bean);
    }

    /**
     * Action sheet for one article: entry 0 opens the edit page, 1 the settings dialog and 2 the
     * category dialog; any other position does nothing.
     */
    public void showEditSelectDialog(final MyArticlBean bean) {
        new AlertView("选择操作", null, "取消",
                new String[] { "编辑", "设置","分类" },
                new String[] { },
                mContext,
                AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                       switch (position){
                           case 0:
                               Bundle bundle = new Bundle();
                               String url = "https://app.example"+Connects.ARTICLE_EDIT;
                               // Each placeholder is matched as a regular expression and every
                               // occurrence in the template is replaced, with the article id and
                               // the access token respectively.
                               url = url.replaceAll("ARTICLEID",bean.getArticleId()).replaceAll("TOKEN",accessToken);
                               bundle.putString("web_url", url);
                               readyGo(ArticleEditActivity.class, bundle);
                               break;
                           case 1:
                               settingDialog(bean);
                               break;
                           case 2:
                               myArticleTypeList(bean);
                               break;
                       }
                    }
                }).show();
    }

    /**
     * Uses typeList as loaded so far, which may still be empty.
     */
    public void myArticleTypeList(final MyArticlBean bean){
        CreateDialog(typeList,bean);
    }

    private ClassifyAdapter classifyAdapter;
    private View getlistview;
    /**
     * Category chosen in the open dialog: CreateDialog sets it to the article's current category,
     * each row tap overwrites it, and DialogOnClick reads it on save.
     */
    private Integer typeId;
    /**
     * Although the list is in multiple-choice mode, ItemOnClick keeps only the last tapped id in
     * typeId, so a single category is saved. Save gets a listener holding the article id; Cancel
     * gets the no-argument one, whose articleId stays null and which only acts on the positive
     * button.
     */
    public void CreateDialog(final List<MyArticleTypeBean> data, MyArticlBean bean) {
        typeId = bean.getArticleType();
        getlistview = LayoutInflater.from(mContext).inflate(R.layout.dialog_classify,null);
        ListView listview = (ListView) getlistview.findViewById(R.id.X_listview);
        classifyAdapter = new ClassifyAdapter(mContext, data,bean);
        listview.setAdapter(classifyAdapter);
        listview.setItemsCanFocus(false);
        listview.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listview.setOnItemClickListener(new ItemOnClick());
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle("请选择文章类别");
        builder.setView(getlistview);
        builder.setPositiveButton("保存",  new DialogOnClick(bean.getArticleId()));
        builder.setNegativeButton("取消", new DialogOnClick());
        builder.create().show();

    }

    private AlertDialog.Builder builder;

    class ItemOnClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tells the adapter which row is chosen and redraws it before recording that row's id.
            classifyAdapter.setItem(position);
            classifyAdapter.notifyDataSetChanged();
            MyArticleTypeBean select = (MyArticleTypeBean)parent.getItemAtPosition(position);
            typeId = select.getId();
        }

    }

    /**
     * Saves only on the positive button and only when typeId is set; it stays null when the
     * article had no category and no row was tapped.
     */
    class DialogOnClick implements DialogInterface.OnClickListener {
        private String articleId;
        public DialogOnClick(){

        }
        public DialogOnClick(String articleId){
            this.articleId = articleId;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    System.out.println(typeId+":"+articleId);
                    if (typeId!=null){
                        saveArticleType(typeId,articleId);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the new category; on success it finds the article in dataList by id, sets its type id,
     * looks up the type name in typeList and redraws. If no type matches, the article keeps its
     * previous name.
     */
    public void saveArticleType(final Integer typeId, final String articleId){
        mHttpConnect.saveArticleType(new GsonResponseHandler<ClassifyResult>(ClassifyResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ClassifyResult classifyResult) {
                ToastUtils.showShortMessage(mContext,"设置成功!");
                for (MyArticlBean data:dataList){
                    if (data.getArticleId().equals(articleId)){
                        data.setArticleType(typeId);
                        for (MyArticleTypeBean typeBean:typeList){
                            if (typeBean.getId() == typeId){
                                data.setTypeName(typeBean.getTypeName());
                                break;
                            }
                        }
                        break;
                    }
                }

                notifyArticleData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, ClassifyResult classifyResult, Throwable error) {
                ToastUtils.showShortMessage(mContext, classifyResult.msg);
            }
        },accessToken,typeId,articleId);

    }

    /**
     * Each of the three toggles shows the success label, schedules its hiding after 2 s and sends
     * the change with a code: 1 for public, 2 for comments, 3 for top, mapped to columns in
     * saveArticleSettingHttp.
     */
    public void settingDialog(final MyArticlBean bean){
        SettingDialog settingDialog = new SettingDialog(mContext, bean);
        settingDialog.show();
        settingDialog.setOnPublicListener(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                mSuccessSetTV.setVisibility(View.VISIBLE);
                showSetSuccess(true);
                saveArticleSettingHttp(bean,on,1);
            }
        });
        settingDialog.setOnPlListener(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                mSuccessSetTV.setVisibility(View.VISIBLE);
                showSetSuccess(true);
                saveArticleSettingHttp(bean,on,2);
            }
        });
        settingDialog.setZdListener(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                mSuccessSetTV.setVisibility(View.VISIBLE);
                showSetSuccess(true);
                saveArticleSettingHttp(bean,on,3);
            }
        });

    }

    /**
     * Updates the bean before the request and only redraws on success; on failure it restores the
     * opposite of on, hides the label at once and shows the server message. Example: sta 3 with on
     * true sets topStatus to 1 and sends column "topStatus" with status 1; a failure puts
     * topStatus back to 0. Any other sta leaves col null and changes no field.
     */
    public void saveArticleSettingHttp(final MyArticlBean bean,final boolean on,final int sta){
        Integer status = 0;
        if (on){
            status =1;
        }
        String col = null;
        if (sta == 3){
            col = "topStatus";
            bean.setTopStatus(status);
        }else if(sta == 1){
            col ="openStatus";
            bean.setOpenStatus(status);
        }else if (sta ==2){
            col = "commentStatus";
            bean.setCommentStatus(status);
        }
        mHttpConnect.saveArticleSetting(new GsonResponseHandler<SaveArticleSetResult>(SaveArticleSetResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SaveArticleSetResult saveArticleSetResult) {
                notifyArticleData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, SaveArticleSetResult saveArticleSetResult, Throwable error) {
                Integer old = on ? 0 : 1;
                if (sta == 3){
                    bean.setTopStatus(old);
                }else if(sta == 1){
                    bean.setOpenStatus(old);
                }else if (sta ==2){
                    bean.setCommentStatus(old);
                }
                mSuccessSetTV.setVisibility(View.GONE);
                ToastUtils.showShortMessage(mContext, saveArticleSetResult.msg);
                notifyArticleData();
            }
        },accessToken,status,bean.getArticleId(),col);
    }

    /**
     * Hides the label 2000 ms after the call; with show false nothing is scheduled and the label
     * stays as it is.
     */
    public void showSetSuccess(boolean show){
        if (show){
            Handler handler =  new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSuccessSetTV.setVisibility(View.GONE);
                }
            },2000);
        }
    }

    /**
     * Redraws rows from the current beans in dataList; adapter exists only after the first
     * successful search has called setAdapter.
     */
    public void notifyArticleData(){
        adapter.notifyDataSetChanged();
    }
}
