/*
 * Shows the installed version and, on request, asks the server whether a newer one exists.
 * VersionCheckCallback2 receives the reply. A confirmed update starts ApkDownloadThread2, which
 * reports through VersionCheckHandler while downloadDialog shows progress. installApk hands the
 * file to the system installer only when its package name and signatures match this app. The
 * version code and name are cached in AppState.drawStep and AppState.lastSearchKey.
 */
package com.evnelia.huapipi.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.VersionInfo;

public class VersionCheckActivity extends BasePageActivity implements View.OnClickListener{
	private Button checkButton;
	private TextView versionText;
	private LinearLayout backLayout;
	VersionInfo versionInfo;
	TextView descText;
 	ProgressDialog downloadDialog;
 	 RelativeLayout progressLayout;
 	/**
 	 * Progress counters shared between the download thread and the handler.
 	 */
 	int downloadedBytes = 0;   //当前下载进度
	int totalBytes = 0;   //总大小
	 final Handler handler = new VersionCheckHandler(this);
	final void startDownload(String url){
		// The download runs on its own thread, so network I/O stays off the main thread.
		Thread threadss = new ApkDownloadThread2(this,url);
		threadss.start();
	}
	/**安装下载后的apk文件
	 * @param path */
	final void installApk(String path) {
		File apkfile = new File(path);
		// Returns without any message when the archive fails the signature check.
		if (!hasOwnSignature(apkfile)) {
			return;
		}
		Intent i = new Intent();
		// NEW_TASK lets the installer start as its own task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		startActivity(i);
	}
	/**
	 * Rejects archives that cannot be parsed, carry no signatures or use another package name.
	 * Otherwise it compares this app's signature array with the archive's using Arrays.equals,
	 * which requires the same length, order and Signature.equals on each element.
	 */
	private boolean hasOwnSignature(File apkfile) {
		PackageManager manager = getPackageManager();
		PackageInfo archive = manager.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	public void checkVersion(){
		AppState.httpClient.get("http://www.sketchapp.example/ver/android", new VersionCheckCallback2(this));
	}
	/** 下载apk的弹窗显示*/
	public void downapkDialogShow() {
		// A horizontal, non-cancelable determinate bar; after the increment it starts at 1 rather
		// than 0.
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle("提示");
		downloadDialog.setMessage("正在下载中，请稍后");
		downloadDialog.setIndeterminate(false);
		downloadDialog.setCancelable(false);
		downloadDialog.setProgress(0);
		downloadDialog.incrementProgressBy(1);
		downloadDialog.show();
	}

	/** 显示提示更新的新对话框*/
	public void upapkDailogShow(final String apkUrl,boolean isbolean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("发现新版本，是否升级？");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// Confirming starts the download through DownloadConfirmListener; cancelling goes through
		// DialogDismissListener.
		builder.setPositiveButton("确定", new DownloadConfirmListener(this,apkUrl));
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		AlertDialog alert = builder.create();
		// Back-press cancellation is off and key events go to DialogKeyListener, so the user must
		// pick a button.
		alert.setCancelable(false);
		alert.setOnKeyListener(new DialogKeyListener(this));
		alert.show();
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_versiondialog);
		// The package version is read only when the cache is empty: drawStep 0 or lastSearchKey
		// blank.
		if(AppState.drawStep == 0 || StringUtils.isBlank(AppState.lastSearchKey)){
			PackageManager manager = this.getPackageManager();  
            PackageInfo info = null;  
            try {  
                info = manager.getPackageInfo(this.getPackageName(), 0);  
            } catch (PackageManager.NameNotFoundException e) {  
                e.printStackTrace();  
            }
			// drawStep holds the version code and lastSearchKey the version name.
			AppState.drawStep = info.versionCode;
			AppState.lastSearchKey = info.versionName;
		}
		versionText = (TextView)findViewById(R.id.version_code_text);
		checkButton = (Button)findViewById(R.id.version_check_button);
		backLayout = (LinearLayout)findViewById(R.id.bv_back);
		descText = (TextView)findViewById(R.id.safe_warn);
		progressLayout = (RelativeLayout) findViewById(R.id.bv_filed2_progress);
		versionText.setText("版本"+AppState.lastSearchKey);
		checkButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bv_back:
			finish();
			break;
		case R.id.version_check_button:
			// The progress area is made visible before the request starts.
			progressLayout.setVisibility(View.VISIBLE);
			checkVersion();
			break;
		}
		
	}

	@Override
	public String getName() {

		return "VersionCheckActivity";
	}
}
