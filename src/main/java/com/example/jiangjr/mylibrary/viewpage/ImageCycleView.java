/*
 * A FrameLayout holding a ViewPager with a row of dots laid over its bottom centre.
 * setImageResources builds one dot per URL, installs a fresh adapter whose pages ask the listener
 * to load each image and report clicks, marks dot 0 and starts the cycle; page changes recolour
 * the dots. The cycle is a self-reposting Runnable on the view's message queue, stopped by
 * pushImageCycle and when the view leaves the window.
 */
package com.example.jiangjr.mylibrary.viewpage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A pager of images from URLs with indicator dots, turning to the next image every few seconds. */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_DELAY = 3000;
    private final ViewPager mPager;
    private final LinearLayout mDots;
    private List<String> mUrls = new ArrayList<String>();
    private ImageCycleViewListener mListener;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                // Wraps past the last page: with 3 URLs, page 2 moves to (2 + 1) % 3 = 0; with one
                // URL or none nothing moves, but the task keeps rescheduling itself.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size());
            }
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener listener) {
        // The caller's list itself is kept and read by the adapter; the listener is set here,
        // before the adapter is installed, because instantiateItem calls it for every page.
        mUrls = imageUrlList;
        mListener = listener;
        mDots.removeAllViews();
        // Dots are 8 dp squares with half a dot as side margins and a full dot above and below; at
        // density 2 that is 16 px dots, 8 px margins each side and 16 px above and below.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mUrls.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            mDots.addView(dot, params);
        }
        mPager.setAdapter(new CycleAdapter());
        // Marks the first dot directly, since the pager starts on page 0 without any page change
        // to report.
        selectDot(0);
        startImageCycle();
    }

    /**
     * Assumes every dot's background is the GradientDrawable set in setImageResources; the
     * selected dot is opaque white, the rest half-transparent white.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((GradientDrawable) mDots.getChildAt(i).getBackground())
                    .setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
        }
    }

    public void startImageCycle() {
        // Clears any pending run first, so repeated calls keep a single cycle instead of stacking
        // several.
        pushImageCycle();
        postDelayed(mCycleTask, CYCLE_DELAY);
    }

    public void pushImageCycle() {
        removeCallbacks(mCycleTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        pushImageCycle();
        super.onDetachedFromWindow();
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageClick(position, v);
                }
            });
            container.addView(imageView);
            mListener.displayImage(mUrls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
