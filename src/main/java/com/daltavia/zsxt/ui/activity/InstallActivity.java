/*
 * Opens the system package installer on a saved APK whose name is "zsxt" followed by the version
 * extra, cancels the notification with id 8888, and then finishes immediately with no transition
 * animation. It shows no screen of its own.
 */
package com.daltavia.zsxt.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.jiangjr.mylibrary.utils.FileUtils;

public class InstallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = getIntent().getStringExtra("version");

        Intent notify_Intent = new Intent(Intent.ACTION_VIEW);
        notify_Intent.setDataAndType(Uri.fromFile(FileUtils.saveFileApkPath("zsxt" + version)),
                "application/vnd.android.package-archive");
        startActivity(notify_Intent);
        NotificationManager nManager;
        nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(8888); // 取消新通知信息
        // Zero animations make the finish invisible to the user.
        overridePendingTransition(0, 0);
        finish();
    }

}
