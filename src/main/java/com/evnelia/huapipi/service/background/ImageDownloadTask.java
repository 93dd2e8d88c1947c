/*
 * Fetches the image at AppState.lastVersion with Apache HttpClient and keeps it on external
 * storage. On a 200 response the body is read fully into memory. If storage is mounted, the bytes
 * go to DCIM/huapp_launcher1.jpg. The task then sends what 1 to the given handler and stores the
 * file path under "l_sd" in the "user_info" preferences. A non-200 status, unmounted storage or
 * any exception sends no message. Errors inside the request block are printed, and errors outside
 * it are swallowed silently.
 */
package com.evnelia.huapipi.service.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.AppState;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ImageDownloadTask implements Runnable {
	private final Handler handler;
	final DownloadBGService service; 
	ImageDownloadTask(DownloadBGService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// Stores the preferences on the service's own field, so the service sees the same
			// object afterwards.
			service.preferences = service.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(AppState.lastVersion);
			File SDCardRoot = Environment.getExternalStorageDirectory();
			FileOutputStream fos = null;
			try {
				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					byte[] img = EntityUtils.toByteArray(entity);

					String storageState = Environment.getExternalStorageState();
					if (storageState.equals(Environment.MEDIA_MOUNTED)) {
						// File(parent, child) resolves the child against the parent even with a
						// leading slash, giving the DCIM folder under the storage root.
						File file = new File(SDCardRoot, "/DCIM/huapp_launcher1.jpg");
						fos = new FileOutputStream(file);
						fos.write(img);
						Message msg = Message.obtain();
						msg.what = 1;
						// The handler is notified before the path is committed. A receiver that
						// stops the service therefore races with the preference write on this
						// thread.
						handler.sendMessage(msg);
						// 保存图片的本地路径
						SharedPreferences.Editor editor = service.preferences.edit();
						editor.putString("l_sd", file.getPath());
						editor.commit();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The stream is closed in finally, so the file is released even when the write
				// throws.
				if(fos != null){
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}

	}
}
