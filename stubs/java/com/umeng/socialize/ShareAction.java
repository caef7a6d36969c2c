// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): open() shows a share board
// (a Dialog) of the platforms and the app's own buttons; a share to a platform cannot be done here, so share()
// reports an error to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<SnsPlatform>();
    private final List<String[]> buttons = new ArrayList<String[]>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA p : list) {
            board.add(new SnsPlatform(p.getShowWord(), p));
        }
        return this;
    }

    /** A board button of the app: showWord names a string resource (else shown as is), icon a drawable. */
    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        buttons.add(new String[]{showWord, icon});
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Ignores its argument in this stub, while the Umeng SDK's ShareAction keeps the title as part
     * of the content that share() sends; withText, withTargetUrl and withMedia below drop theirs
     * the same way.
     */
    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    /** No share service is reachable here (the content set with the with* methods goes nowhere): the callback is told so. */
    public void share() {
        if (callback != null) {
            callback.onError(platform, new UnsupportedOperationException("无法分享到 " + platform + ": 此处没有分享服务"));
        }
    }

    public void open() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        List<SnsPlatform> entries = new ArrayList<SnsPlatform>(board);
        for (String[] b : buttons) {
            entries.add(new SnsPlatform(b[0], null));
        }
        for (int i = 0; i < entries.size(); i++) {
            final SnsPlatform entry = entries.get(i);
            Button button = new Button(activity);
            String showWord = entry.mShowWord;
            int textId = activity.getResources().getIdentifier(showWord, "string", activity.getPackageName());
            button.setText(textId != 0 ? activity.getString(textId) : showWord);
            if (entry.mPlatform == null) {
                int iconId = activity.getResources().getIdentifier(buttons.get(i - board.size())[1], "drawable",
                        activity.getPackageName());
                button.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (boardListener != null) {
                        boardListener.onclick(entry, entry.mPlatform);
                    } else if (entry.mPlatform != null) {
                        setPlatform(entry.mPlatform).share();
                    }
                }
            });
            root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
