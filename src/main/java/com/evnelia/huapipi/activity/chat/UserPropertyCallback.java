/*
 * Fetches profile properties for chat users. Each returned HxUser is saved through hxUserDao and
 * cached in activity.userMap by uid. Message 28 then goes to the handler; GroupInfoHandler treats
 * 28 as a signal to give userMap to the adapter. A failed request or an empty list sends 29, and
 * an unsuccessful reply sends no message at all.
 */
package com.evnelia.huapipi.activity.chat;

import java.util.List;

import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

/**
 * 获取聊天用户属性
 */
class UserPropertyCallback extends JsonResponseHandler {
	
	final HXChatActivity activity;

	UserPropertyCallback(HXChatActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(29);
	}
	

	@Override
	public void onSuccess(int status, String content) {
		super.onSuccess(status, content);
		// The type reference keeps the generic type ApiResponse<HxUser>, so fastjson can build
		// typed rows.
		ApiResponse<HxUser> o = ApiReportUtils.parseObject(content,
			new UserPropertyTypeReference(this), "http://user.chatapp.example/easemob/user/property");

		if (o.isSuccess()) {
			if (CollectionUtils.isNotEmpty(o.getRows())) {
				for (HxUser user : (List<HxUser>) o.getRows()) {
					activity.hxUserDao.createOrUpdate(user);
					activity.userMap.put(user.getUid(), user);
				}
						
				activity.handler.sendEmptyMessage(28);
                                        
			} else {
				activity.handler.sendEmptyMessage(29);
			}
												
		}
	}
}
