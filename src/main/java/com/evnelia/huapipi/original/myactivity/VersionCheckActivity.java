/*
 * Shows the app's version and lets the user check for, download and install a newer build.
 * onCreate stores the version name in AppState.lastSearchKey and packs it into the integer
 * versionCode. The check button shows progressLayout and sends a GET that VersionCheckCallback
 * handles. upapkDailogShow asks the user to confirm, downapkDialogShow shows download progress,
 * startDownload runs ApkDownloadThread, and installApk opens the downloaded APK in the system
 * installer only when hasSameSigner accepts it.
 */
package com.evnelia.huapipi.original.myactivity;

import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.isBlank;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.update.download.ApkDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class VersionCheckActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionText;
	private LinearLayout backLayout;
	private Button checkButton;
    TextView updateText;
    RelativeLayout progressLayout;
	ProgressDialog downloadDialog;       //下载对话框
	int maxProgress;                     //最大下载进度
	int downloadProgress = 0;            //当前下载进度
	int versionCode = 0;                 //当前程序的versionCode
	ApkDownloader apkDownloader;

	final Handler updateHandler = new VersionHandler(VersionCheckActivity.this);
	


    /**
     * 启动下载线程
     */
    final void startDownload(String url) {
		// The download runs off the UI thread in ApkDownloadThread, which receives this activity
		// and the URL.
		new ApkDownloadThread(this,url).start();
    }
    /**
     * 下载完程序安装的方法
     */
    final void installApk(String apkPath) {
        // An APK that fails the signer check is dropped silently, with no installer and no
        // message. FLAG_ACTIVITY_NEW_TASK and the package-archive MIME type open it in the system
        // installer.
        File apkfile = new File(apkPath);
        if (!hasSameSigner(apkfile)) {
            return;
        }
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * Accepts the archive only if it can be read, has signatures, has this app's package name, and
     * carries the same set of signatures as the installed app. Comparing HashSets ignores order
     * and duplicates, and any missing data or failed lookup of the installed package gives false.
     */
    private boolean hasSameSigner(File apkfile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
	/**
	 * 检测版本
	 */
	public void checkVersion(){
	/**
	 * check_update 检测更新
	 */
		AppState.httpClient.get("http://www.sketchapp.example/ver/android", new VersionCheckCallback(this));	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_versioncheck);
		// The version name is read from the package only when lastSearchKey is blank, and a blank
		// versionName is stored as "".
		if(isBlank(AppState.lastSearchKey)){	
		    PackageManager pManager = getPackageManager();
		    PackageInfo info = null;
			try {
				info = pManager.getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		     AppState.lastSearchKey = defaultIfBlank(info.versionName, "");
		}
        String[] debug = AppState.lastSearchKey.split("\\.");
        // Packs the first three dot-separated parts as major, "0", minor, "00", patch, so "1.2.3"
        // gives "102003", which parses to 102003. The name needs at least three numeric parts for
        // this to parse.
        versionCode =  Integer.parseInt(new StringBuilder().append(debug[0]).append("0").append(debug[1]).append("00").append (debug[2]).toString());
		versionText = (TextView)findViewById(R.id.versioncode);
		checkButton = (Button)findViewById(R.id.bt_check_update);
		backLayout = (LinearLayout)findViewById(R.id.myback_layout);
		updateText = (TextView)findViewById(R.id.tv_check_update);
		progressLayout = (RelativeLayout)findViewById(R.id.rl_bg_loading);
		versionText.setText("版本" +AppState.lastSearchKey);
		checkButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	  public void upapkDailogShow(final String url,boolean is_force){
			// Neither touching outside nor the back key dismisses this dialog, and
			// UpdateKeyListener receives its key events. The confirm button hands the URL to
			// UpdateConfirmListener, and cancel goes to UpdateCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("发现新版本，是否升级？");
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setPositiveButton("确定", new UpdateConfirmListener(this,url));
			builder.setNegativeButton("取消", new UpdateCancelListener(this));
			AlertDialog  dialog = builder.create();
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new UpdateKeyListener(this));
			dialog.show();
		  }
	  public void downapkDialogShow(){
			// Each call creates a new horizontal, non-cancelable dialog. Progress is set to 0 and
			// then raised by 1, so the bar starts at 1.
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myback_layout:{
			finish();
			break;
		}
		case R.id.bt_check_update:{
			// The loading layout is shown before the request goes out, and nothing here hides it
			// again.
			progressLayout.setVisibility(View.VISIBLE);
			checkVersion();
			break;
		}
		}
	}
	
	@Override
	public String getName() {
		return "VersionCheckActivity";
	}

}
