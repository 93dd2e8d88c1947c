package com.evnelia.huapipi.service.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.asny.AsyncTaskQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a recommended app's APK into AppState.apkDir, shows the progress in a notification
 * and opens the installer when it is done. One ApkDownloadTask runs per URL; the service stops
 * when none is left.
 */
public class DownAPKService extends Service {
	private NotificationManager notificationManager;
	/** Notification id (the row position) and app name of each running download, by URL. */
	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	private final Map<String, String> names = new HashMap<String, String>();

	public static void startService(Context context, String name, String url, int id) {
		Intent intent = new Intent(context, DownAPKService.class);
		intent.putExtra("name", name);
		intent.putExtra("url", url);
		intent.putExtra("id", id);
		context.startService(intent);
	}

	/** Results (what 2 done, 1 failed) and progress (what 3, percent in arg1) of a task; obj is the URL. */
	static void dispatchDownloadMessage(DownAPKService service, Message msg) {
		service.onDownloadMessage(msg);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null || url.length() == 0 || ids.containsKey(url)) {
			if (ids.isEmpty()) {
				stopSelf();
			}
			return START_NOT_STICKY;
		}
		int id = intent.getIntExtra("id", 0);
		String name = intent.getStringExtra("name");
		ids.put(url, id);
		names.put(url, name == null ? "" : name);
		showProgress(url, 0);
		new ApkDownloadTask(this, url, id).execute();
		return START_NOT_STICKY;
	}

	private void onDownloadMessage(Message msg) {
		String url = (String) msg.obj;
		if (!ids.containsKey(url)) {
			return;
		}
		if (msg.what == 3) {
			showProgress(url, msg.arg1);
			return;
		}
		notificationManager.cancel(ids.remove(url));
		String name = names.remove(url);
		if (msg.what == 2) {
			ToastHelper.Toastn(this, name + "下载完成");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(getApkDir(), getFileName(url))),
					"application/vnd.android.package-archive");
			startActivity(intent);
		} else {
			ToastHelper.Toastn(this, name + "下载失败");
		}
		if (ids.isEmpty()) {
			stopSelf();
		}
	}

	private void showProgress(String url, int progress) {
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(names.get(url))
				.setContentText("正在下载 " + progress + "%")
				.setProgress(100, progress, false)
				.setOngoing(true)
				.getNotification();
		notificationManager.notify(ids.get(url), notification);
	}

	String getApkDir() {
		File dir = new File(AppState.apkDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	/** The last path segment of the URL, without its query. */
	String getFileName(String url) {
		String name = url;
		int end = name.indexOf('?');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		return name.length() == 0 ? "download.apk" : name;
	}

	/**
	 * Runs on the task's thread. Reports each new whole percent to the listener when the length is
	 * known. Returns false on any error; a partial file is deleted.
	 */
	boolean download(String url, File file, int id, ProgressForwarder listener) {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(AsyncTaskQueue.redirect(url)).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int last = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0) {
					int progress = (int) (done * 100 / total);
					if (progress > last) {
						last = progress;
						listener.onUpdate(progress);
					}
				}
			}
			out.close();
			out = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			file.delete();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
