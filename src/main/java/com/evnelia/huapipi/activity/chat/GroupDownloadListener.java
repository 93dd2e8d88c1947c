/*
 * Bound to ChatGroupActivity's WebView downloads: onDownloadStart builds an ACTION_VIEW intent
 * from the URL and starts it from the activity, using none of the other arguments.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A file the page wants to download is handed to the system (browser or download app).
 */
class GroupDownloadListener implements DownloadListener {
	final ChatGroupActivity activity;

	GroupDownloadListener(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
