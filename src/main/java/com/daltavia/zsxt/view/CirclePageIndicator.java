/*
 * Draws a centred row of page dots for a ViewPager and marks the current page with the fill paint.
 * setViewPager installs this view as the pager's page-change listener, so page changes arrive here
 * first and are then forwarded to the listener given through setOnPageChangeListener. The dot
 * count comes from the pager's adapter, both when measuring and when drawing. The radius sets both
 * the dot size and the spacing between dots.
 */
package com.daltavia.zsxt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of its ViewPager in the page colour, the current page's circle in the fill colour.
 * Takes over the pager's page listener and passes the changes on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private int mCurrentPage;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 3 dp, turned into pixels with the screen density.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.LTGRAY);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPage.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // The radius changes the measured size, so a new layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // This replaces whatever listener the pager had. Anything else that needs page events must
        // register through setOnPageChangeListener on this view.
        mViewPager.setOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        // setViewPager must be called first, because mViewPager is dereferenced here without a
        // check.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        // With no pager or no adapter the count is 0. onDraw then draws nothing, and onMeasure
        // asks only for padding plus one dot's height.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Dot centres are 3 radii apart, which leaves a gap of one radius between neighbouring
        // dots.
        float step = mRadius * 3;
        // Starts the row so that it is centred. With radius 3, width 100 and 3 pages, step is 9
        // and x is (100 - 18) / 2 = 41, giving centres at 41, 50 and 59.
        float x = (getWidth() - (count - 1) * step) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // If mCurrentPage is not below count, every dot gets the page paint.
            canvas.drawCircle(x + i * step, y, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The row spans count diameters plus count - 1 gaps, which matches the spacing used in
        // onDraw. Math.max keeps the gap term at 0 when there are no pages. The + 1 makes up for
        // the fraction lost in the int cast. For 3 pages at radius 3 this is 18 + 6 + 1 = 25 px
        // plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        // resolveSize keeps this desired size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The marked dot is updated and redrawn before the event is passed on.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
