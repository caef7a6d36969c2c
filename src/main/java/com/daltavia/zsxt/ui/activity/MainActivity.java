/*
 * Runs the app's main screen, where five tab fragments share one container. Tabs are switched by
 * hiding every tab and then showing or adding the chosen one, either on bottom-bar clicks or from
 * the static location index on each resume. At start it asks the server for the latest version. If
 * that version is a higher integer and the update setting doesn't suppress it, a dialog lets the
 * user start a download. Update_AsyncTask downloads the package behind a progress dialog, then
 * installAPK checks its signatures against this app before handing it to the system installer.
 * Start-up also fetches a token on a separate thread and posts the device token.
 */
package com.daltavia.zsxt.ui.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.example.jiangjr.mylibrary.utils.FileUtils;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.bean.ApkVersionBean;
import com.daltavia.zsxt.dialog.UpdateApkDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.ApkVersionResult;
import com.daltavia.zsxt.thread.WxTokenThread;
import com.daltavia.zsxt.ui.base.BaseAppFragmentActivity;
import com.daltavia.zsxt.ui.fragment.AdvertFragment;
import com.daltavia.zsxt.ui.fragment.BottomFragment;
import com.daltavia.zsxt.ui.fragment.HotArticleFragment;
import com.daltavia.zsxt.ui.fragment.MyArticleFragment;
import com.daltavia.zsxt.ui.fragment.PersonalSettingFragment;
import com.daltavia.zsxt.ui.fragment.ScoreSignFragment;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

