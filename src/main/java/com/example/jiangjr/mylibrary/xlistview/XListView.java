/*
 * Builds its header and footer in code: the header's inner box starts at height 0 and grows as the
 * user drags down at the top of the list, and onTouchEvent decides on release whether to start a
 * refresh. The footer text stays hidden until setPullLoadEnable(true). mRefreshing and mLoading
 * keep a refresh or a load from starting twice, and a load cannot start during a refresh; the
 * caller ends each with stopRefresh or stopLoadMore. Scroll callbacks reach this view first and
 * are passed on to the listener given to setOnScrollListener.
 */
package com.example.jiangjr.mylibrary.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header (drag down past a threshold and let go) and a "加载更多" footer
 * (a click, or scrolling to the end) that call IXListViewListener.onRefresh / onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger movement is divided by this, so a 90 px drag grows the header by 50 px.
     */
    private static final float OFFSET_RATIO = 1.8f;
    private final LinearLayout mHeaderContent;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final TextView mFooterText;
    private final int mThreshold;
    /**
     * -1 means no gesture position is known; it is reset on release or cancel.
     */
    private float mLastY = -1;
    private boolean mRefreshEnable = true;
    private boolean mLoadEnable;
    private boolean mRefreshing;
    private boolean mLoading;
    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Release point for a refresh: 60 dp, e.g. 120 px at density 2, which takes about 216 px
        // of finger travel at OFFSET_RATIO.
        mThreshold = (int) (60 * density);
        LinearLayout header = new LinearLayout(context);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mHeaderHint = newText(context, "下拉刷新");
        mHeaderTime = newText(context, "");
        mHeaderTime.setTextSize(12);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        // Height 0 hides the header until a pull; setHeaderHeight changes only this inner box.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Header and footer are added as not selectable, so neither can be chosen as an item.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = newText(context, "加载更多");
        int padding = (int) (12 * density);
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // Goes to super because the overridden setOnScrollListener only stores the outside
        // listener.
        super.setOnScrollListener(this);
    }

    private static TextView newText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
        mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mLoadEnable = enable;
        // Clears any loading state and restores the footer text, so a load still marked as running
        // cannot block the next one.
        mLoading = false;
        mFooterText.setText("加载更多");
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterText.setText("加载更多");
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    private int getHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Clamped at 0, so an upward drag never gives a negative height.
        params.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(params);
    }

    private void startLoadMore() {
        if (mLoadEnable && !mLoading && !mRefreshing) {
            mLoading = true;
            mFooterText.setText("正在加载...");
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move seen without a preceding down starts from its own position, so its delta
                // is 0.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only while the first row is at the top and no refresh runs; once the
                // header is open, upward moves (negative delta) shrink it back.
                if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RATIO));
                    mHeaderHint.setText(getHeaderHeight() > mThreshold ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list scrolled to its top while the header grows.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // On release an open header either locks at the threshold height and starts a
                // refresh, or, below the threshold or with pull disabled, collapses to 0.
                if (!mRefreshing && getHeaderHeight() > 0) {
                    if (mRefreshEnable && getHeaderHeight() > mThreshold) {
                        mRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                        setHeaderHeight(mThreshold);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when scrolling stops with
        // the footer row on screen; startLoadMore still checks that loading is enabled.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
