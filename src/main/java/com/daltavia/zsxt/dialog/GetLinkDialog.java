package com.daltavia.zsxt.dialog;

import android.content.Context;

/**
 * Shows the tip picture on getting an article link; a tap closes it.
 */
public class GetLinkDialog extends SeriveDialog {

    public GetLinkDialog(Context context, String imageUrl) {
        // Same behaviour as SeriveDialog; only the picture address differs.
        super(context, imageUrl);
    }
}
