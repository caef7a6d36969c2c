// Stand-in for the AlertView library (com.bigkoo.alertview, not served by any registry): a Dialog with a title, a
// message, extra views, destructive and other buttons and a cancel button, centred (Alert) or at the bottom (ActionSheet).
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Dialog dialog;
    private final LinearLayout extViews;
    private final Style style;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        // Unlike the AlertView library, which adds its view to the activity's content layout, this
        // stub shows everything in a plain Dialog window.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 12);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView tvTitle = text(context, title, 18, Color.BLACK);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tvTitle);
        }
        if (msg != null) {
            root.addView(text(context, msg, 15, Color.DKGRAY));
        }
        extViews = new LinearLayout(context);
        extViews.setOrientation(LinearLayout.VERTICAL);
        root.addView(extViews);

        // An alert with at most two buttons puts them in one row, cancel first; otherwise one under another.
        int count = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length)
                + (cancel == null ? 0 : 1);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(style == Style.Alert && count <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        root.addView(buttons);
        boolean cancelFirst = buttons.getOrientation() == LinearLayout.HORIZONTAL;
        if (cancel != null && cancelFirst) {
            addButton(buttons, cancel, Color.GRAY, CANCELPOSITION);
        }
        int position = 0;
        if (destructive != null) {
            for (String s : destructive) {
                addButton(buttons, s, Color.RED, position++);
            }
        }
        if (others != null) {
            for (String s : others) {
                addButton(buttons, s, 0xff007aff, position++);
            }
        }
        if (cancel != null && !cancelFirst) {
            addButton(buttons, cancel, Color.GRAY, CANCELPOSITION);
        }
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = style == Style.ActionSheet ? ViewGroup.LayoutParams.MATCH_PARENT
                : context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(context, 6), 0, dp(context, 6));
        return tv;
    }

    private void addButton(LinearLayout parent, String s, int color, final int position) {
        Button button = new Button(parent.getContext());
        button.setText(s);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        boolean row = parent.getOrientation() == LinearLayout.HORIZONTAL;
        parent.addView(button, new LinearLayout.LayoutParams(row ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, row ? 1 : 0));
    }

    public AlertView addExtView(View extView) {
        extViews.addView(extView);
        return this;
    }

    /** Lifts the dialog by marginBottom pixels (e.g. above the soft keyboard). */
    public void setMarginBottom(int marginBottom) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = style == Style.ActionSheet ? marginBottom : -marginBottom;
        window.setAttributes(lp);
    }

    /** Whether a touch outside the dialog dismisses it (without a callback). */
    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
