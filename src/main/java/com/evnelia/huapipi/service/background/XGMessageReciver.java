/*
 * Receives Tencent XG push callbacks. When a notification is clicked, it reads the JSON custom
 * content's "type" and starts the matching screen. When a notification is shown, it refreshes
 * MainActivity for "msg". Tag, register, unregister and text-message callbacks do nothing.
 */
package com.evnelia.huapipi.service.background;

import android.content.Context;
import android.content.Intent;

import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.activity.LoginActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.canves.BlankDrawnActivity;
import com.evnelia.huapipi.common.AppState;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class XGMessageReciver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {

	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult clickedResult) {
		if (context == null || clickedResult == null) {
			return;
		}
		// Clicks are ignored entirely while either drawing screen still has a live instance.
		if (LMDSDrawingBoardActivity.getInstance() != null
				|| BlankDrawnActivity.getBlankDrawInstance() != null)
			return;
		// 只处理通知被点击的情况
		if (clickedResult.getActionType() == 0L) {

			String customStr = clickedResult.getCustomContent();
			// Empty or missing custom content opens LoginActivity instead.
			if (customStr != null && customStr.length() != 0) {
				try {
					JSONObject customContent = new JSONObject(customStr);
					// A missing "type" throws JSONException, which is caught below, so nothing is
					// opened.
					String type = customContent.getString("type");

					// When userId is 0, "msg" opens MainActivity with type 3 and returns. Any
					// other type opens MainActivity and then continues into the dispatch below, so
					// a second screen also starts. For example, "channel" starts MainActivity and
					// then ThemeDetailActivity.
					if (AppState.userId == 0) {
						if(StringUtils.equals(type, "msg")){
							Intent intent = new Intent(context, MainActivity.class);
							// NEW_TASK is required because the context here is a receiver, not an
							// activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("type", 3);
							context.startActivity(intent);
							return;
						}else {
							Intent intent = new Intent(context, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
					if(StringUtils.equals(type, "msg")){
						Intent intent = new Intent(context, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						// Tab 3 is selected at once only if a MainActivity already exists;
						// otherwise only the launch happens.
						if (MainActivity.instance != null) {
							MainActivity.instance.setTabSelection(3);
						}

					}else if(StringUtils.equals(type, "channel")){
						// A missing or non-numeric channelId throws before any screen starts.
						int channelId = customContent.getInt("channelId");
						Intent it = new Intent(context,ThemeDetailActivity.class);
						it.putExtra("channelId", channelId);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					}else if(StringUtils.equals(type, "web")){
						String webUrl = customContent.getString("webUrl");
						// Both webUrl and webType must be present; if either is missing, no
						// WebActivity starts.
						String webType = customContent.getString("webType");
						Intent it = new Intent(context,WebActivity.class);
						it.putExtra("webType", webType);
						it.putExtra("webUrl", webUrl);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					}
					else if(StringUtils.equals(type, "dynamic")){
						int did = customContent.getInt("did");
						Intent intent = new Intent();
						intent.setClass(context, ProDetailActivity.class);
						// did is read as an int and boxed as a Long, so the extra has long type.
						// For example, 42 is stored as 42L.
						intent.putExtra("did", Long.valueOf(did));
						intent.putExtra("loc", "xg");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}else{
						// Any unrecognised type opens MainActivity and, if an instance exists,
						// selects tab 1.
						Intent intent = new Intent(context, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						if (MainActivity.instance != null) {
							MainActivity.instance.setTabSelection(1);
						}
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}

		}
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult showedResult) {
		if (context == null || showedResult == null) {
			return;
		}
		String customStr = showedResult.getCustomContent();
		if (customStr != null && customStr.length() != 0) {
			try {
				JSONObject customContent = new JSONObject(customStr);
				String type = customContent.getString("type");
				// StringUtils.equals is null-safe. The refresh only happens when a MainActivity
				// instance exists.
				if (StringUtils.equals(type, "msg")
						&& MainActivity.instance != null) {
					MainActivity.instance.refreshMe();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult registerResult) {

	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {

	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}

}
