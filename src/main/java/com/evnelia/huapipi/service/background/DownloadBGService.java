package com.evnelia.huapipi.service.background;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Downloads the next splash image (AppState.lastVersion) in the background; ImageDownloadTask
 * saves it and ServiceStopHandler stops the service once it is written.
 */
public class DownloadBGService extends Service {
	SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new ImageDownloadTask(this, new ServiceStopHandler(this))).start();
		return START_NOT_STICKY;
	}
}
