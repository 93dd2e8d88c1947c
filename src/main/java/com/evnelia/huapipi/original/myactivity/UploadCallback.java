/*
 * Result handler for ShareActivity's publish request, which reports back only through the
 * activity's uiHandler. On success it logs an analytics event, copies the returned level into the
 * activity and its preferences, and stores the returned work id through DraftDao before it
 * signals.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.db.DraftDao;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.paint2.PaintList;
import com.umeng.analytics.MobclickAgent;

/**
 * On a published drawing: keeps the level the server gives (levelInfo and the userLevel pref),
 * writes the returned work id into the draft, then message 1. A refusal or a network failure is
 * message 2.
 */
class UploadCallback extends JsonResponseHandler {
	final ShareActivity activity;
	private final WorkBean draft;

	UploadCallback(ShareActivity activity, WorkBean draft) {
		this.activity = activity;
		this.draft = draft;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.uiHandler.sendEmptyMessage(2);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		PaintList result = ApiReportUtils.parseObject(response, PaintList.class,
				"http://ims.paintapp.example/user/paintings/upload");
		// A failed parse and a well-formed answer that LegacyReply does not accept both count as a
		// refusal.
		if (result == null || !LegacyReply.ok(response)) {
			// When the reply code asks for a new login, UserPrefs.initUserInfo runs on the
			// activity before the failure message is sent.
			if (LegacyReply.code(response) == LegacyReply.LOGIN_AGAIN) {
				UserPrefs.initUserInfo(activity);
			}
			activity.uiHandler.sendEmptyMessage(2);
			return;
		}
		MobclickAgent.onEvent(activity.getApplicationContext(), "ShareActivity_supload");
		activity.levelInfo = result.getUserLevel();
		// levelInfo is overwritten even when the answer has no level, but the pref is written only
		// when a level is present.
		if (activity.levelInfo != null) {
			activity.prefsEditor.putInt("userLevel", activity.levelInfo.getLevel());
			activity.prefsEditor.commit();
		}
		// The id is set before updateById so the stored draft row points to the published work,
		// and message 1 is sent only after that write.
		draft.setWorkID(result.getPid());
		new DraftDao(activity).updateById(draft);
		activity.uiHandler.sendEmptyMessage(1);
	}
}
