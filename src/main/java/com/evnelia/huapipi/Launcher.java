/*
 * Runs the startup screen. It records screen and device data, reports them to the initial endpoint
 * and settles a device id. It then either checks for a newer version online or, when offline, goes
 * straight to local setup. The dialog, download and install methods are entry points for the
 * callback, task and listener objects, each of which receives this activity. Static AppState,
 * ScreenConfig and DeviceInfo values set in onCreate are read by later steps, so the order of
 * calls there matters.
 */
package com.evnelia.huapipi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evnelia.huapipi.model.response.ApkDownloader;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.original.utils.DeviceInfo;
import com.evnelia.huapipi.original.image.ImageReader;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.FileUtils;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

import java.io.File;

public class Launcher extends BaseActivity {
	private SharedPreferences userInfoPrefs;
	SharedPreferences loginPrefs;
	private ImageView imageView;

	int startCount = 0;
	int retryCount = 0;
	int versionCode;

	ProgressDialog progressDialog;

	ApkDownloader imageSaver;

	Intent intent;

	final Handler handler = new LaunchHandler(this);

	/**
	 * Only called from onCreate when a network is available; the reply goes to
	 * VersionCheckCallback, which holds this activity.
	 */
	private void checkVersion() {
		// initial page data
		AppState.httpClient.get("http://www.paintapp.example/verCheck/android",
				new VersionCheckCallback(this));
	}

	/**
	 * This method to download the apk for upgrade the app
	 * 
	 * @param dlUrl
	 *            the download url of the apk
	 */
	final void downloadApk(String dlUrl) {
		// The task gets this activity and the URL and is started; no result is read here.
		ApkDownloadTask task = new ApkDownloadTask(this, dlUrl);
		task.start();
	}

	/**
	 * Init local data
	 */
	final void initLocalData() {
		// These directories are created on every offline start, including .nomedia, which is made
		// as a directory under the app root.
		FileUtils.createDir(AppState.appRootDir + "/.nomedia");
		FileUtils.createDir(AppState.imageDir);
		FileUtils.createDir(AppState.handDrawnDir);
		FileUtils.createDir(AppState.draftDir);
		FileUtils.createDir(AppState.tracingDir);

		FileUtils.createDir(AppState.downloadDir);
		FileUtils.createDir(AppState.shareDir);
		FileUtils.createDir(AppState.userHeadDir);
		FileUtils.createDir(AppState.tempDir);
		/**
		 * md5 id for tracking the device
		 */
		AppUtil.getDeviceMD5(getApplicationContext());
		// A stored uid of 0 (the default when absent) or -1 counts as not logged in, so
		// AppState.currentUser keeps whatever uid it already had.
		userInfoPrefs = getSharedPreferences(
				"user_info", 0);
		long userId = userInfoPrefs.getLong(
				"uid", 0);
		if (-1 != userId && 0 != userId) {// if logined
			AppState.currentUser.setUid(userId);
		}
		// StartupDelayTask runs one second later on a Handler bound to the calling thread's
		// looper.
		new Handler().postDelayed(new StartupDelayTask(this), 1000L);
	}

	/**
	 * This method to install the apk
	 * 
	 * @param apkPath
	 *            the apk path of installed
	 */
	final void installApk(String apkPath) {
		File file = new File(apkPath);
		Intent intent = new Intent();
		// NEW_TASK plus ACTION_VIEW on a file Uri with the package-archive MIME type hands the apk
		// to the system package installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void downapkDialogShow() {
		progressDialog = new ProgressDialog(this);
		/* 设置进度条风格，风格为长形 */
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		/* 设置标题 */
		progressDialog.setTitle("提示");
		/* 设置提示信息 */
		progressDialog.setMessage("正在下载中，请稍后");
		/* 设置为确定进度 */
		progressDialog.setIndeterminate(false);
		/* 设置是否可以按退回键取消 */
		progressDialog.setCancelable(false);
		// The bar starts at 0 and is bumped to 1 before showing; back presses cannot dismiss it,
		// so whoever drives the download must close it.
		progressDialog.setProgress(0);
		progressDialog.incrementProgressBy(1);
		progressDialog.show();
	}

