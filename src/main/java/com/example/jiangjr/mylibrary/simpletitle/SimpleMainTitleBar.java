package com.example.jiangjr.mylibrary.simpletitle;

import android.content.Context;
import android.util.AttributeSet;

/** The title bar of the main tabs: title and right text, no back. */
public class SimpleMainTitleBar extends SimpleTitleBar {

    public SimpleMainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only hidden, so mLeftText and getmLeftText stay usable.
        mLeftText.setVisibility(GONE);
    }
}
