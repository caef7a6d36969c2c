/*
 * Shows the three article switches (public, comment, top) and presets each from a bean's status
 * values. Cancelling only hides the dialog. Only the public switch exposes a listener, which can
 * be attached once onCreate has run on the first show().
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

public class ClassifyDialog extends AlertDialog {

    private Context mContext;
    private ToggleButton publicButton;
    private ToggleButton plButton;
    private ToggleButton zdButton;
    private MyArticlBean bean;

    public ClassifyDialog(Context context) {
        this(context, R.style.Dialogs_Light);
        this.mContext = context;
    }

    public ClassifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The bean is read once, in onCreate, so changing it afterwards has no effect on a dialog
     * already shown.
     */
    public ClassifyDialog(Context context,MyArticlBean bean) {
        this(context, R.style.Dialogs_Light);
        this.mContext = context;
        this.bean=bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myartivle_setting);

        TextView cancelText = (TextView) findViewById(R.id.tv_cancle);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyDialog.this.hide();
            }
        });

        publicButton = (ToggleButton) findViewById(R.id.tb_light_public);
        plButton=(ToggleButton)findViewById(R.id.tb_light_pl);
        zdButton=(ToggleButton)findViewById(R.id.tb_light_zd);
        if(bean!=null){
            // A status of exactly 1 turns its switch on; any other value leaves the switch at its
            // default. Each status getter must return non-null when a bean is given.
            if(bean.getOpenStatus().intValue()==1){
                publicButton.setToggleOn();
            }
            if(bean.getCommentStatus().intValue()==1){
                plButton.setToggleOn();
            }
            if(bean.getTopStatus().intValue()==1){
                zdButton.setToggleOn();
            }
        }
        // With this set, the back key and touches outside do not close the dialog; only the cancel
        // text does.
        setCancelable(false);
    }

    /**
     * Throws if called before onCreate, because publicButton is only assigned there.
     */
    public void setOnPublicListener(ToggleButton.OnToggleChanged listener) {
        publicButton.setOnToggleChanged(listener);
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
