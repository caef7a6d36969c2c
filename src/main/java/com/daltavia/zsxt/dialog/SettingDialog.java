/*
 * Shows three switches (public, comment, top) for an article, presets them from the bean's status
 * values, and closes only through the cancel text. Callers attach a listener to each switch, which
 * works only once onCreate has run on the first show(). Because the dialog is hidden rather than
 * dismissed, showing it again keeps the switch states and listeners already set.
 */
package com.daltavia.zsxt.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.jiangjr.mylibrary.view.ToggleButton;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.MyArticlBean;

public class SettingDialog extends AlertDialog {

    private Context mContext;
    private ToggleButton publicButton;
    private ToggleButton plButton;
    private ToggleButton zdButton;
    private MyArticlBean bean;

    public SettingDialog(Context context) {
        this(context, R.style.Dialogs_Light);
        this.mContext = context;
    }

    public SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The bean is read only during onCreate, so it must be supplied here before the first show().
     */
    public SettingDialog(Context context, MyArticlBean bean) {
        this(context, R.style.Dialogs_Light);
        this.mContext = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myartivle_setting);

        TextView cancelText = (TextView) findViewById(R.id.tv_cancle);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingDialog.this.hide();
            }
        });

        publicButton = (ToggleButton) findViewById(R.id.tb_light_public);
        plButton = (ToggleButton) findViewById(R.id.tb_light_pl);
        zdButton = (ToggleButton) findViewById(R.id.tb_light_zd);
        if (bean != null) {
            // For example, openStatus 1 turns the public switch on, while 0 or 2 leaves it off;
            // null statuses would throw on intValue().
            if (bean.getOpenStatus().intValue() == 1) {
                publicButton.setToggleOn();
            }
            if (bean.getCommentStatus().intValue() == 1) {
                plButton.setToggleOn();
            }
            if (bean.getTopStatus().intValue() == 1) {
                zdButton.setToggleOn();
            }
        }
        // Back presses and outside touches are ignored, so the cancel text is the only way to
        // close the dialog.
        setCancelable(false);
    }

    /**
     * Each of these three setters needs its switch, which exists only after onCreate.
     */
    public void setOnPublicListener(ToggleButton.OnToggleChanged listener) {
        publicButton.setOnToggleChanged(listener);
    }

    public void setOnPlListener(ToggleButton.OnToggleChanged listener) {
        plButton.setOnToggleChanged(listener);
    }

    public void setZdListener(ToggleButton.OnToggleChanged listener) {
        zdButton.setOnToggleChanged(listener);
    }

    @Override
    public void show() {
        super.show();


    }

    @Override
    public void hide() {
        super.hide();
    }

}
