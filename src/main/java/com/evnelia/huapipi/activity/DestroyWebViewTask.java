/*
 * Timer callback that hands the web view's destruction to the UI thread, since Android views may
 * be touched only there.
 */
package com.evnelia.huapipi.activity;

import java.util.TimerTask;

/**
 * 销毁网页视图任务
 * 
 * 
 */
class DestroyWebViewTask extends TimerTask {
	final BasicWebActivity activity;

	DestroyWebViewTask(BasicWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new DestroyWebViewRunnable(this));
	}
}
