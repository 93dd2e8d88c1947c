/*
 * Chrome client of AmuseMentActivity's WebView: it copies page titles into the activity's title
 * view when no title was given, and answers a page's file input with a system chooser limited to
 * images.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.apache.commons.lang3.StringUtils;

class AmuseMentChromeClient extends WebChromeClient {
	final AmuseMentActivity activity;

	AmuseMentChromeClient(AmuseMentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The "name" extra, when given, stays the title.
		if (StringUtils.isBlank(activity.title)) {
			activity.titleView.setText(title);
		}
	}

	// A file input of the page: onActivityResult hands the picked image to filePathCallback (request 5).
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// The callback is stored on the activity before the chooser opens, so the result can reach
		// the page when onActivityResult runs.
		activity.filePathCallback = uploadMsg;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "完成操作需要使用"), 5);
	}
}
