/*
 * Shows the member's card page in a web view and links it to native sharing, back navigation and
 * image upload. initViewsAndEvents builds the page URL from the stored member id and access token
 * and loads it. It also installs a client that keeps same-host links inside the view and sends
 * other links to external apps. The page calls back through a JavaScript object named appObj; when
 * it asks for an image, the user picks one from the camera or gallery, it is uploaded, and the
 * returned URL goes back to the page through its saveAppImg function. atCardIndex is set each time
 * a page finishes loading and decides whether the left title button closes the screen or steps
 * back in the web history.
 */
package com.daltavia.zsxt.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.InjectView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiangjr.mylibrary.simpletitle.SimpleWebViewTitleBar;
import com.example.jiangjr.mylibrary.utils.FileUtils;
import com.example.jiangjr.mylibrary.utils.TimeUtil;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.Constants;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.UploadHeadImageResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;
import com.daltavia.zsxt.utils.CardJsInterface;
import com.daltavia.zsxt.utils.ImageFileUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class CardDetailActivity extends BaseAppActivity implements CardJsInterface.WebViewEvent, View.OnClickListener{


    @InjectView(R.id.wb_web)
    WebView mWebView;

    @InjectView(R.id.simple_web_title)
    SimpleWebViewTitleBar mWebTitle;

    /**
     * Latest page title from onReceivedTitle; the share action uses it as both the title and the
     * text.
     */
    private String articleTitle = "";

    /**
     * Read from SettingHelper in initViewsAndEvents; used to build the page URL and sent with each
     * upload.
     */
    private Integer memberId = 0;

    private String accessToken = "";

    /**
     * URL returned by the last successful upload, passed to the page's saveAppImg.
     */
    private String imageUrl = "";


    /**
     * File the camera writes to; takePhoto sets it, onActivityResult reads it, and it is kept in
     * the saved instance state so the path survives if the activity is recreated while the camera
     * is open.
     */
    private File mPhotoFile;

    private File upPhoneFile;

    private String uploadImgType = "";


    /**
     * Shown at the start of uploadImg and hidden in each of its three callbacks.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Created during activity construction on the main thread, so runnables posted here touch
     * views on that thread even when the caller runs on another thread.
     */
    Handler mHandler = new Handler();
    /**
     * True while the last finished page is exactly the starting card URL; onClick reads it.
     */
    private boolean atCardIndex = false;


    @Override
    protected View getLoadingTargetView() {
        return mWebView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.wx_card_detail;
    }
    /**
     * Id that the page supplied with its last image request; sent back to saveAppImg with the
     * uploaded URL and saved across recreation.
     */
    private String curImgId = "";

    @Override
    protected void initViewsAndEvents() {
        showLoading("加载中...");
        memberId = SettingHelper.getMemberId();
        accessToken = SettingHelper.getAccessToken();
        mProgressDialog = new ProgressDialog(mContext,"上传中...");


        // replaceAll replaces every occurrence of the text ID in each template with the member id,
        // so member 42 gets 42 in both addresses; the share address gets no token query, unlike
        // the address loaded below.
        final String shareUrl = Connects.CARD_INDEX_SHARE.replaceAll("ID", String.valueOf(memberId));
        String cardIndexUrl = Connects.CARD_INDEX.replaceAll("ID", String.valueOf(memberId));
        // Kept final so the clients below can compare against it; onPageFinished needs an exact
        // match, token and from=az included, to count a page as the card index.
        final String webUrl = cardIndexUrl + "?access_token="+ accessToken + "&from=az";
        Log.d("webUrl", webUrl);
        mWebView.loadUrl(webUrl);


        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        // JavaScript must be on for the page to reach appObj and for the javascript: call in
        // uploadImg; DOM storage and database let the page keep data on the client side.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.requestFocus();
        mWebView.setAlwaysDrawnWithCacheEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every branch returns true, so the web view never navigates on its own: tel:
                // links and links to other hosts open in an external app through ACTION_VIEW,
                // where a missing handler is only logged, and same-host http or https links are
                // loaded here explicitly.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (isSameHost(url, webUrl)) {
                    Log.d("URL", url);
                    view.loadUrl(url);
                } else {
                    Log.d("URL", url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Compared as whole strings, so a redirect or an added parameter on the card page
                // counts as leaving the index.
                atCardIndex = url.equals(webUrl);
                Log.d("endflag",String.valueOf(atCardIndex));
                if (atCardIndex){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebTitle != null){
                                mWebTitle.setOffVissable(atCardIndex);
                            }
                        }
                    });
                }else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebTitle != null){
                                mWebTitle.setOffVissable(atCardIndex);
                            }
                        }
                    });
                }
                // Ends the loading state begun in initViewsAndEvents; this runs after every
                // finished page, not only the first.
                hideLoading();
            }

        });


        // Exposes the bridge to page scripts as window.appObj; page requests come back to this
        // activity through the WebViewEvent methods below.
        CardJsInterface cardJsInterface = new CardJsInterface();
        cardJsInterface.setWebViewEvent(this);
        mWebView.addJavascriptInterface(cardJsInterface, "appObj");


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is stored only while the title bar exists, so a share uses the last
                // title that was shown.
                if (mWebTitle != null) {
                    articleTitle = title;
                    mWebTitle.setTitleText(title);
                }
            }
        });


        mWebTitle.setRightDrawable(R.drawable.toolbar_bg_bmp);
        mWebTitle.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens a share board with four targets; the image is the user's head image from
                // SettingHelper, the link is shareUrl, and outcomes go to umShareListener.
                new ShareAction(CardDetailActivity.this).setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(articleTitle)
                        .withText(articleTitle)
                        .withMedia(new UMImage(CardDetailActivity.this, SettingHelper.getUserInfo().getHeadimg()))
                        .withTargetUrl(shareUrl)
                        .setCallback(umShareListener).open();
            }
        });
        mWebTitle.setLeftOnClickListener(this);

    }

    private static boolean isSameHost(String url, String baseUrl) {
        Uri uri = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(base.getHost());
    }

    @Override
    public void onClick(View v) {
        // On the card index the left button closes the screen; on any other page it steps back one
        // page in the web view's history.
        if (atCardIndex){
            finish();
        }else {
            mWebView.goBack();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file and image id so that, after recreation, onActivityResult
        // can still upload and report to the right page element; File is Serializable.
        outState.putSerializable("photoFile", mPhotoFile);
        outState.putString("curImgId", curImgId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPhotoFile = (File) savedInstanceState.getSerializable("photoFile");
        curImgId = savedInstanceState.getString("curImgId");
    }



    /**
     * Reports share outcomes as toasts; a result for the platform named WEIXIN_FAVORITE gets a
     * saved message instead of a shared one, and an error is also logged when a throwable comes
     * with it.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(CardDetailActivity.this, " 收藏成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(CardDetailActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CardDetailActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CardDetailActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void toArticle() {
        // The page's request to go to articles just closes this screen.
        finish();
    }

    @Override
    public void uploadHeadimg() {
    }

    @Override
    public void uploadQrImg() {
    }

    @Override
    public void saveCardSuc() {
    }

    @Override
    public void uploadPlaceImg() {
    }

    @Override
    public void uploadAppImg(String id) {
        // Stored before the dialog so the id is still at hand when the upload finishes later; the
        // dialog is posted to mHandler because it creates views.
        curImgId = id;
        Log.d("uploadAppImg","uploadAppImg");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                selectDialog();
            }
        });
    }


    public void selectDialog(){
        // Action sheet with two choices: position 0 takes a photo and position 1 opens the gallery
        // picker filtered to images; cancel or any other position does nothing.
        new AlertView(null, null,"取消",null, new String[]{"拍照" , "从相册中选择" }, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position){
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        Intent intentfrom = new Intent( Intent.ACTION_PICK, null);
                        intentfrom.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intentfrom, Constants.PHOTO_REQUEST_GALLERY);
                        break;
                }
            }
        }).show();
    }




    /**
     * Uploads the file with the stored member id and token; on success the returned URL goes to
     * the page's saveAppImg with curImgId, and either failure hides the dialog and shows a toast
     * with the server's message or a generic error.
     */
    public void uploadImg(File file){
        mProgressDialog.show();
        mHttpConnect.uploadHeadImg(new GsonResponseHandler<UploadHeadImageResult>(UploadHeadImageResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UploadHeadImageResult uploadHeadImageResult) {
                mProgressDialog.hide();
                imageUrl = uploadHeadImageResult.getDate();
                android.util.Log.d("imageUrl", imageUrl);

                // Both values are placed between single quotes in the script text, so the call
                // reads saveAppImg('id','url').
                mWebView.loadUrl("javascript:saveAppImg('"+curImgId+"','"+imageUrl+"');");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UploadHeadImageResult uploadHeadImageResult,Throwable error) {
                mProgressDialog.hide();
                ToastUtils.showShortMessage(mContext, uploadHeadImageResult.msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mProgressDialog.hide();
                ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
            }
        }, memberId, accessToken, file);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results use the file chosen in takePhoto, because the camera writes its image
        // there instead of returning it in data.
        if (requestCode == Constants.PHOTO_REQUEST_TAKEPHOTO) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    String mPhoto = mPhotoFile.getAbsolutePath();
                    upPhoneFile = new File(mPhoto);
                    uploadImg(upPhoneFile);

                    break;
                case Activity.RESULT_CANCELED:
                    ToastUtils.showLongMessage(mContext, "放弃拍照");
                    break;
            }
        }else if (requestCode == Constants.PHOTO_REQUEST_GALLERY) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Gallery results come from the returned content URI when there is one; the
                    // image is decoded and rewritten to a local file by ImageFileUtil before
                    // upload. Without a URI the bitmap in the data extra is used. A null at any
                    // step skips the upload without notice, and a decode failure shows a toast.
                    if (data != null) {
                        Uri mImageCaptureUri = data.getData();
                        if (mImageCaptureUri != null) {
                            try {
                                Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                                if (image != null) {
                                    File file = ImageFileUtil.saveBitmapFile(image);
                                    if (file != null) {
                                        uploadImg(new File(file.getAbsolutePath()));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShortMessage(mContext, "图片读取失败");
                            }
                        } else {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                Bitmap image = extras.getParcelable("data");
                                if (image != null) {
                                    File file = ImageFileUtil.saveBitmapFile(image);
                                    if (file != null) {
                                        uploadImg(new File(file.getAbsolutePath()));
                                    }
                                }
                            }
                        }
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    ToastUtils.showLongMessage(mContext, "取消选择图片");
                    break;
            }
        }
    }

    private void takePhoto(){
        // The file is named from TimeUtil's current time format, and EXTRA_OUTPUT asks the camera
        // to write the full image there; without an SD card the user is told and the camera is not
        // started.
        Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mPhotoFile = FileUtils.saveFileTakePhotoImage(TimeUtil.getTimeFormat());
        if (!FileUtils.hasSdcard()) {
            ToastUtils.showLongMessage(mContext, "请插入SD卡");
        } else {
            take.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            startActivityForResult(take, Constants.PHOTO_REQUEST_TAKEPHOTO);
        }
    }



}
