/*
 * Hosts a web page for making adverts and lets the page's script ask for a photo upload.
 * initViewsAndEvents reads the member id and token, sets up the title bar with a reload button and
 * loads the advert URL with the token filled in. It also registers a JavaScript bridge named
 * appObj, whose calls arrive in insertPhoto and toLevelUp. A photo request opens a
 * camera-or-gallery sheet. onActivityResult turns the chosen image into a file, and uploadImg
 * posts it and hands the returned image URL back to the page's savePhotoHtml function.
 */
package com.daltavia.zsxt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;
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
import com.daltavia.zsxt.ui.activity.PubWebViewBaseActivity;
import com.daltavia.zsxt.ui.base.BaseAppFragment;
import com.daltavia.zsxt.utils.AdvertJsInterface;
import com.daltavia.zsxt.utils.ImageFileUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class AdvertFragment extends BaseAppFragment implements AdvertJsInterface.WebViewEvent {
    /**
     * Holds the ACCESS_TOKEN placeholder until initViewsAndEvents replaces it. The reload button
     * and the link check both use the replaced value.
     */
    protected String webUrl = Connects.ADVERT;
    protected String shareWebUrl = null;

    protected String articleTitle;
    private Integer memberId;
    private String token = null;
    private String thumb;

    @InjectView(R.id.simple_web_title)
    SimpleTitleBar mWebTitle;

    @InjectView(R.id.wb_web)
    WebView mWebView;


    private File mPhotoFile;
    private String uploadImgType = "";
    private File upPhoneFile;
    private ProgressDialog mProgress;
    /**
     * This field hides the base class's mProgressDialog. Only this one, built with the upload
     * message, is shown around uploads.
     */
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressEdit;

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_pub_webview;
    }

    @Override
    protected View getLoadingTargetView() {
        return mWebView;
    }

    @Override
    protected void initViewsAndEvents() {
        memberId = SettingHelper.getMemberId();
        token = SettingHelper.getAccessToken();
        // INVISIBLE rather than GONE keeps the left text's space in the title bar layout.
        mWebTitle.getmLeftText().setVisibility(View.INVISIBLE);
        mWebTitle.setTitleText("制作广告");
        mWebTitle.setRightDrawable(R.drawable.toolbar_shuaxin);
        mWebTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl(webUrl);
            }
        });


        // The loading state covers the web view, which getLoadingTargetView returns, until
        // onPageFinished hides it.
        showLoading("加载中...");
        mProgressDialog = new ProgressDialog(mContext, "上传中...");

        // WEB加载
        webUrl = webUrl.replaceAll("ACCESS_TOKEN", SettingHelper.getAccessToken());
        mWebView.loadUrl(webUrl);
        mWebView.getSettings().setAllowFileAccess(true);
        // 启用 JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.requestFocus();
        mWebView.setAlwaysDrawnWithCacheEnabled(true);
        AdvertJsInterface advertInterface = new AdvertJsInterface();
        advertInterface.setWebViewEvent(this);
        // Page scripts reach the bridge as appObj. Its events come back to this fragment through
        // the WebViewEvent methods set just above.
        mWebView.addJavascriptInterface(advertInterface, "appObj");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never navigates on its own. Same-host
                // links are loaded explicitly, and other hosts are passed to the browser helper.
                if (openOtherSiteInBrowser(url, webUrl)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished runs for every load, reloads included, so the loading state is
                // cleared each time.
                hideLoading();

            }
        });
        thumb = Connects.LOGO_URL;
    }


    @Override
    protected void onFirstUserVisible() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 打开照片
     */
    @Override
    public void insertPhoto() {
        uploadImgType = "photo";
        // Bridge calls from JavaScript arrive off the main thread, so the sheet is posted to the
        // main-thread handler before it is shown.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                selectDialog();
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so its posts run on the main looper.
     */
    Handler mHandler = new Handler();

    private String imageUrl = null;

    // AlertView
    public void selectDialog() {
        AlertView mAlertViewExt = new AlertView(null, null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, mContext,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the camera item and 1 the gallery item. Any other position, such
                // as cancel, does nothing.
                switch (position) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        Intent intent = new Intent();
                        /* 开启Pictures画面Type设定为image */
                        intent.setType("image/*");
                        /* 使用Intent.ACTION_GET_CONTENT这个Action */
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        /* 取得相片后返回本画面 */
                        startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                        break;
                }
            }
        });
        mAlertViewExt.show();
    }

    private void takePhoto() {
        Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target file is chosen before the SD check. onActivityResult reads mPhotoFile later,
        // so it must still hold this file when the camera returns.
        mPhotoFile = FileUtils.saveFileTakePhotoImage(TimeUtil.getTimeFormat());
        // 确保sd可用
        if (!FileUtils.hasSdcard()) {
            ToastUtils.showLongMessage(mContext, "请插入SD卡");
        } else {
            // With EXTRA_OUTPUT set, the camera writes the full image to that file, and the result
            // is read from mPhotoFile rather than from the returned intent.
            take.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            startActivityForResult(take, Constants.PHOTO_REQUEST_TAKEPHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.PHOTO_REQUEST_TAKEPHOTO) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Relies on mPhotoFile still being set from takePhoto. The path is wrapped in
                    // a new File for upload.
                    String mPhoto = mPhotoFile.getAbsolutePath();
                    uploadImg(new File(mPhoto));
                    break;
                case Activity.RESULT_CANCELED:
                    ToastUtils.showLongMessage(mContext, "放弃拍照");
                    break;
                default:
                    break;
            }
        }
        if (requestCode == Constants.PHOTO_REQUEST_GALLERY) {
            /*
             * 判断Result是否取消或成功
             */
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The gallery branch prefers the content Uri and falls back to a bitmap in the
                    // data extra. Either way the bitmap is saved to a file before upload. A null
                    // bitmap or a null file skips the upload with no message.
                    if (data != null) {
                        /* 取得Uri */
                        Uri mImageCaptureUri = data.getData();
                        /* 判断是否有选择图片 */
                        if (mImageCaptureUri != null) {
                            Bitmap image;
                            try {
                                // 这个方法是根据Uri获取Bitmap图片的静态方法
                                image = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                                        mImageCaptureUri);
                                if (image != null) {
                                    File file = ImageFileUtil.saveBitmapFile(image);
                                    if (file != null) {
                                        uploadImg(new File(file.getAbsolutePath()));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShortMessage(mContext, "获取图片失败");
                            }
                        } else {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                /* 读取相片，缩图图形 */
                                Bitmap image = extras.getParcelable("data");
                                /* 判断Bundle是否有图片 */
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
                default:
                    break;
            }

        }
    }

    /**
     * 上传图片
     *
     * @param file
     */
    public void uploadImg(final File file) {
        // The dialog is shown before the request and hidden in each of the three callbacks.
        mProgressDialog.show();
        mHttpConnect.uploadHeadImg(new GsonResponseHandler<UploadHeadImageResult>(UploadHeadImageResult.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, UploadHeadImageResult response) {
                mProgressDialog.hide();
                imageUrl = response.getDate();
                Log.d("imageUrl", imageUrl);
                // Hands the uploaded image's URL to the page by calling its savePhotoHtml function
                // with the URL as a single-quoted string.
                mWebView.loadUrl("javascript:savePhotoHtml('" + imageUrl + "');");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, UploadHeadImageResult jsonObject, Throwable throwable) {
                mProgressDialog.hide();
                // This failure callback receives a result object and shows the msg it carries. The
                // overload taking a String shows the app's generic error text.
                ToastUtils.showShortMessage(mContext, jsonObject.msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mProgressDialog.hide();
                ToastUtils.showShortMessage(mContext, getString(R.string.error_msg));
            }
        }, memberId, token, file);
    }

    @Override
    public void toMyArticleList() {

    }


    @Override
    public void toLevelUp() {
        String levelUpUrl = "https://app.company.example/api/member/levelUp.php?access_token=ACCESS_TOKEN&from=az";
        // Inserts the current token into the level-up URL, then opens it in PubWebViewBaseActivity
        // under the web_url key.
        String levelUp = levelUpUrl.replace("ACCESS_TOKEN", SettingHelper.getAccessToken());
        Bundle bundle = new Bundle();
        bundle.putString("web_url", levelUp);
        readyGo(PubWebViewBaseActivity.class, bundle);
    }

}
