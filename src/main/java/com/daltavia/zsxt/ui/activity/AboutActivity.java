/*
 * The About screen shows the installed version, the cache size and three actions: checking for
 * updates, clearing the cache and logging out. When the screen opens it reads the version name,
 * asks the server for the latest version in the background and measures the cache folder. Pressing
 * check compares the two versions as integers and, after confirmation, downloads the APK in an
 * AsyncTask with a percentage progress dialog, then hands the file to the system installer.
 * Installation only goes ahead when the downloaded package has this app's package name and the
 * same signatures as the installed app.
 */
package com.daltavia.zsxt.ui.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiangjr.mylibrary.helpers.ImageLoaderHelper;
import com.example.jiangjr.mylibrary.ui.BaseAppManager;
import com.example.jiangjr.mylibrary.utils.FileCacheUtil;
import com.example.jiangjr.mylibrary.utils.FileUtils;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.ApkVersionBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.ApkVersionResult;
import com.daltavia.zsxt.ui.base.BaseAppActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class AboutActivity extends BaseAppActivity {
    @InjectView(R.id.tv_about_download)
    TextView tvAboutDownload;
    @InjectView(R.id.tv_new)
    TextView tvNew;
    @InjectView(R.id.tv_size)
    TextView mCache;

    /**
     * Handler on the main thread, used to refresh the cache size a short time after deleting.
     */
    private Handler mHandler = new Handler();
    /**
     * Created by onCreateDialog from the download task's onPreExecute; dismissDialog and progress
     * updates rely on it being set first.
     */
    private ProgressDialog pdialog;// 下载进度框
    /**
     * Last download percentage, written on the background thread.
     */
    private int count;
    /**
     * Cache folder path, set by useCache; deleteCache relies on it having been set there.
     */
    private String filePath;
    /**
     * Latest server version, null until the request succeeds; the update check does nothing while
     * it is null.
     */
    private ApkVersionBean apkVersionBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The label shows the raw versionName, or the fallback text if the package lookup failed.
        tvAboutDownload.setText("当前版本：" + getVersion());
        getApkVersionConnect();
        useCache();
    }

    private void useCache() {
        filePath = FileUtils.getSdCardPath();
        // Without an SD card the size label keeps its layout text; a failure while measuring is
        // rethrown as a RuntimeException.
        if (FileUtils.hasSdcard()) {
            File file = new File(filePath);
            try {
                String cacheSize = FileCacheUtil.getCacheSize(file);
                mCache.setText(cacheSize);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void deleteCache() {
        final File file = new File(filePath);
        if (file.exists()) {
            // After deleting, the size is measured again 200 ms later on the main thread and shown
            // in the label.
            FileCacheUtil.deleteFolderFile(filePath, true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String cacheSize = FileCacheUtil.getCacheSize(file);
                        mCache.setText(cacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        } else {
            // A missing folder counts as already cleaned, so only a toast is shown.
            ToastUtils.showError(this,"已清理完~~");
        }
    }

    @OnClick({R.id.layout_about_check, R.id.layout_about_size, R.id.bt_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_about_check:
                //版本更新
                if (apkVersionBean != null) {
                    // Both version strings must be plain integers for parseInt; for example an
                    // installed "12" and a server "13" gives 12 < 13, so the download prompt
                    // appears.
                    int old = Integer.parseInt(getVersion());
                    int news = Integer.parseInt(apkVersionBean.getVersion());
                    if (old < news) {
                        new AlertView("提示", "当前版本不是最新版，是否下载更新！", "取消",
                                new String[]{"下载"}, null,
                                mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the first entry in the string array, the download
                                // button; cancel does not reach this branch.
                                if (position == 0) {
                                    Update_AsyncTask mUpdate_AsyncTask = new Update_AsyncTask();
                                    try {
                                        if (apkVersionBean != null) {
                                            // A malformed download URL is only logged, so no
                                            // download starts and no dialog appears.
                                            mUpdate_AsyncTask.execute(new URL(apkVersionBean.getDownUrl()));
                                        }
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).setCancelable(true).show();
                    } else {
                        tvNew.setText("当前已是最新版本");
                    }
                }
                break;
            case R.id.layout_about_size:
                //清理缓存
                new AlertView("提示", "是否清空应用缓存?", "取消",
                        new String[]{"确定"}, null,
                        mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            deleteCache();
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.bt_exit:

                new AlertView("提示", "你确定要退出掌上系统？", "取消",
                        new String[]{"确定"}, null,
                        mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // Logging out clears the image loader's disk and memory caches and the
                            // saved login, calls clear on the app manager and then opens
                            // LoginActivity.
                            ImageLoaderHelper.getInstance(mContext).onClearDiskClick();
                            ImageLoaderHelper.getInstance(mContext).onClearMemoryClick();
                            SettingHelper.clearLogin();
                            BaseAppManager.getInstance().clear();
                            readyGo(LoginActivity.class);
                        }
                    }
                }).setCancelable(true).show();
                break;
        }
    }

    /**
     * Returns the installed versionName, or a fallback message if the package info cannot be read.
     */
    public String getVersion() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "不能发现版本号！";
        }
        return versionName;
    }

    public void getApkVersionConnect() {
        // Asynchronous request; only a success callback stores the result, so after a failure
        // apkVersionBean stays null and the check button stays inert.
        mHttpConnect.getAppVesion(new GsonResponseHandler<ApkVersionResult>(ApkVersionResult.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, ApkVersionResult apkVersionResult) {
                apkVersionBean = apkVersionResult.getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, ApkVersionResult bean, Throwable throwable) {

            }
        });
    }

    /**
     * Downloads the APK from the given URL to a file named after the server version and reports
     * progress as 0–100, which matches the dialog maximum.
     */
    class Update_AsyncTask extends AsyncTask<URL, Integer, Object> {
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Object o) {
            super.onCancelled(o);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pdialog.setProgress(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            // Calls onCreateDialog directly, which builds, shows and stores the progress dialog.
            onCreateDialog(0);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(URL... params) {
            try {
                URLConnection con = params[0].openConnection();
                // Only an HTTP 200 response writes the file; any other code is logged and null is
                // returned, so onPostExecute still goes on to installAPK.
                switch (((HttpURLConnection) con).getResponseCode()) {
                    case HttpURLConnection.HTTP_OK:
                        InputStream is = con.getInputStream();
                        int contentlength = con.getContentLength();
                        System.out.println(contentlength);
                        // This name, "zsxt" followed by the version, must match the one installAPK
                        // rebuilds, or the file is not found.
                        File file = FileUtils.saveFileApkPath("zsxt" + apkVersionBean.getVersion());
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        int x = 0;
                        byte a[] = new byte[1024];
                        int current = 0;
                        while ((current = is.read(a)) != -1) {
                            out.write(a, 0, current);
                            x += current;
                            if (contentlength > 0) {
                                // The 100L makes the product a long; for example 512,000 of
                                // 2,048,000 bytes gives 25. With an int product, files over about
                                // 21 MB would overflow. An unknown length (-1) publishes no
                                // progress.
                                count = (int) (x * 100L / contentlength);
                                publishProgress(count);
                            }
                        }
                        is.close();
                        out.flush();
                        out.close();
                        break;
                    default:
                        Log.i("Main", "connection failed");
                }
            } catch (Exception e) {
                // The exception is returned rather than thrown so onPostExecute can tell failure
                // apart from success.
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            dismissDialog();
            // Any non-exception result, including null after a non-200 response, goes on to
            // installation, where the package check decides.
            if (o instanceof Exception) {
                ToastUtils.showError(AboutActivity.this, "下载失败");
            } else {
                installAPK();//安装
            }
            super.onPostExecute(o);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is ignored; every call replaces pdialog with a new horizontal dialog that is
        // shown at once.
        pdialog = new ProgressDialog(AboutActivity.this);
        pdialog.setMessage("正在下载中...");
        pdialog.setMax(100);
        pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(true);
        pdialog.show();
        return pdialog;
    }

    protected void dismissDialog() {
        pdialog.dismiss();
    }


    private void installAPK() {//安装
        if (apkVersionBean != null) {
            File apkFile = FileUtils.saveFileApkPath("zsxt" + apkVersionBean.getVersion());
            // A missing, unreadable or foreign package is refused with a toast before the
            // installer is launched.
            if (!matchesInstalledPackage(apkFile)) {
                ToastUtils.showError(this, "安装包校验失败");
                return;
            }
            Uri apk = Uri.fromFile(apkFile);
            Intent notify_Intent = new Intent(android.content.Intent.ACTION_VIEW);
            // The package-archive MIME type lets the system package installer handle the
            // ACTION_VIEW intent.
            notify_Intent.setDataAndType(apk, "application/vnd.android.package-archive");
            startActivity(notify_Intent);

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(8888);
            // Zero enter and exit animations make the switch to the installer immediate.
            overridePendingTransition(0, 0);
        }

    }

    private boolean matchesInstalledPackage(File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            // Reads the archive's package name and signatures without installing it; null means
            // the file could not be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            // Arrays.equals compares the signature arrays element by element and in order, so the
            // archive must carry the same signatures in the same order.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
