/*
 * Receives the group info response for BasicGroupInfoActivity and turns it into handler messages.
 * A transport failure, an unsuccessful result or a success without a group each send 29. Only a
 * successful result that carries a group sends 28, after hasApplied is cleared.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.group.GroupApply;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class GroupInfoLoadCallback extends JsonResponseHandler {

	final BasicGroupInfoActivity activity;

	GroupInfoLoadCallback(BasicGroupInfoActivity activity) {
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
		super.onSuccess(statusCode, responseString);
		// Reset before parsing so a previous group's level does not survive a failed load.
		BasicGroupInfoActivity.memberLevel = 0;
		// Kept on the activity because GroupInfoHandler reads the group, member and apply state
		// from it when handling 28.
		activity.groupAdapter = ApiReportUtils.parseObject(responseString,
				GroupApply.class, ApiUrls.groupApiHost);
		if (activity.groupAdapter.isSuccess()) {
			if (activity.groupAdapter.getGroup() != null) {
				BasicGroupInfoActivity.hasApplied = false;
				activity.handler.sendEmptyMessage(28);
			} else {
				activity.handler.sendEmptyMessage(29);
			}
		} else {
			activity.handler.sendEmptyMessage(29);
		}
	}

}
