/*
 * Drives VersionCheckActivity's UI on the main thread from two sources. Download progress comes
 * from ApkDownloadThread2: 0 sets a 0–100 scale, 1 updates the bar, 2 installs the file and -1
 * shows error text. Check results come from VersionCheckCallback2: 28 compares version codes and
 * 29 reports failure. On the no-update and failure paths, progressLayout is hidden one second
 * later.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.common.AppState;

class VersionCheckHandler extends Handler {
  final VersionCheckActivity activity;
  
  VersionCheckHandler(VersionCheckActivity paramVersionCheckActivity) {
    this.activity = paramVersionCheckActivity;
  }
  
  public void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      default:
        return;
      case -1:
        String s = paramMessage.getData().getString("error");
        this.activity.downloadDialog.setMessage(s);
        return;
      case 1:
        // Multiplies before dividing so integer math keeps the percentage, e.g. 512000 of 2048000
        // bytes gives 51200000 / 2048000 = 25.
        int i = 100 * this.activity.downloadedBytes / this.activity.totalBytes;
        this.activity.downloadDialog.setProgress(i);
        return;
      case 0:
        this.activity.downloadDialog.setMax(100);
        return;
      case 2:
        this.activity.downloadDialog.setMessage("文件下载完成");
        // Installs from the same AppState.apkFilePath that the download thread wrote to.
        this.activity.installApk(AppState.apkFilePath);
        return;
      case 28:
    	 	// Offer the update when the server has a newer version code
    	 	if(AppState.drawStep<this.activity.versionInfo.getVersionCode()){
    	 		this.activity.progressLayout.setVisibility(View.GONE);
    	 		this.activity.upapkDailogShow(this.activity.versionInfo.getUrl(),false); 
    	 	  }else{
    	 		 this.activity.descText.setText("当前是最新版本");	 	  
    	 		 this.activity.handler.postDelayed(new VersionCheckHideTask(this), 1000L);  		
    	 	  }
     return;
      case 29:
        this.activity.descText.setText("检查更新失败");
        this.activity.handler.postDelayed(new VersionCheckHideTask(this), 1000L);
        return;
    } 
  }
}
