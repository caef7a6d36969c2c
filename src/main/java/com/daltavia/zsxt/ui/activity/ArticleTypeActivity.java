/*
 * Shows the signed-in user's article categories and lets them add, rename and delete them over
 * mHttpConnect, always passing the stored access token. Each successful list load builds a fresh
 * adapter over the returned data, with pull-to-refresh and load-more turned off. The title bar's
 * right text opens the add dialog, and the adapter's edit and delete callbacks open the rename
 * dialog or a delete confirmation. The add and rename dialogs share this activity as their click
 * listener, and onItemClick tells them apart by object identity. After any add, rename or delete
 * succeeds, the whole list is fetched again.
 */
package com.daltavia.zsxt.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.InjectView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.ArticleTypeManageAdapter;
import com.daltavia.zsxt.bean.MyArticleTypeBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.ClassifyResult;
import com.daltavia.zsxt.result.DeleteMyArticleResult;
import com.daltavia.zsxt.result.MyArticleTypeResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.daltavia.zsxt.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleTypeActivity extends BaseAppActivity implements XListView.IXListViewListener,OnItemClickListener,
        ArticleTypeManageAdapter.TypeManageListener{

    @InjectView(R.id.xlv_listview)
    XListView typeListView;
    @InjectView(R.id.article_type_title)
    SimpleTitleBar articleTypeTitle;
    /**
     * Replaced wholesale by each successful load, never changed in place.
     */
    private List<MyArticleTypeBean> typeList = new ArrayList<MyArticleTypeBean>();
    private ArticleTypeManageAdapter articleTypeManageAdapter;
    private Handler mHandler = new Handler();
    private String accessToken;
    private EditText classifyName;
    private AlertView mAlertViewExt;
    private AlertView mAlertView;
    private InputMethodManager imm;
    /**
     * Id of the category chosen in typeManageEdit; onItemClick reads it when the rename dialog is
     * confirmed, and it is null until a row has been chosen for editing.
     */
    private Integer editTypeId;
    private EditText editInput;
    private AlertView editAlertViewExt;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_article_type;
    }

    @Override
    protected void initViewsAndEvents() {
        accessToken = SettingHelper.getAccessToken();
        articleTypeTitle.setRightText("添加类别");
        articleTypeTitle.getmRightText().setTextSize(16);
        articleTypeTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mAlertViewExt is created by loadEditDialog further down in initViewsAndEvents,
                // so it exists by the time a click arrives.
                mAlertViewExt.show();
            }
        });
        loadMyArticleTypeList();
        loadEditDialog();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public void loadEditDialog(){
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The only extra button is "完成", so a click on this dialog whose position is not
        // CANCELPOSITION is a confirmation.
        mAlertViewExt = new AlertView("提示", "请添加类别名称", "取消", null, new String[]{"完成"}, mContext, AlertView.Style.Alert, this);
        ViewGroup extView = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.alertext_form, null);
        classifyName = (EditText)extView.findViewById(R.id.etName);
        classifyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // While this field has focus and the input method is active, the dialog is raised
                // 120 px so the keyboard does not cover it; otherwise it drops back to 0.
                boolean isOpen=imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen&&focus ? 120 : 0);
            }
        });
        mAlertViewExt.addExtView(extView);

        // Same layout as the add dialog, but its input is prefilled by typeManageEdit and its
        // confirmation sends a rename.
        editAlertViewExt = new AlertView("提示", "请修改类别名称", "取消", null, new String[]{"完成"}, mContext, AlertView.Style.Alert, this);
        ViewGroup editView = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.alertext_form, null);
        editInput = (EditText)editView.findViewById(R.id.etName);
        editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                boolean isOpen=imm.isActive();
                editAlertViewExt.setMarginBottom(isOpen&&focus ? 120 : 0);
            }
        });
        editAlertViewExt.addExtView(editView);
    }

    public void loadMyArticleTypeList(){
        mHttpConnect.myTypeList(new GsonResponseHandler<MyArticleTypeResult>(MyArticleTypeResult.class){
            @Override
            public void onSuccess(int statusCode, Header[] headers, MyArticleTypeResult myArticleTypeResult) {
                // The adapter, listeners and list settings are set up again on every reload, so
                // the view always shows exactly the server's latest list.
                typeList = myArticleTypeResult.getData();
                articleTypeManageAdapter = new ArticleTypeManageAdapter(mContext,typeList);
                articleTypeManageAdapter.setTypeManageListener(ArticleTypeActivity.this);
                typeListView.setXListViewListener(ArticleTypeActivity.this);
                typeListView.setAdapter(articleTypeManageAdapter);
                // 不允许上拉加载和下拉刷新
                typeListView.setPullLoadEnable(false);
                typeListView.setPullRefreshEnable(false);
                typeListView.setSelection(0);
                // Clears any refresh or load-more indicator and stamps the refresh time.
                onLoad();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, MyArticleTypeResult myArticleTypeResult, Throwable error) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                super.onFailure(statusCode, headers, responseString, t);
            }
        },accessToken);
    }

    private void setAdapter(List<MyArticleTypeBean> mData){
        articleTypeManageAdapter.setmData(mData);
        articleTypeManageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        // Pulling only stops the indicators; no request is made.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Waits 500 ms before reloading; mHandler belongs to the thread that built the activity,
        // so the reload starts there.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadMyArticleTypeList();
            }
        }, 500);
    }

    private void onLoad() {
        typeListView.stopRefresh();
        typeListView.stopLoadMore();
        // ContanceUtil.getTime formats the current moment as the list's "last refreshed" label.
        typeListView.setRefreshTime(ContanceUtil.getTime(new Date(System
                .currentTimeMillis())));

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Runs for every button, including cancel; the token comes from the add field's window,
        // and the add dialog's margin is reset to 0.
        closeKeyboard();
        // The two checks are independent, and each matches only its own dialog instance.
        if (o == mAlertViewExt&&position!=AlertView.CANCELPOSITION) {
            String tName = classifyName.getText().toString();
            // An empty name sends nothing and leaves the dialog's text as it was.
            if (StringUtil.isNotEmpty(tName)){
                addMyType(tName);
                // The field is cleared as soon as the request is sent, before its result is known.
                classifyName.setText("");
            }
        }
        if (o == editAlertViewExt&&position!=AlertView.CANCELPOSITION) {
            String tName = editInput.getText().toString();
            if (StringUtil.isNotEmpty(tName)){
                // If the rename dialog was not opened through typeManageEdit, editTypeId is still
                // null here.
                editMyType(tName,editTypeId);
                editInput.setText("");
            }
        }
    }

    public void addMyType(String typeName){
        mHttpConnect.addMyType(new GsonResponseHandler<ClassifyResult>(ClassifyResult.class){
            @Override
            public void onSuccess(int statusCode, Header[] headers, ClassifyResult classifyResult) {
                ToastUtils.showShortMessage(mContext,"添加类别成功");
                loadMyArticleTypeList();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, ClassifyResult classifyResult, Throwable error) {
                // Shows the message the server sent in the parsed failure result.
                ToastUtils.showShortMessage(mContext,classifyResult.msg);
            }
        },accessToken,typeName);
    }

    public void editMyType(String typeName,Integer typeId){
        mHttpConnect.editMyType(new GsonResponseHandler<ClassifyResult>(ClassifyResult.class){
            @Override
            public void onSuccess(int statusCode, Header[] headers, ClassifyResult classifyResult) {
                ToastUtils.showShortMessage(mContext,"类别修改成功");
                loadMyArticleTypeList();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, ClassifyResult classifyResult, Throwable error) {
                ToastUtils.showShortMessage(mContext,classifyResult.msg);
            }
        },accessToken,typeName,typeId);
    }


    @Override
    public void typeManageDel(final MyArticleTypeBean typeBean) {
        // A new confirmation dialog is built on each delete. "确定" is passed as its only
        // destructive button, so it arrives at position 0, while cancel arrives as CANCELPOSITION.
        mAlertView = new AlertView("提示", "你确定要删除该类别吗?", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o,int position) {
                // Only the confirm button sends the delete; the final typeBean captured here
                // supplies the id.
                if (position == 0) {
                    mHttpConnect.delMyType(new GsonResponseHandler<DeleteMyArticleResult>(DeleteMyArticleResult.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, DeleteMyArticleResult deleteMyArticleResult) {
                            ToastUtils.showShortMessage(mContext, "删除成功");
                            loadMyArticleTypeList();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, DeleteMyArticleResult deleteMyArticleResult, Throwable error) {
                            ToastUtils.showShortMessage(mContext, deleteMyArticleResult.msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                            // Used when the failure body could not be parsed into a
                            // DeleteMyArticleResult, so a generic error text is shown instead.
                            ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
                        }
                    }, accessToken, typeBean.getId());
                }
            }
        }).setCancelable(true);
        mAlertView.show();
    }

    @Override
    public void typeManageEdit(MyArticleTypeBean typeBean) {
        // Remembers which category the rename dialog applies to until the next edit overwrites it.
        editTypeId = typeBean.getId();
        // Prefills the current name so the user edits it rather than retyping it.
        editInput.setText(typeBean.getTypeName());
        editAlertViewExt.show();
    }

    private void closeKeyboard() {
        // hide keyboard
        imm.hideSoftInputFromWindow(classifyName.getWindowToken(), 0);
        mAlertViewExt.setMarginBottom(0);
    }

}
