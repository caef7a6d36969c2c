package com.daltavia.zsxt.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daltavia.zsxt.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the tip picture on getting an article link; a tap closes it.
 */
public class GetLinkDialog extends AlertDialog {

    private Context mContext;
    private String imageUrl;

    public GetLinkDialog(Context context, String imageUrl) {
        super(context, R.style.Dialogs_Light);
        this.mContext = context;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(mContext);
        image.setAdjustViewBounds(true);
        setContentView(image);
        Picasso.with(mContext).load(imageUrl).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
