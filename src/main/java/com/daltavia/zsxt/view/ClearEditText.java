/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it holds text.
 * Tapping the icon empties the field. As its own TextWatcher, it adds or removes the icon on each
 * text change. The touch handler only reacts while the icon is in place.
 */
package com.daltavia.zsxt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear control at its right end, shown while it has text; a tap on it empties the field.
 * The control is the layout's drawableRight, or the platform's delete icon.
 */
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the compound drawables is the right-hand one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_input_delete);
        }
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to
        // the intrinsic size once, here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Text given in the layout is already present, so the initial icon state follows it.
        setClearIconVisible(length() > 0);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only when the finger lifts inside the strip between the total right padding
        // and the plain right padding. That strip is where the right drawable is drawn.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing the text fires onTextChanged, which hides the icon.
            setText("");
        }
        // The event is still handed to EditText, so focus and cursor handling go on as usual.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The other three drawables are kept, and only the right slot is swapped.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
