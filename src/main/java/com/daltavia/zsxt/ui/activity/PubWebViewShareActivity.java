/*
 * Adds a share board to the base web-view screen. initViewsAndEvents lets the intent override the
 * share URL, title and remark, points curUrl at the share URL, and builds a ShareAction opened
 * from the title bar's right button. The board listener either copies curUrl to the clipboard,
 * reloads the page, or shares shareWebUrl with the logo, title and remark to the chosen platform.
 * umShareListener reports each outcome with a toast.
 */
package com.daltavia.zsxt.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.daltavia.zsxt.R;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.utils.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

public class PubWebViewShareActivity extends PubWebViewBaseActivity {
    private ShareAction shareAction;
    private ClipboardManager myClipboard;
    private ClipData myClip;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The URL is replaced only when the extra exists; title and remark are replaced only when
        // non-empty, otherwise the inherited values stay.
        if (getIntent().getStringExtra("share_web_url") != null) {
            shareWebUrl = getIntent().getStringExtra("share_web_url");
        }
        // Pointing curUrl at the share URL is what the copy-link button copies.
        curUrl = shareWebUrl;
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        if (StringUtil.isNotEmpty(getIntent().getStringExtra("articleTitle"))) {
            articleTitle = getIntent().getStringExtra("articleTitle");
        }

        if (StringUtil.isNotEmpty(getIntent().getStringExtra("articleRemark"))) {
            articleRemark = getIntent().getStringExtra("articleRemark");
        }

        mWebTitle.setRightDrawable(R.drawable.toolbar_bg_bmp);
        mWebTitle.setRightDrawable(R.drawable.toolbar_bg_bmp);

        new UMImage(this, R.mipmap.ic_enter);
        // The board lists four platforms plus two custom buttons. The listener recognises the
        // custom buttons by these strings, compared with mShowWord.
        shareAction = new ShareAction(PubWebViewShareActivity.this)
                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .addButton("umeng_sharebutton_refresh", "umeng_sharebutton_refresh", "umeng_sharebutton_refresh", "umeng_sharebutton_refresh")
                .setShareboardclickCallback(umShareBoardListener);
        mWebTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The board opens only after shareAction has been built.
                if (shareAction != null) {
                    shareAction.open();
                }
            }
        });
    }

    /**
     * Presses that are not one of the two custom buttons fall to the else branch and are treated
     * as a platform share.
     */
    private ShareBoardlistener umShareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                myClip = ClipData.newPlainText("text", curUrl);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(PubWebViewShareActivity.this, "链接复制成功", Toast.LENGTH_LONG).show();
            } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_refresh")) {
                mWebView.reload();//刷新当前界面
            } else {
                // Shares shareWebUrl, not curUrl, with the image loaded from Connects.LOGO_URL and
                // with umShareListener reporting the result.
                new ShareAction(PubWebViewShareActivity.this).withMedia(new UMImage(PubWebViewShareActivity.this, Connects.LOGO_URL))
                        .withTitle(articleTitle)
                        .withText(articleRemark)
                        .withTargetUrl(shareWebUrl)
                        .setPlatform(share_media)
                        .setCallback(umShareListener)
                        .share();
            }
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A result from the WEIXIN_FAVORITE platform is reported as a save to favourites
            // ("收藏成功"); every other platform is reported as a share.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(PubWebViewShareActivity.this, " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PubWebViewShareActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast is prefixed with the platform, and the throwable's message is logged under
            // the tag "throw".
            Toast.makeText(PubWebViewShareActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PubWebViewShareActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
