/*
 * Handles the painting upload reply for ShareActivity. On success it logs an analytics event,
 * saves the user level, records the server's painting id on the DrawBean, and sends message 1; a
 * failed request or unsuccessful reply sends 2.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.paint2.PaintList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.umeng.analytics.MobclickAgent;

class ShareUploadCallback extends JsonResponseHandler {
	private final DrawBean drawBean;
	final ShareActivity activity;
	ShareUploadCallback(ShareActivity shareActivity,DrawBean drawBean){
		super();
		this.activity = shareActivity;
		this.drawBean = drawBean;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(2);

	}

	@Override
	public void onSuccess(int statusCode, String response) {

		PaintList paintList = ApiReportUtils.parseObject(response,
				PaintList.class, "http://ims.sketchpad.example/user/v2/paintings/upload");
		if (paintList.isSuccess()) {
			MobclickAgent.onEvent(
					activity.getApplicationContext(),
					"ShareActivity_supload");
			// expInfo is kept on the activity, and its level is committed to prefs under userLevel
			// before message 1 lets the handler finish the screen.
			activity.expInfo = paintList
					.getUserLevel();
			activity.prefsEditor.putInt(
					"userLevel",
					activity.expInfo
							.getLevel());
			activity.prefsEditor.commit();
			drawBean.setWorkID(paintList
					.getPid());
			// The DAO update persists the pid set just above, so the stored DrawBean row carries
			// the new work id.
			AppDatabaseHelper dbHelper = activity.getHelper();
			dbHelper.getDrawDataDao()
					.update(drawBean);
			activity.handler.sendEmptyMessage(1);
		}else{
			activity.handler.sendEmptyMessage(2);
		}
	}

}
