/*
 * Downloads a file from a URL on a background thread into AppState.apkFilePath and reports
 * progress to the VersionCheckActivity through its handler. The thread writes the activity's
 * shared fields totalBytes and downloadedBytes, then posts message 0 before the loop, 1 after
 * every chunk, 2 once the stream ends and -1 on any exception, so the handler can read the
 * counters after each message.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadThread2 extends Thread {
  final VersionCheckActivity activity;
  
  private final String url;
  
  ApkDownloadThread2(VersionCheckActivity paramVersionCheckActivity, String paramString) {
    this.activity = paramVersionCheckActivity;
    this.url = paramString;
  }
  
  public void run() {
    try {
      HttpURLConnection httpURLConnection = (HttpURLConnection)(new URL(this.url)).openConnection();
      InputStream inputStream = httpURLConnection.getInputStream();
      this.activity.totalBytes = httpURLConnection.getContentLength();
      File file1 = new File(AppState.apkFilePath);
      File file2 = new File(AppState.apkDir);
      // The parent directory is created first so that createNewFile on the target has a directory
      // to go into.
      if(!file2.exists())
    	   file2.mkdirs(); 
    	
      	    // Any file left from an earlier download is removed and recreated empty before the new
      	    // bytes are written.
      	    if(file1.exists())
        {
      	file1.delete();
      	file1.createNewFile();
      	}else
      	file1.createNewFile();
      FileOutputStream fileOutputStream = new FileOutputStream(file1);
      byte[] arrayOfByte = new byte[1024];
      // Reset before message 0 so the first progress update counts from zero.
      this.activity.downloadedBytes = 0;
      this.activity.handler.sendEmptyMessage(0);
      do {
        int i = inputStream.read(arrayOfByte);
        if (i == -1) {
          inputStream.close();
          fileOutputStream.close();
          this.activity.handler.sendEmptyMessage(2);
          return;
        } 
        fileOutputStream.write(arrayOfByte, 0, i);
        // Running total, e.g. after reads of 1024, 1024 and 500 bytes it holds 2548.
        this.activity.downloadedBytes = i + this.activity.downloadedBytes;
        this.activity.handler.sendEmptyMessage(1);
      } while (true);
    } catch (Exception exception) {
      exception.printStackTrace();
      this.activity.handler.sendEmptyMessage(-1);
      return;
    } 
  }
}
