/*
 * Receives the server's reply to the device registration posted by AppUtil.getMD5DeviceId. A reply
 * with a deviceId has that id committed to the preferences editor it was given and also copied
 * into AppState.deviceId. A failed request, a reply without that key or a reply that is not valid
 * JSON has its content passed to ApiReportUtils.
 */
package com.evnelia.huapipi.util;

import android.content.SharedPreferences;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceRegisterHandler extends JsonResponseHandler {

	private final SharedPreferences.Editor editor;

	DeviceRegisterHandler(SharedPreferences.Editor editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ApiReportUtils.reportApi(
				"http://user.paint.example/device/regist.do",
				content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			JSONObject json = new JSONObject(content);
			if (json.has("deviceId")) {
				String deviceId = json.getString("deviceId");
				editor.putString("deviceId", deviceId);
				editor.commit();
				AppState.deviceId = deviceId;
			} else {
				ApiReportUtils.reportApi(
						"http://user.paint.example/device/regist.do",
						content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ApiReportUtils.reportApi(
					"http://user.paint.example/device/regist.do",
					content);

		}
	}
	
}
