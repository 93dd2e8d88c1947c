/*
 * Handles the version check reply for the launcher. The parsed VersionInfo is stored in
 * startupConfig. The handler then gets message 28 on success, or 29 on an unsuccessful result or a
 * failed request.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.VersionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class VersionCheckCallback extends JsonResponseHandler {

	final Launcher launcher;

	VersionCheckCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		launcher.handler.sendEmptyMessage(29);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// The config is stored before the status check because the handler's case 28 reads the
		// version code and the update URL from this field.
		launcher.startupConfig = ApiReportUtils.parseObject(content, VersionInfo.class, ApiUrls.verCheckUrl + "android");
		if (launcher.startupConfig.isSuccess()) {
			launcher.handler.sendEmptyMessage(28);
		} else {
			launcher.handler.sendEmptyMessage(29);
		}
	}
}