public class MainActivity extends BaseAppFragmentActivity implements
		BottomFragment.OnBottomClickListener {
	/**
	 * Used only by the signature-mismatch warning in installAPK.
	 */
	private static final String TAG = "ContactTest";

	/**
	 * Found by id in initViewsAndEvents. onResume dereferences it without a null check, so it has
	 * to be set before the first resume.
	 */
	public static BottomFragment bottomFragment;
	/**
	 * Fragment references are static, so they outlive the activity; initViewsAndEvents sets them to
	 * the tabs this activity's fragment manager restored (none on a fresh start), so a new activity
	 * adds fresh fragments and a recreated one keeps its own.
	 */
	private static FragmentManager fManager;
	private static AdvertFragment advertFragment;
	private static HotArticleFragment hotArticleFragment;
	private static MyArticleFragment myArticleFragment;
	private static PersonalSettingFragment personalSettingFragment;
	private static ScoreSignFragment scoreSignFragment;

	// 记录当前选中
	public static int location = 0;

	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mExitTime;
	/**
	 * Reassigned by every setChioceItem call; no transaction outlives that call.
	 */
	private FragmentTransaction transaction;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	/**
	 * Set from the version response and read by both the download and installAPK. Both derive the
	 * same file name from its version, so it must not change between download and install.
	 */
	private ApkVersionBean apkVersionBean;
	/**
	 * Created by onCreateDialog. dismissDialog and onProgressUpdate use it without a check, so
	 * onPreExecute must run first.
	 */
	private ProgressDialog pdialog;

	private UpdateApkDialog mUpdateDialog;

	/**
	 * Nothing in this class changes it, so the positive-button click always stores false.
	 */
	private boolean flag = false;

	@Override
	protected void initViewsAndEvents() {
		// The version request only starts here; its callback runs later and may show the update
		// dialog over the first tab.
		initUpdate();

		// Drop fragments kept from an earlier instance of this activity before the first tab is
		// added; take back those restored after a recreation.
		advertFragment = (AdvertFragment) getSupportFragmentManager().findFragmentByTag("fg1");
		hotArticleFragment = (HotArticleFragment) getSupportFragmentManager().findFragmentByTag("fg2");
		myArticleFragment = (MyArticleFragment) getSupportFragmentManager().findFragmentByTag("fg3");
		personalSettingFragment = (PersonalSettingFragment) getSupportFragmentManager().findFragmentByTag("fg4");
		scoreSignFragment = (ScoreSignFragment) getSupportFragmentManager().findFragmentByTag("fg5");

		// Must be set before setChioceItem, which begins its transaction on fManager.
		fManager = getSupportFragmentManager();
		// Hides any restored tabs and shows or adds tab 0, so only the hot-article tab is visible
		// at start.
		this.setChioceItem(0);

		// The bottom bar is looked up by container id, not by tag. It needs the listener and the
		// highlight set to 0 to match the tab just shown.
		bottomFragment = (BottomFragment) getSupportFragmentManager()
				.findFragmentById(R.id.bottombar);
		bottomFragment.setBottomClickListener(this);
		bottomFragment.setSelected(0);

		// The token fetch runs off the UI thread and nothing here waits for its result.
		new Thread(new Runnable() {
			@Override
			public void run() {
				WxTokenThread.getAccessToken();
			}
		}).start();

		sendMemberDeviceToken();
	}

	public void sendMemberDeviceToken() {
		// Both callbacks are empty, so the outcome of this request has no effect on the screen.
		mHttpConnect.sendMemberDeviceToken(new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
			}
		}, SettingHelper.getAccessToken(), SettingHelper.getDeviceToken()
				, "az");
	}

	/**
	 * Tab index to fragment (and its tag): 0 HotArticle (fg2), 1 Advert (fg1), 2 ScoreSign (fg5),
	 * 3 MyArticle (fg3), 4 PersonalSetting (fg4). Each fragment is added once, then only shown or hidden. Any
	 * other index leaves every tab hidden.
	 */
	public void setChioceItem(int index) {
		// Each call builds one transaction and commits it at the end, so the hides and the show or
		// add apply together.
		transaction = fManager.beginTransaction();
		// Every existing tab is hidden first. For example, moving from tab 0 to tab 2 hides the
		// hot-article tab, then adds the score tab on first use or shows it again.
		hideFragments(transaction);
		switch (index) {
			case 0:
				// Null means the tab was not restored in initViewsAndEvents and has not been added
				// since.
				if (hotArticleFragment == null) {
					hotArticleFragment = new HotArticleFragment();
					transaction.add(R.id.fourthcontent, hotArticleFragment, "fg2");
				} else {
					transaction.show(hotArticleFragment);
				}
				break;
			case 1:
				if (advertFragment == null) {
					advertFragment = new AdvertFragment();
					transaction.add(R.id.fourthcontent, advertFragment, "fg1");
				} else {
					transaction.show(advertFragment);
				}
				break;
			case 2:
				if (scoreSignFragment == null) {
					scoreSignFragment = new ScoreSignFragment();
					transaction.add(R.id.fourthcontent, scoreSignFragment, "fg5");
				} else {
					transaction.show(scoreSignFragment);
				}
				break;
			case 3:
				if (myArticleFragment == null) {
					myArticleFragment = new MyArticleFragment();
					transaction.add(R.id.fourthcontent, myArticleFragment, "fg3");
				} else {
					transaction.show(myArticleFragment);
				}
				break;
			case 4:
				if (personalSettingFragment == null) {
					personalSettingFragment = new PersonalSettingFragment();
					transaction.add(R.id.fourthcontent, personalSettingFragment, "fg4");
				} else {
					transaction.show(personalSettingFragment);
				}
				break;
		}
		transaction.commit();
	}

	/**
	 * Each non-null fragment was either added by setChioceItem or restored by tag, so each one is
	 * in this manager and can be hidden.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (advertFragment != null) {
			transaction.hide(advertFragment);
		}
		if (hotArticleFragment != null) {
			transaction.hide(hotArticleFragment);
		}
		if (myArticleFragment != null) {
			transaction.hide(myArticleFragment);
		}
		if (personalSettingFragment != null) {
			transaction.hide(personalSettingFragment);
		}
		if (scoreSignFragment != null) {
			transaction.hide(scoreSignFragment);
		}
	}

	@Override
	public void onBottomClick(View v, int position) {
		// Each position maps to the same tab index. location records it so onResume can restore
		// it; positions outside 0 to 4 change nothing.
		switch (position) {
			case 0: {
				location = 0;
				MainActivity.this.setChioceItem(0);
			}
			break;
			case 1: {
				location = 1;
				MainActivity.this.setChioceItem(1);
			}
			break;
			case 2: {
				location = 2;
				MainActivity.this.setChioceItem(2);
			}
			break;
			case 3: {
				location = 3;
				MainActivity.this.setChioceItem(3);
			}
			break;
			case 4: {
				location = 4;
				MainActivity.this.setChioceItem(4);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two presses within 2000 ms exit. A press at 10000 ms with mExitTime 0 shows the hint
			// and stores 10000; a press at 11500 (1500 ms later) calls exitApp. A gap of exactly
			// 2000 also exits because the test is strict.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				ToastUtils.showShortMessage(getApplicationContext(), "再按一次退出程序");
				mExitTime = System.currentTimeMillis();

			} else {
				mApplication.exitApp();
			}
			// Returning true consumes the back key, so the default handling never runs; the app
			// leaves only through exitApp.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		// Re-applies the last chosen tab and bar highlight on every resume. Because location is
		// static, the choice also survives a recreated activity.
		setChioceItem(location);
		bottomFragment.setSelected(location);

		super.onResume();
	}

	private void initUpdate() {
		getApkVersionConnect();
	}

	public void getApkVersionConnect() {
		mHttpConnect.getAppVesion(new GsonResponseHandler<ApkVersionResult>(ApkVersionResult.class) {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					ApkVersionResult apkVersionResult, Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					ApkVersionResult apkVersionResult) {
				// A null data object ends the handling with no dialog.
				apkVersionBean = apkVersionResult.getData();

				if (apkVersionBean != null) {
					// Both the installed versionName and the server version must be plain integer
					// strings, or Integer.parseInt throws. For example, installed 12 and server 13
					// shows the dialog, while 13 and 13 does nothing.
					int installedVersion = Integer.parseInt(getVersion());
					int serverVersion = Integer.parseInt(apkVersionBean.getVersion());
					if (installedVersion < serverVersion) {
						// A true update setting suppresses the dialog entirely.
						if (!SettingHelper.getUpdateApk()) {
							mUpdateDialog = new UpdateApkDialog(mContext);
							mUpdateDialog.show();
							mUpdateDialog.setOnNegativeListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The negative-listener click hides the dialog and starts the
									// download. A malformed download URL is only printed, so
									// nothing is downloaded.
									mUpdateDialog.hide();
									MainActivity.Update_AsyncTask mUpdate_AsyncTask = new MainActivity.Update_AsyncTask();
									URL url;

									try {
										if (apkVersionBean != null) {
											url = new URL(apkVersionBean.getDownUrl());
											// execute runs onPreExecute on the UI thread first,
											// which shows the progress dialog, then doInBackground
											// on a worker thread.
											mUpdate_AsyncTask.execute(url);
										}
									} catch (MalformedURLException e) {
										e.printStackTrace();
									}
								}
							});
							mUpdateDialog.setOnPositiveListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The positive-listener click stores flag as the update
									// setting and closes the dialog without downloading.
									SettingHelper.setUpdateApk(flag);
									mUpdateDialog.hide();
								}
							});
						}
					}
				}
			}
		});
	}

	private void installAPK() {
		if (apkVersionBean != null) {


			// Same path as the download, for example version 13 gives the name zsxt13, so this
			// opens the file just written.
			File apkFile = FileUtils.saveFileApkPath("zsxt" + apkVersionBean.getVersion());
			// A package that fails the signature check is never handed to the installer; the
			// method returns after the warning.
			if (!isSignedLikeThisApp(apkFile)) {
				Log.w(TAG, "downloaded package signature does not match installed app");
				return;
			}

			Uri apk = Uri.fromFile(apkFile);

			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(apk, "application/vnd.android.package-archive");


			startActivity(installIntent);
			// 移除通知栏
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels the notification with id 8888, if one is showing.
			nm.cancel(8888);

			// Zero animation ids turn off the transition into the installer.
			overridePendingTransition(0, 0);

		}
	}

	/**
	 * Returns true only when the archive parses, carries signatures and has this app's package
	 * name, and its signature set equals the installed one. Sets ignore order and duplicates. Any
	 * exception gives false.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// The id is ignored. Each call builds and shows a new horizontal 0 to 100 dialog and
		// replaces pdialog, which the back key can cancel.
		pdialog = new ProgressDialog(MainActivity.this);
		pdialog.setMessage("正在下载中...");
		pdialog.setMax(100);

		pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		pdialog.setIndeterminate(false);//设置ProgressDialog 的进度条是否不明确
		pdialog.setCancelable(true);//设置ProgressDialog 是否可以按退回按键取消
		pdialog.show();

		return pdialog;

	}

	protected void dismissDialog() {
		pdialog.dismiss();
	}

	/**
	 * Reads the outer apkVersionBean for the file name. Its result is either the Exception that
	 * stopped the download or null.
	 */
	class Update_AsyncTask extends AsyncTask<URL, Integer, Object> {
		@Override
		protected Object doInBackground(URL... params) {
			try {


				// connect
				URLConnection con = params[0].openConnection();
				// The cast requires an HTTP or HTTPS URL; any other scheme throws, which the catch
				// turns into a failed result.
				if (HttpURLConnection.HTTP_OK == ((HttpURLConnection) con)
						.getResponseCode()) {

					InputStream is = con.getInputStream();

					// getContentLength returns -1 when the server gives no length, which turns off
					// progress below.
					int contentlength = con.getContentLength();
					System.out.println(contentlength);

					// make file

					File file = FileUtils.saveFileApkPath("zsxt" + apkVersionBean.getVersion());

					// A new FileOutputStream truncates an existing file, so an earlier download of
					// the same version is overwritten.
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					FileOutputStream out = new FileOutputStream(file);

					int downloadedBytes = 0;
					byte[] arr = new byte[1024];
					int current = 0;
					while ((current = is.read(arr)) != -1) {
						out.write(arr, 0, current);
						downloadedBytes += current;
						// long arithmetic so large downloads don't overflow the percentage; no
						// progress when the server sends no length
						if (contentlength > 0) {
							// Example: 512000 of 1024000 bytes gives 512000 * 100 / 1024000 = 50.
							int percent = (int) (downloadedBytes * 100L / contentlength);
							publishProgress(percent);
						}
					}
					is.close();
					out.flush();
					out.close();

				} else {
					Log.i("Main", "connection failed");
				}
			} catch (Exception e) {
				// onPostExecute reports the failed download instead of installing.
				return e;
			}
			// A non-200 answer still goes on to installAPK, whose signature check decides.
			return null;

		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the worker starts, so pdialog exists for progress and
			// dismissal.
			MainActivity.this.onCreateDialog(0);
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Object o) {

			MainActivity.this.dismissDialog();

			// Dismiss first, then install (or report a failed download), both on the UI thread.
			if (o instanceof Exception) {
				ToastUtils.showShortMessage(MainActivity.this, "下载失败");
			} else {
				MainActivity.this.installAPK();
			}

			super.onPostExecute(o);

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			// Progress values run from 0 to 100, matching the dialog's maximum.
			MainActivity.this.pdialog.setProgress(values[0]);

			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled(Object o) {

			super.onCancelled(o);

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Returns the installed versionName, or a fixed non-numeric message if the lookup fails; that
	 * message would make the integer parse in the version callback throw.
	 */
	public String getVersion() {
		String version;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "不能发现版本号！";
		}
		return version;
	}
}
