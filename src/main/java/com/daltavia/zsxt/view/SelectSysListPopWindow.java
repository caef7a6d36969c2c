/*
 * A 100 dp wide popup listing article types. The list items come from the list given to
 * setListAdapter. A tap passes the tapped type to the listener and closes the popup. Unlike the
 * grid popup, it keeps no mark of the current choice.
 */
package com.daltavia.zsxt.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daltavia.zsxt.adapters.MainNoticeAdapter;
import com.daltavia.zsxt.bean.SysArticleTypeBean;

import java.util.List;

/**
 * Drop-down list of article types (系统文章 / 用户文章); a choice is passed to the listener and closes it.
 */
public class SelectSysListPopWindow extends PopupWindow {
    private Context mContext;
    private ListView mListView;
    private List<SysArticleTypeBean> mDatas;
    private PopupWindowListener mListener;

    public SelectSysListPopWindow(Context context) {
        super(context);
        mContext = context;
        mListView = new ListView(context);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // mDatas is the list given to setListAdapter, so the position indexes the same
                    // items the adapter shows.
                    mListener.popOnItemClickListener(mDatas.get(position));
                }
                dismiss();
            }
        });
        setContentView(mListView);
        // The width is fixed at 100 dp in pixels, while the height wraps the list.
        setWidth((int) (100 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background, together with outside-touchable and focusable, lets a touch outside or
        // the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setListAdapter(List<SysArticleTypeBean> datas) {
        mDatas = datas;
        mListView.setAdapter(new MainNoticeAdapter(mContext, datas));
    }

    public void setPopWindowListener(PopupWindowListener listener) {
        mListener = listener;
    }

    public interface PopupWindowListener {
        void popOnItemClickListener(SysArticleTypeBean typeBean);
    }
}
