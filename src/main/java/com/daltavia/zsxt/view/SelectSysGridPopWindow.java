/*
 * A full-width popup showing article types in a 4-column grid. The types come from the list given
 * to setListAdapter. A tap marks the tapped item in the adapter, passes that type and its position
 * to the listener, and closes the popup. setListAdapter must run before setSelectCount or any tap,
 * because both depend on the adapter and list it creates.
 */
package com.daltavia.zsxt.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.daltavia.zsxt.adapters.SelectGridAdapter;
import com.daltavia.zsxt.bean.SysArticleTypeBean;

import java.util.List;

/**
 * Grid of all article types with the current one marked; a choice is passed to the listener with its
 * position and closes it.
 */
public class SelectSysGridPopWindow extends PopupWindow {
    private Context mContext;
    private GridView mGridView;
    private SelectGridAdapter mAdapter;
    private List<SysArticleTypeBean> mDatas;
    private PopupWindowListener mListener;

    public SelectSysGridPopWindow(Context context) {
        super(context);
        mContext = context;
        // 10 dp in pixels, used for both the padding and the row spacing.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mGridView = new GridView(context);
        mGridView.setNumColumns(4);
        mGridView.setPadding(pad, pad, pad, pad);
        mGridView.setVerticalSpacing(pad);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The mark is updated before the listener runs, so the grid shows the choice if it
                // is opened again.
                setSelectCount(position);
                if (mListener != null) {
                    // The item is read from the same list the adapter was built from, so the
                    // position matches the tapped cell.
                    mListener.popOnItemClickListener(mDatas.get(position), position);
                }
                dismiss();
            }
        });
        setContentView(mGridView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, outside-touchable and focusable, a touch outside the popup or the
        // back key dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setListAdapter(List<SysArticleTypeBean> datas) {
        mDatas = datas;
        // Each call builds a new adapter, so any earlier mark is lost.
        mAdapter = new SelectGridAdapter(mContext, datas);
        mGridView.setAdapter(mAdapter);
    }

    /** Marks the type at position as the current one. */
    public void setSelectCount(int position) {
        // This throws if setListAdapter has not been called yet.
        mAdapter.setSeclection(position);
        mAdapter.notifyDataSetChanged();
    }

    public void setPopWindowListener(PopupWindowListener listener) {
        mListener = listener;
    }

    public interface PopupWindowListener {
        void popOnItemClickListener(SysArticleTypeBean typeBean, int position);
    }
}
