/*
 * Downloads one APK on a background thread and reports to DownAPKService through its static
 * dispatchDownloadMessage. doInBackground calls service.download into the service's APK directory,
 * with a ProgressForwarder as listener. Each progress callback goes through publishProgress to
 * onProgressUpdate, which sends a message with what 3. When the download ends, onPostExecute
 * dispatches the result: what 2 with the URL if download returned true, or what 1 with the URL if
 * it returned false.
 */
package com.evnelia.huapipi.service.background;

import android.os.AsyncTask;
import android.os.Message;

import java.io.File;

// 异步任务,取 APK 下载
class ApkDownloadTask extends AsyncTask {
	final DownAPKService service; 
	private String apkUrl = null;
	private int threadCount = 0;

	public ApkDownloadTask(DownAPKService service, String apkUrl, int threadCount) {
		super();
		this.service = service;
		this.apkUrl = apkUrl;
		this.threadCount = threadCount;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Message downloadApk(Object... par) {
		Message msg = Message.obtain();
		msg.what = 1;
		// The target path joins the service's APK directory and the name the service derives from
		// the URL with a single "/".
		String fileName = service.getApkDir() + "/" + service.getFileName(apkUrl);
		File target = new File(fileName);
		if (service.download(apkUrl, target, threadCount, new ProgressForwarder(
				this))) {
			msg.what = 2;
			msg.obj = apkUrl;
		} else {
			msg.what = 1;
			msg.obj = apkUrl;
		}
		return msg;
	}

	// 监听下载完成
	protected void notifyResult(final Message result) {
		super.onPostExecute(result);
		DownAPKService.dispatchDownloadMessage(service, result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadApk(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((Message) result);
	}

	protected void reportProgress(Integer... values) {
		super.onProgressUpdate(values);
		Message msg = Message.obtain();
		msg.what = 3;
		// Only the first published value is forwarded; postProgress always publishes exactly one.
		msg.arg1 = values[0];
		msg.obj = apkUrl;
		DownAPKService.dispatchDownloadMessage(service, msg);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}

	// 供进度监听器发布进度，需为 Integer 数组
	void postProgress(int progress) {
		// AsyncTask is used as a raw type, so publishProgress takes Object varargs. Passing an
		// Integer[] makes that array the varargs array itself, which is why the cast to Integer[]
		// in onProgressUpdate succeeds.
		publishProgress(new Integer[]{progress});
	}
}
