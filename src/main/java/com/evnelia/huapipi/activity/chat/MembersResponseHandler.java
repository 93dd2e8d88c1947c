/*
 * Loads the list of roles for SetYuCGroupUsesrInfoActivty. The reply is parsed against
 * scripListUrl, through MembersTypeReference, as an ApiResponse of RoleInfo rows. A successful,
 * non-empty result replaces activity.items and sends 4 to the handler. A failed request, a failed
 * reply or an empty row list sends 8.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

import org.apache.http.Header;

class MembersResponseHandler extends JsonResponseHandler {

	MembersResponseHandler(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty) {
		activity = talkcgroupusesrinfoactivty;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		activity.handler.sendEmptyMessage(8);
	}

	public void onSuccess(int i, Header aheader[], String s) {
		super.onSuccess(i, aheader, s);
		ApiResponse apiresponse = ApiReportUtils.parseObject(s,
				new MembersTypeReference(this), ApiUrls.scripListUrl);
		if (apiresponse.isSuccess())
			if (CollectionUtils.isNotEmpty(apiresponse.getRows())) {
				// Clearing first makes a repeated load replace the rows instead of appending to
				// them.
				activity.items.clear();
				activity.items.addAll(apiresponse.getRows());
				activity.handler.sendEmptyMessage(4);
			} else {
				activity.handler.sendEmptyMessage(8);
			}
		else
			activity.handler.sendEmptyMessage(8);
	}

	final SetYuCGroupUsesrInfoActivty activity;

}
