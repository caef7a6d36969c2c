/*
 * A modal loading box: a spinner and a message in a white row, built in code rather than from a
 * layout. The message is fixed at construction, and the views are built when the dialog is first
 * shown.
 */
package com.daltavia.zsxt.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltavia.zsxt.R;

/**
 * A spinner with a message ("加载中..." and the like) shown while a request runs.
 */
public class ProgressDialog extends AlertDialog {

    private Context mContext;
    private String mMessage;

    public ProgressDialog(Context context, String message) {
        super(context, R.style.Dialogs_Light);
        this.mContext = context;
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp turned into pixels; at density 2.0 this gives 32 px of padding.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        // A ProgressBar with the default style shows an indeterminate spinner, so no progress
        // value has to be fed to it.
        layout.addView(new ProgressBar(mContext));
        TextView msg = new TextView(mContext);
        msg.setText(mMessage);
        msg.setTextColor(Color.DKGRAY);
        msg.setPadding(pad, 0, 0, 0);
        layout.addView(msg);
        setContentView(layout);
        // A touch outside does not close it, but the back key still can, because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
    }
}
