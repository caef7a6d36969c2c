package com.example.jiangjr.mylibrary.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The library's ViewPager, for use in layouts. */
public class XViewPager extends ViewPager {

    public XViewPager(Context context, AttributeSet attrs) {
        // Only the layout-inflation constructor exists, so it is created from XML.
        super(context, attrs);
    }
}
