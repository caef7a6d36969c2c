/*
 * A RelativeLayout title bar built in code from three TextViews: back text on the left, the title
 * in the centre, and text or an image on the right. Colour, right text and title are read from
 * standard layout attributes. Each child is created through addText, which lets subclasses add
 * more controls in the same style. The left text finishes the hosting activity unless a left
 * listener has been set.
 */
package com.example.jiangjr.mylibrary.simpletitle;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: left back text (finishes the activity unless a left listener is set), centred title,
 * right text or image. In layouts: android:title is the title, android:text the right text,
 * android:textColor the text colour (white by default).
 */
public class SimpleTitleBar extends RelativeLayout {
    // sorted as obtainStyledAttributes needs
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.text, android.R.attr.title};
    protected TextView mLeftText;
    protected TextView mTitleText;
    protected TextView mRightText;
    private OnClickListener mLeftListener;

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indices below follow ATTRS: 0 is textColor, 1 is text and 2 is title.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        int color = a.getColor(0, Color.WHITE);
        CharSequence right = a.getText(1);
        CharSequence title = a.getText(2);
        a.recycle();
        // The red colour is applied only when the layout set no background.
        if (getBackground() == null) {
            setBackgroundColor(0xFFE8453C);
        }
        // The bar is at least 48 dp tall. The children use MATCH_PARENT height, so they fill it.
        setMinimumHeight(dp(48));

        mLeftText = addText("返回", color, 15, ALIGN_PARENT_LEFT);
        mLeftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A left listener replaces the default finish; it does not run in addition to it.
                if (mLeftListener != null) {
                    mLeftListener.onClick(v);
                } else {
                    finishActivity();
                }
            }
        });
        mTitleText = addText(title, color, 18, CENTER_IN_PARENT);
        mTitleText.setSingleLine(true);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        // Titles longer than 10 ems are cut with an ellipsis at the end.
        mTitleText.setMaxEms(10);
        mRightText = addText(right, color, 15, ALIGN_PARENT_RIGHT);
    }

    protected TextView addText(CharSequence text, int color, int sp, int rule) {
        TextView view = new TextView(getContext());
        // A generated id lets other children be placed relative to this one, as RIGHT_OF does in
        // the web-view bar.
        view.setId(View.generateViewId());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Each text gets a single position rule; callers can add more through its LayoutParams.
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    protected int dp(int dp) {
        // The + 0.5 rounds to the nearest pixel. For example, dp(15) at density 1.5 is 22.5 + 0.5,
        // which gives 23.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void finishActivity() {
        // If the context is not an Activity, nothing happens.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public TextView getmLeftText() {
        return mLeftText;
    }

    public TextView getmRightText() {
        return mRightText;
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public void setRightDrawable(int resId) {
        // The text is cleared so only the image shows. The image goes in the TextView's left
        // drawable slot at its intrinsic size.
        mRightText.setText("");
        mRightText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mLeftListener = listener;
    }

    public void setRightOnClickListener(OnClickListener listener) {
        // Set directly on the view, so there is no default action for the right side.
        mRightText.setOnClickListener(listener);
    }
}
