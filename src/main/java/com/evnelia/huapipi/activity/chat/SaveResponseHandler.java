/*
 * Reports the result of a role update, parsed against groupUserRoleUpdateUrl, to the activity's
 * handler. It sends 20 when the server reports success and 8 for a transport failure or a rejected
 * reply. UiHandler handles these same codes by showing the next page and a network toast.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class SaveResponseHandler extends JsonResponseHandler {

	SaveResponseHandler(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty) {
		activity = talkcgroupusesrinfoactivty;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		activity.handler.sendEmptyMessage(8);
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		ApiResult apiresult = ApiReportUtils.parseObject(s,
				ApiResult.class,
				ApiUrls.groupUserRoleUpdateUrl);
		if (apiresult.isSuccess())
			activity.handler.sendEmptyMessage(20);
		else
			activity.handler.sendEmptyMessage(8);
	}

	final SetYuCGroupUsesrInfoActivty activity;
}
