/*
 * Runs the startup screen: onCreate loads DeviceInfo and the user_info and user_login_info
 * preferences, shows a splash image, sends an initial device report, checks login and device id,
 * and registers for push. With a network it requests the version check; without one it calls
 * createDirs, which prepares the storage folders and hands off to LauncherNavigateTask after one
 * second. The callback, thread and listener objects are each built with this activity. That lets
 * the network replies and the dialogs reach methods such as saveKeys, installApk, startBgDownload
 * and ensureUserInfo, which this class never calls itself. State is shared through these fields
 * and AppState statics.
 */
package com.evnelia.huapipi.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.KeywordSet;
import com.evnelia.huapipi.model.StorageConfig;
import com.evnelia.huapipi.service.background.DownloadBGService;
import com.evnelia.huapipi.util.AppUtil;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class Launcher extends BasePageActivity {
	
	Intent mainIntent;
	private ImageView splashView;
	private SharedPreferences infoPrefs;
	private SharedPreferences loginPrefs;
	boolean showSplash;
	/**
	 * Read by startBgDownload; while it is null, no background download starts.
	 */
	com.evnelia.huapipi.model.VersionInfo startupConfig;
	SharedPreferences.Editor loginEditor;
	ProgressDialog progressDialog;
	int attempts = 0;
	int pendingCount = 0;
	/**
	 * Loaded from the l_bg preference in onCreate and compared in startBgDownload, so a start URL
	 * already fetched is not downloaded again.
	 */
	String bgUrl = StringUtils.EMPTY;
	String sdPath = StringUtils.EMPTY;

	/**
	 * Created during construction on the main thread, so messages posted to it are handled there
	 * by LauncherUpdateHandler.
	 */
	final Handler handler = new LauncherUpdateHandler(this);


	/**
	 * When the chat SDK already holds a session, conversations are loaded and MainActivity opens
	 * at once. The return keeps the shared tail below from starting MainActivity a second time.
	 */
	final void ensureUserInfo() {
		if (EMChat.getInstance().isLoggedIn()) {
			EMChatManager.getInstance().loadAllConversations();
			mainIntent = new Intent(Launcher.this, MainActivity.class);
			startActivity(mainIntent);
			finish();
			return;

		} else {
			com.evnelia.huapipi.original.asny.HttpParams params = new com.evnelia.huapipi.original.asny.HttpParams();

			params.put("uid", com.evnelia.huapipi.common.AppState.userId + "");
			params.put("deviceId", com.evnelia.huapipi.common.AppState.deviceId);
			params.put("atoken", com.evnelia.huapipi.common.AppState.userToken);

			// The user info request is only posted: MainActivity opens right after, without
			// waiting for EaseMobLoginCallback.
			com.evnelia.huapipi.common.AppState.uploadQueue.post("http://user.drawing-app.example/easemob/userinfo",
					params, new EaseMobLoginCallback(this));
		}
		mainIntent = new Intent(Launcher.this, MainActivity.class);
		startActivity(mainIntent);
		finish();
	
	}
	
	/**
	 * Copies StorageConfig entries by position into user_info, each as space, key and domain:
	 * index 0 to paintings_, 1 to huapp-user_, 2 to huapp_pic_, 3 to huapp_talkc_ and 4 to
	 * paintings_drawpath_. Entries past index 4 are ignored. Missing slots keep their stored
	 * values: a list of three writes the first three prefixes and leaves talkc and drawpath as
	 * they were.
	 */
	void saveKeys(KeywordSet keySpace) {
		SharedPreferences.Editor editor = infoPrefs.edit();
		if(keySpace.keys.size()>0){
			editor.putString("paintings_space",((StorageConfig) keySpace.getKeys().get(0)).getSpace());
			editor.putString("paintings_key", ((StorageConfig) keySpace.getKeys().get(0)).getKey());
			editor.putString("paintings_domain", ((StorageConfig) keySpace.getKeys().get(0)).getDomain());
		}
		if(keySpace.keys.size()>1){
			editor.putString("huapp-user_space", ((StorageConfig) keySpace.getKeys().get(1)).getSpace());
			editor.putString("huapp-user_key", ((StorageConfig) keySpace.getKeys().get(1)).getKey());
			editor.putString("huapp-user_domain", ((StorageConfig) keySpace.getKeys().get(1)).getDomain());
		}
		if(keySpace.keys.size()>2){
			editor.putString("huapp_pic_space", ((StorageConfig) keySpace.getKeys().get(2)).getSpace());
			editor.putString("huapp_pic_key", ((StorageConfig) keySpace.getKeys().get(2)).getKey());
			editor.putString("huapp_pic_domain", ((StorageConfig) keySpace.getKeys().get(2)).getDomain());
		}
		if(keySpace.keys.size()>3){
			editor.putString("huapp_talkc_space", ((StorageConfig) keySpace.getKeys().get(3)).getSpace());
			editor.putString("huapp_talkc_key", ((StorageConfig) keySpace.getKeys().get(3)).getKey());
			editor.putString("huapp_talkc_domain", ((StorageConfig) keySpace.getKeys().get(3)).getDomain());
			
		}
		if(keySpace.keys.size()>4){
			editor.putString("paintings_drawpath_space", ((StorageConfig) keySpace.getKeys().get(4)).getSpace());
			editor.putString("paintings_drawpath_key", ((StorageConfig) keySpace.getKeys().get(4)).getKey());
			editor.putString("paintings_drawpath_domain", ((StorageConfig) keySpace.getKeys().get(4)).getDomain());
			
		}
		editor.putLong("time", keySpace.getTime());
		// commit writes synchronously, so the keys and time are stored before the method returns.
		editor.commit();
	}
	/**
	 * downLoadApk
	 */
	void downloadApk(String url) {
		// The download runs on its own thread, off the UI thread.
		new ApkDownloadThread(this, url).start();
	}

	/**
	 * Sends the android version check, whose reply goes to VersionCheckCallback; onCreate calls
	 * this only when a network is available.
	 */
	private void initScreenSize() {
		com.evnelia.huapipi.common.AppState.uploadQueue.get(com.evnelia.huapipi.common.ApiUrls.verCheckUrl + "android",
				new VersionCheckCallback(this));
	}

	final void installApk(String dialogpath) {

		File dialogfile = new File(dialogpath);

		// NEW_TASK lets the installer start as its own task, and ACTION_VIEW with the APK MIME
		// type routes the file URI to the package installer.
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(dialogfile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Prepares the local folder tree, restores the saved uid, then posts LauncherNavigateTask to
	 * run after 1000 ms on this thread's looper.
	 */
	final void createDirs() {

		// The media scanner skips folders that contain a .nomedia entry.
		com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.appRootDir
				+ "/.nomedia");
		// If a temp folder is returned, it is renamed to the paint folder so its contents move
		// there; otherwise an empty paint folder is created.
		File tempDirFile = com.evnelia.huapipi.util.FileUtils.returnFile(com.evnelia.huapipi.common.AppState.tempDir);
		if(null !=tempDirFile ){
			tempDirFile.renameTo(new File(com.evnelia.huapipi.common.AppState.paintDir));
		}else{
			com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.paintDir);
		}
		com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.workDir);

		com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.handCashDir);
		com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.maskCashDir);
		com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.handDrawnDir);
		com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.maskDir);
		com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.tuyaqiangDir);
		com.evnelia.huapipi.util.FileUtils.createDir(com.evnelia.huapipi.common.AppState.userHeadDir);

		long uid = infoPrefs.getLong("uid", 0);

		// Both 0 (the default) and -1 mean no saved user; any other stored uid is set on the
		// current user.
		if (uid != 0 && uid != -1) {
			com.evnelia.huapipi.common.AppState.currentUser.setUid(uid);
		}

		// 延迟跳转
		new Handler().postDelayed(new LauncherNavigateTask(this), 1000);

	}
	
	/**
	 * Starts the download only when the first start URL is non-blank and differs from bgUrl.
	 * Example: l_bg holds A and the config lists B first, so B becomes lastVersion and l_bg and
	 * goes to DownloadBGService. A later launch that gets B again does nothing.
	 */
	final void startBgDownload(){
		if(null !=startupConfig
				&& null != startupConfig.getStartUrls() && startupConfig.getStartUrls().size()>0
				&& StringUtils.isNotBlank((String) startupConfig.getStartUrls().get(0))
				&& !startupConfig.getStartUrls().get(0).equals(bgUrl)){
			com.evnelia.huapipi.common.AppState.lastVersion =(String) startupConfig.getStartUrls().get(0); 
			SharedPreferences.Editor editor = infoPrefs.edit();
			editor.putString("l_bg", (String) startupConfig.getStartUrls().get(0));
			editor.commit();
			Intent initStatus = new Intent(this,DownloadBGService.class);
			initStatus.putExtra("URL",(String) startupConfig.getStartUrls().get(0));
			startService(initStatus);
		}		
	}

	/**
	 * The bar cannot be dismissed with Back. The dialog is kept in progressDialog, so it stays
	 * reachable after this method returns.
	 */
	public void downapkDialogShow() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置风格为长进度条
		progressDialog.setTitle("提示"); // 设置标题
		progressDialog.setMessage("正在下载中，请稍后"); // 设置内容
		progressDialog.setIndeterminate(false);// 设置进度条是否为不明确
		progressDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
		progressDialog.setProgress(0); // 初始值
		progressDialog.incrementProgressBy(1);// 设置每次增长多少
		progressDialog.show(); // 显示进度条
	}

	/**
	 * The message is shown as the dialog title; OK runs ProceedClickListener with this activity.
	 */
	public void errDailogShow(String infor) {
		new AlertDialog.Builder(this).setTitle(infor)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new ProceedClickListener(this)).show();
	}

	/**
	 * Reuses a device id saved in device_id_info. Without one, getMD5DeviceId is called only when
	 * the network is up; offline, AppState.deviceId keeps its current value.
	 */
	public void isExitDevice() {
		SharedPreferences devicePrefs = getSharedPreferences("device_id_info",
				MODE_PRIVATE);
		if (devicePrefs.contains("deviceId")) {
			// getDeviceMD5 is still evaluated as the argument even though contains has already
			// confirmed the key.
			com.evnelia.huapipi.common.AppState.deviceId = devicePrefs.getString("deviceId",
					com.evnelia.huapipi.util.AppUtil.getDeviceMD5(getApplicationContext()));
		} else {
			if (com.evnelia.huapipi.util.AppUtil.isNetWork(getApplicationContext())) {
				com.evnelia.huapipi.util.AppUtil.getMD5DeviceId(devicePrefs,
						getApplicationContext());
			}
		}
	}

	/**
	 * With isForce the negative button reads 退出 instead of 取消, and ExitOrProceedClickListener
	 * receives the flag. setCancelable(false) blocks Back and outside touches, and key events go
	 * to SearchKeyBlockListener.
	 */
	public void upapkDailogShow(String url, boolean isForce) {

		String isForceName = "取消";
		if (isForce) {
			isForceName = "退出";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(Launcher.this);
		builder.setTitle("发现新版本，是否升级？");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton("确定", new DownloadDialogClickListener(this, url));
		builder.setNegativeButton(isForceName,
				new ExitOrProceedClickListener(this, isForce));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new SearchKeyBlockListener(this));
		dialog.show();

	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher1);
		// DeviceInfo must be initialised before initail reads from it.
		initSystemProperty();
		loginPrefs = getSharedPreferences("user_login_info", MODE_PRIVATE);
		loginEditor = loginPrefs.edit();
		infoPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
		showSplash = infoPrefs.getBoolean("isSplash", false);
		sdPath = infoPrefs.getString("l_sd", StringUtils.EMPTY);
		bgUrl = infoPrefs.getString("l_bg", StringUtils.EMPTY);
		splashView = (ImageView) findViewById(R.id.splash);
		splashView.setImageBitmap(com.evnelia.huapipi.util.ImageUtils2.loadLocalImg(this,R.drawable.default_photo));
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		// initail runs before isLogin and isExitDevice, so the uid and deviceId it sends are
		// whatever AppState holds at this point.
		initail();
		// 判断用户是否登录
		AppUtil.isLogin(this);
		// 判断设备号
		isExitDevice();
		// 初始化数据
		if (AppUtil.isNetWork(this)) {
			// Online, the version check runs; offline, createDirs is called directly and starts
			// the delayed navigation.
			initScreenSize();
		} else {
			createDirs();
		}
		XGPushConfig.enableDebug(this,false);
		if(AppUtil.isNetWork(this)){
			// A logged-in user registers push under the account "id" plus the user id, for example
			// id42 for user 42; otherwise the device registers without an account.
			if(com.evnelia.huapipi.common.AppState.userId>0){
				XGPushManager.setTag(getApplicationContext(),"LOGGED_IN");
				XGPushManager.registerPush(getApplicationContext(),"id"+ com.evnelia.huapipi.common.AppState.userId);
			}else{
				XGPushManager.setTag(getApplicationContext(),"NOT_LOGGED_IN");
				XGPushManager.registerPush(getApplicationContext());
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Clearing the drawable drops the view's reference to the splash bitmap.
		splashView.setImageDrawable(null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one instead of the
		// launching intent.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// The top of the visible display frame, usually the status bar height, is saved to
		// AppState.pageIndex.
		Rect frame = new Rect();
		getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		com.evnelia.huapipi.common.AppState.pageIndex = frame.top;

	}

	@Override
	public String getName() {
		return "Launcher";
	}

	public void initSystemProperty() {
		com.evnelia.huapipi.original.utils.DeviceInfo.init(this);
	}

	public void initail() {

		// Builds the query string from app version, screen size, network, OS, device, user and
		// device ids.
		StringBuilder sb = new StringBuilder();

		sb.append("?ver=").append(com.evnelia.huapipi.original.utils.DeviceInfo.getHuappVer())
				.append("&api_ver=").append("109000").append("&w=").append(com.evnelia.huapipi.common.ScreenConfig.screenSize.width)
				.append("&h=").append(com.evnelia.huapipi.common.ScreenConfig.screenSize.height)
				.append("&network=")
				.append(com.evnelia.huapipi.original.utils.DeviceInfo.getMobileConn())
				.append("&os=").append("android")
				.append("&os_ver=").append(com.evnelia.huapipi.original.utils.DeviceInfo.getMobileVer())
				.append("&brand=").append(com.evnelia.huapipi.original.utils.DeviceInfo.getMobileBrand())
				.append("&btype=").append(com.evnelia.huapipi.original.utils.DeviceInfo.getMobileModel())
				.append("&uid=").append(com.evnelia.huapipi.common.AppState.userId).append("&deviceId=")
				.append(com.evnelia.huapipi.common.AppState.deviceId).append("&imei=")
				.append(com.evnelia.huapipi.original.utils.DeviceInfo.getIMEI())
				.append("&mac=")
				.append(com.evnelia.huapipi.original.utils.DeviceInfo.getMobileMac())
				.append("&client=").append("haipp");

		// Only spaces are escaped, each as '+'; for example, a model "A B" is sent as A+B, and
		// other characters go through unchanged.
		String t = StringUtils.replaceChars(sb.toString(), " ", "+");

		// LauncherInitCallback also receives the escaped query t.
		com.evnelia.huapipi.common.AppState.uploadQueue.get("http://api.drawing-app.example/initial" + t,
				new LauncherInitCallback(this, t));
	}

}
