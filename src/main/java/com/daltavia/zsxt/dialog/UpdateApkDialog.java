/*
 * Builds the update prompt in code: a title, a message and two buttons side by side, each taking
 * half the width. The buttons come into being only in onCreate, which runs on the first show. The
 * caller must therefore call show() first, and then attach its handlers through the two setters.
 * The dialog cannot be cancelled, so it stays open until a handler dismisses it.
 */
package com.daltavia.zsxt.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.zsxt.R;

/**
 * Offer of a newer version: the negative button downloads it, the positive one is "not now".
 * The listeners are set after show(), when the buttons exist.
 */
public class UpdateApkDialog extends AlertDialog {

    private Context mContext;
    private Button positiveButton;
    private Button negativeButton;

    public UpdateApkDialog(Context context) {
        super(context, R.style.Dialogs_Light);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels; at density 3.0 this is 48 px.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(mContext);
        title.setText("发现新版本");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        layout.addView(title);
        TextView msg = new TextView(mContext);
        msg.setText("有新版本可以更新，是否现在下载？");
        msg.setPadding(0, pad, 0, pad);
        layout.addView(msg);
        LinearLayout buttons = new LinearLayout(mContext);
        positiveButton = new Button(mContext);
        positiveButton.setText("以后再说");
        negativeButton = new Button(mContext);
        negativeButton.setText("立即下载");
        // A width of 0 with a weight of 1 on each button splits the row into two equal halves,
        // whatever the label lengths.
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
        // The back key and outside touches are ignored, so the caller's button handlers must call
        // dismiss() themselves.
        setCancelable(false);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        // Before onCreate has run, positiveButton is null and this call throws
        // NullPointerException.
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        // Same precondition: the button exists only after the first show().
        negativeButton.setOnClickListener(listener);
    }
}
