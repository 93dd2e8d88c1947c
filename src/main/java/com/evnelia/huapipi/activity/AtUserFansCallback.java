/*
 * Handles the user-list request for AtUserListActivity. Rows from a successful response are
 * appended to users and code 1 is posted. An empty list sends 29, and a failed or unsuccessful
 * response sends 2.
 */
package com.evnelia.huapipi.activity;

import com.pipi.android.api.ApiResponse;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class AtUserFansCallback extends JsonResponseHandler{
		final AtUserListActivity activity;
		
		AtUserFansCallback(AtUserListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			activity.handler.sendEmptyMessage(2);

		}
		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			// The response is parsed with UserListTypeReference, and the fixed URL string is
			// passed to ApiReportUtils.parseObject along with the content.
			ApiResponse fansLoadResponse = ApiReportUtils.parseObject(content,
					new UserListTypeReference(this), "http://user.drawapp.example/easemob/user/property");
			if (fansLoadResponse.isSuccess()) {
				if (CollectionUtils.isNotEmpty(fansLoadResponse.getRows())) {
					activity.users.addAll(fansLoadResponse.getRows());
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.handler.sendEmptyMessage(29);
				}
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		}

	}
