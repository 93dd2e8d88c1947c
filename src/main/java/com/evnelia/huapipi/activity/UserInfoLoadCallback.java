/*
 * Parses a page of users for BaseUserInfoActivity and reports to its handler. A successful,
 * non-empty page stores its ver and total as version and lastId, appends its rows to likeList and
 * sends 28. An empty or unsuccessful page, or a transport failure, sends 29.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class UserInfoLoadCallback extends JsonResponseHandler {

	final BaseUserInfoActivity activity;

	UserInfoLoadCallback(BaseUserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载失败
	 * 
	 * @param ex
	 *            异常
	 * @param errorMsg
	 *            错误信息
	 */
	@Override
	public void onFailure(Throwable ex, String errorMsg) {
		super.onFailure(ex, errorMsg);
		activity.handler.sendEmptyMessage(29);
	}

	/**
	 * 加载成功
	 */
	@Override
	public void onSuccess(int statusCode, String responseString) {
		// The report address passed to the parser ends with the activity's from value, so each
		// list source is reported under its own path.
		UserPage page = ApiReportUtils.parseObject(responseString,
				UserPage.class, "http://api.sketchapp.example/userinfo/"
						+ activity.from);
		if (page.isSuccess()) {
			if (CollectionUtils.isNotEmpty(page.getRows())) {
				activity.version = page.getVer();
				activity.lastId = page.getTotal();
				activity.likeList.addAll(page.getRows());
				activity.handler.sendEmptyMessage(28);
			} else {
				activity.handler.sendEmptyMessage(29);
			}
		} else {
			activity.handler.sendEmptyMessage(29);
		}
	}
}
