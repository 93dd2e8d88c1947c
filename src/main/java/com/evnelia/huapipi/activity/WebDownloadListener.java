/*
 * WebView download hook for SetActivity: every download request opens its URL in another app
 * through ACTION_VIEW, and the other arguments are ignored.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
	final SetActivity activity;

	WebDownloadListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// The file is handed to the system (browser or download app).
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
