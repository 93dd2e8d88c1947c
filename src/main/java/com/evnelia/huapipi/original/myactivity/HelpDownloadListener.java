/*
 * Sends any download started by the help page's web view to whichever app handles an ACTION_VIEW
 * of its URL. The user agent, mime type and length are ignored.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download started from a help link is handed to the system (browser or download app).
 */
class HelpDownloadListener implements DownloadListener {
	final HelpActivity activity;

	HelpDownloadListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
