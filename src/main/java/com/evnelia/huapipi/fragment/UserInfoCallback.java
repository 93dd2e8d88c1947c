/*
 * Handles the profile fetch for the profile fragment. It parses the player profile into
 * pipiNoInfo, saves nickname, sex, portrait and sentence through loginEditor, and sends 1 so
 * UserInfoHandler shows them. An unsuccessful parse or a failed request sends 2.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.api.account.PlayerProfile;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class UserInfoCallback extends JsonResponseHandler {

	final MineOpusFragment fragment;
	
	UserInfoCallback(MineOpusFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.handler.sendEmptyMessage(2);
	}
	@Override
	public void onSuccess(int arg0, String arg1) {
		super.onSuccess(arg0, arg1);
		// pipiNoInfo must be set before message 1 is sent, since the handler reads it.
		fragment.pipiNoInfo = ApiReportUtils.parseObject(arg1, PlayerProfile.class,
				"http://ims.paintshare.example/user/paintings/del");
		if (fragment.pipiNoInfo.isSuccess()) {
			fragment.loginEditor.putString("nickname", fragment.pipiNoInfo.getNickname());
			fragment.loginEditor.putInt("sex", fragment.pipiNoInfo.getSex());
			fragment.loginEditor.putString("portrait", fragment.pipiNoInfo.getPortrait());
			fragment.loginEditor.putString("sentence", fragment.pipiNoInfo.getSentence());
			
			fragment.loginEditor.commit();
			fragment.handler.sendEmptyMessage(1);
		} else {
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
