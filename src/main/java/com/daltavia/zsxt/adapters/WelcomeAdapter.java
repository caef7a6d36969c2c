/*
 * Feeds the first-run ViewPager from a list of drawable ids. It builds a new ImageView each time
 * the pager asks for a page and removes it when the pager drops that page, so only the pages near
 * the current one exist at a time.
 */
package com.daltavia.zsxt.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of the first-run guide, one full-screen picture (resource id) each.
 */
public class WelcomeAdapter extends PagerAdapter {
    private Context mContext;
    private List<Integer> mImages;

    public WelcomeAdapter(Context context, List<Integer> images) {
        this.mContext = context;
        this.mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view per call; a page scrolled away and back is built again from its resource
        // id.
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches the picture to fill the page exactly, so pictures with another aspect
        // ratio are distorted rather than cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(mImages.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
