package com.example.jiangjr.mylibrary.simpletitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The title bar of web pages: besides back, a "关闭" control that finishes the activity. */
public class SimpleWebViewTitleBar extends SimpleTitleBar {
    private TextView mCloseText;

    public SimpleWebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the left text's colour, which came from the bar's textColor attribute.
        mCloseText = addText("关闭", mLeftText.getCurrentTextColor(), 15, CENTER_VERTICAL);
        ((LayoutParams) mCloseText.getLayoutParams()).addRule(RIGHT_OF, mLeftText.getId());
        // Hidden until setOffVissable(false).
        mCloseText.setVisibility(GONE);
        mCloseText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /** off true (the page is the first one) hides the close control; false shows it. */
    public void setOffVissable(boolean off) {
        mCloseText.setVisibility(off ? GONE : VISIBLE);
    }
}
