/*
 * Folds a view by animating its layout height from the current height down to 0, then hides it.
 * Opens it by showing it and animating from 0 up to the height given at construction. Both
 * directions share one 300 ms animator builder that writes the height into the layout params on
 * each frame.
 */
package com.daltavia.zsxt.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Folds a view away (height to 0, then GONE) and opens it back to the height it was measured with.
 */
public class PropertyAnimation {
    /**
     * The target height for opening, in pixels; for example, 240 opens the view over 0 to 240 px.
     */
    private int mHeight;

    public PropertyAnimation(Context context, int height) {
        mHeight = height;
    }

    public void animateOpen(View view) {
        view.setVisibility(View.VISIBLE);
        createDropAnimator(view, 0, mHeight).start();
    }

    public void animateClose(final View view) {
        // Starts from the view's current height, so closing a half-open view still ends at 0. The
        // height stays 0 after it is hidden.
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE comes only at the end, so the view stays visible while it shrinks.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Setting the layout params again each frame triggers the new layout; the animated
                // value is a boxed Integer, because the animator came from ofInt.
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