	/**
	 * This method show the down apk error Dailog prompty
	 * 
	 * @param msg
	 *            the error...
	 */
	public void errDailogShow(String msg) {
		// The message becomes the dialog title; the only button is handled by ErrorDialogListener.
		new AlertDialog.Builder(this)
				.setTitle(msg)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定",
						new ErrorDialogListener(this)).show();
	}

	@Override
	public String getName() {
		return "Launcher";
	}

	/**
	 * This method get the system properties to SystemInfo
	 */
	public void initSystemProperty() {
		// Must run before initail, which reads DeviceInfo values.
		DeviceInfo.init(Launcher.this);
	}

	/**
	 * This method sends the initial request with the device info
	 */
	public void initail() {
		// Reads ScreenConfig.screenSize and loginPrefs, so onCreate must set both first; a missing
		// userId is sent as 0.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("?ver=").append(DeviceInfo.getHuappVer())
				.append("&w=").append(ScreenConfig.screenSize.width)
				.append("&h=").append(ScreenConfig.screenSize.height)
				.append("&network=").append(DeviceInfo.getMobileConn())
				.append("&os=").append("android").append("&os_ver=")
				.append(DeviceInfo.getMobileVer()).append("&brand=")
				.append(DeviceInfo.getMobileBrand()).append("&btype=")
				.append(DeviceInfo.getMobileModel()).append("&uid=")
				.append(loginPrefs.getInt("userId", 0))
				.append("&deviceId=")
				.append(loginPrefs.getInt("userId", 0)).append("&imei=")
				.append(DeviceInfo.getIMEI()).append("&mac=")
				.append(DeviceInfo.getMobileMac());

		String urlStringEncoding = stringBuilder.toString();
		// Only spaces are replaced, so a model such as "Model A" becomes "Model+A"; other
		// characters go into the URL unchanged.
		urlStringEncoding = StringUtils.replaceChars(urlStringEncoding, " ",
				"+");
		AppState.httpClient.get("http://api.paintapp.example/initial" + urlStringEncoding,
				new InitialCallback(this));
	}

	/**
	 * This method check the deviceId to update current device
	 */
	public void isExitDevice() {
		// A stored deviceId is copied into AppState.deviceId, with the device MD5 as the fallback;
		// with no stored id and no network, AppState.deviceId is left untouched here.
		SharedPreferences deviceIdPrefs = getSharedPreferences(
				"device_id_info", 0);
		if (deviceIdPrefs.contains("deviceId")) {
			AppState.deviceId = deviceIdPrefs.getString(
					"deviceId",
					AppUtil.getDeviceMD5(getApplicationContext()));
		} else {
			if (AppUtil.isNetWork(getApplicationContext())) {
				AppUtil.getMD5DeviceId(deviceIdPrefs, getApplicationContext());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		// loginPrefs must be assigned before initail and the push registration below, since both
		// read userId from it.
		loginPrefs = getSharedPreferences(
				"user_login_info", Context.MODE_PRIVATE);

		// init screen info
		WindowManager windowManager = getWindowManager();
		// screen height
		int height = windowManager.getDefaultDisplay().getHeight();
		int width = windowManager.getDefaultDisplay().getWidth();
		ScreenConfig.initScreenPixels(width, height);
		initSystemProperty();
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setBackgroundColor(Color.WHITE);
		Bitmap readBitMap = ImageReader.read(Launcher.this, R.drawable.face3);
		imageView.setImageBitmap(readBitMap);

		imageView = (ImageView) findViewById(R.id.imageView1);

		/* 友盟设置 */
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		initail();
		isExitDevice();
		AppUtil.isLogin(Launcher.this);
		// check the ver
		if (StringUtils.isBlank(AppState.lastSearchKey)) {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = null;
			try {
				packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			AppState.lastSearchKey = StringUtils.defaultIfBlank(
					packageInfo.versionName, "");
		}

		String[] vCode = AppState.lastSearchKey.split("\\.");
		// The first three dot parts are joined with "0" and "00": version name 2.3.15 gives "2" +
		// "0" + "3" + "00" + "15" = 2030015. The name therefore needs at least three numeric
		// parts.
		versionCode = Integer.parseInt(vCode[0] + "0" + vCode[1] + "00"
				+ vCode[2]);
		// Online starts go to the version check; offline starts skip it and set up local data
		// directly.
		if (AppUtil.isNetWork(getApplicationContext())) {
			checkVersion();
		} else {
			initLocalData();
		}
		
		int uid = loginPrefs.getInt("userId", 0);

		if (AppUtil.isNetWork(Launcher.this)) {
			// A uid above 0 registers push under the account "id" + uid (42 gives "id42") with the
			// LOGGED_IN tag; otherwise registration is anonymous with NOT_LOGGED_IN. Nothing is
			// registered when offline.
			if (uid > 0) {

				String userIdStr = "id" + uid;
				XGPushManager.setTag(Launcher.this,
						"LOGGED_IN");
				XGPushManager.registerPush(Launcher.this, userIdStr);
			} else {

				XGPushManager.setTag(Launcher.this,
						"NOT_LOGGED_IN");
				XGPushManager.registerPush(Launcher.this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Drops the splash bitmap from the view once the activity is destroyed.
		imageView.setImageDrawable(null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Rect appRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(appRect);
		// get status bar height
		ScreenConfig.statusBarHeight = appRect.top;
	}

	/**
	 * This method show the up apk Dailog prompty
	 * 
	 * @param dlUrl
	 *            the download url of the new apk
	 * @param updateType
	 *            the type of update
	 */
	public void upapkDailogShow(String dlUrl, boolean updateType) {
		String cancel = "取消";
		// A true updateType labels the negative button 退出 (exit) instead of 取消 (cancel);
		// UpdateNegativeListener receives the same flag.
		if (updateType) {
			cancel = "退出";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("发现新版本，是否升级？");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton("确定",
				new UpdatePositiveListener(this, dlUrl));
		builder.setNegativeButton(cancel, new UpdateNegativeListener(this,
				updateType));
		AlertDialog alert = builder.create();
		// The dialog cannot be cancelled by touch or back, and UpdateKeyListener receives its key
		// events.
		alert.setCancelable(false);
		alert.setOnKeyListener(new UpdateKeyListener(this));
		alert.show();
	}

}
