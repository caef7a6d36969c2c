/*
 * A self-drawn on/off switch that registers itself as its own click listener, so each click flips
 * mToggleOn, redraws, then reports the new state to the listener if one is set. setToggleOn only
 * sets and redraws, without telling the listener.
 */
package com.example.jiangjr.mylibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch; a click flips it and tells the OnToggleChanged listener. */
public class ToggleButton extends View implements View.OnClickListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50×30 dp, passed through resolveSize against the parent's spec; at
        // density 3 that is 150×90 px under wrap_content.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(mToggleOn ? 0xFF4EBB7F : 0xFFDADBDA);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The track is a pill (corner radius half the height); the knob sits at the left end when
        // off and the right end when on, 2 px smaller than the half-height.
        canvas.drawCircle(mToggleOn ? getWidth() - r : r, r, r - 2, mPaint);
    }
}
