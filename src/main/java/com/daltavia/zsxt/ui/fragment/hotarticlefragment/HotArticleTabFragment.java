/*
 * Shows article categories as a grid of tabs above a list of articles. On setup it fetches the
 * category list. On success the grid gets a HotTabAdapter, and a HotArticleListFragment for the
 * first category is put into the xvp_hot container. Clicking a tab swaps in a new list fragment
 * for that category and marks the tab selected. The more checkbox switches the grid between five
 * tabs and all of them.
 */
package com.daltavia.zsxt.ui.fragment.hotarticlefragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.HotTabAdapter;
import com.daltavia.zsxt.bean.SysArticleTypeBean;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.SysArticleTypeResult;
import com.daltavia.zsxt.ui.base.BaseAppFragment;
import com.daltavia.zsxt.ui.fragment.HotArticleListFragment;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class HotArticleTabFragment extends BaseAppFragment implements AdapterView.OnItemClickListener {
    private List<SysArticleTypeBean> datas;
    /**
     * Static, so it is shared by all instances and holds the manager from whichever activity last
     * ran initViewsAndEvents. setChioceItem needs it to be set first.
     */
    private static FragmentManager fManager;
    private FragmentTransaction transaction;
    private HotArticleListFragment fragment;

    @InjectView(R.id.gv_title)
    GridView gvTitle;
    @InjectView(R.id.ck_more)
    CheckBox ckMore;
    @InjectView(R.id.fragment_hot_two)
    LinearLayout mLinearLayout;

    private HotTabAdapter hotTabAdapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_hot_two;
    }

    @Override
    protected View getLoadingTargetView() {
        return mLinearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        fManager = getActivity().getSupportFragmentManager();
        connect();
    }

    @Override
    protected void onFirstUserVisible() {

    }


    private void connect() {
        mHttpConnect.sysArticleTypeList(new GsonResponseHandler<SysArticleTypeResult>(SysArticleTypeResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SysArticleTypeResult baseBean) {
                datas = baseBean.getData();
                setAdapter(datas);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, SysArticleTypeResult baseBean, Throwable error) {
                // Shows the server message from the failed result. datas stays null in that case,
                // which onMoreCheckListener later reports as an error.
                ToastUtils.showShortMessage(mContext, baseBean.msg);
            }
        });
    }


    public void setAdapter(List<SysArticleTypeBean> datas) {
        hotTabAdapter = new HotTabAdapter(mContext, datas, datas.size());
        hotTabAdapter.setColor(0);
        gvTitle.setAdapter(hotTabAdapter);
        gvTitle.setOnItemClickListener(this);
        // An empty category list leaves the container without a list fragment.
        if (!datas.isEmpty()) {
            setChioceItem(datas.get(0).getId());
        }
    }

    public void setChioceItem(Integer typeId) {
        transaction = fManager.beginTransaction();
        fragment = HotArticleListFragment.newInstance(typeId);
        // replace removes whatever list fragment was in xvp_hot, so only one category list shows
        // at a time.
        transaction.replace(R.id.xvp_hot, fragment).commit();
    }

    @OnCheckedChanged(R.id.ck_more)
    public void onMoreCheckListener(CompoundButton view, boolean flag) {
        if (datas != null) {
            // Checked limits the grid to 5 tabs and labels the box 更多. Unchecked shows all
            // datas.size() tabs and labels it 收起. The adapter is set again afterwards so the grid
            // rebuilds at the new size.
            if (flag) {
                hotTabAdapter.setSize(5);
                ckMore.setText("更多");
            } else {
                ckMore.setText("收起");
                hotTabAdapter.setSize(datas.size());
            }
            gvTitle.setAdapter(hotTabAdapter);
        } else {
            ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The item comes from the adapter view, so the category id follows the adapter's order,
        // and the same position is then marked as selected.
        SysArticleTypeBean hotTabBean = (SysArticleTypeBean) adapterView.getItemAtPosition(position);
        setChioceItem(hotTabBean.getId());
        hotTabAdapter.setSeclection(position);
        hotTabAdapter.notifyDataSetChanged();
    }
}
