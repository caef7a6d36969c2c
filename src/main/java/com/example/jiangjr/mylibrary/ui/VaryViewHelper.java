/*
 * Swaps a target view in its parent for a generated status view, and swaps it back. toggle builds
 * a white, centred column holding an optional progress bar and a grey message. That column
 * replaces either the target or the status view currently showing. mShown tracks which status view
 * is in place, so hiding restores the original target.
 */
package com.example.jiangjr.mylibrary.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Puts a loading / error / empty / no-network view in place of a target view and restores it. */
class VaryViewHelper {
    private final View mTarget;
    /**
     * null while the target itself is in the parent.
     */
    private View mShown;

    VaryViewHelper(View target) {
        mTarget = target;
    }

    static void toggle(VaryViewHelper helper, boolean show, boolean progress, String msg, String defMsg,
                       View.OnClickListener onClickListener) {
        // A null helper means there is no target view, so nothing happens.
        if (helper == null) {
            return;
        }
        if (!show) {
            // Hiding when nothing is shown does nothing.
            if (helper.mShown != null) {
                helper.replace(helper.mShown, helper.mTarget);
            }
            return;
        }
        Context context = helper.mTarget.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        if (progress) {
            layout.addView(new ProgressBar(context));
        }
        TextView text = new TextView(context);
        // An empty or null msg falls back to defMsg.
        text.setText(TextUtils.isEmpty(msg) ? defMsg : msg);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        if (onClickListener != null) {
            // The whole column is clickable, for example to retry.
            layout.setOnClickListener(onClickListener);
        }
        // A status view already showing is replaced by the new one, so repeated toggles swap one
        // status view for another. The target is not looked for in the parent again.
        helper.replace(helper.mShown != null ? helper.mShown : helper.mTarget, layout);
    }

    private void replace(View old, View view) {
        ViewGroup parent = (ViewGroup) old.getParent();
        // A view with no parent cannot be swapped, so nothing changes.
        if (parent == null) {
            return;
        }
        ViewGroup.LayoutParams params = old.getLayoutParams();
        int index = parent.indexOfChild(old);
        // The replacement takes the same index and layout params, so it fills the target's exact
        // place.
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        // Putting the target back sets mShown to null.
        mShown = view == mTarget ? null : view;
    }
}
