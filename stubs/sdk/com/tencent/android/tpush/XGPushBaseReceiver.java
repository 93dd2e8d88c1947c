/*
 * Stand-in for the Tencent XG push SDK's XGPushBaseReceiver. A push is delivered by sending a
 * broadcast to the app's receiver:
 * - ACTION_PUSH_MESSAGE with EXTRA_TITLE, EXTRA_CONTENT and EXTRA_CUSTOM_CONTENT becomes
 *   onTextMessage;
 * - ACTION_FEEDBACK with EXTRA_FEEDBACK_TYPE FEEDBACK_CLICKED (and EXTRA_CUSTOM_CONTENT, optional
 *   long EXTRA_ACTION_TYPE, default 0 = clicked) becomes onNotifactionClickedResult;
 * - ACTION_FEEDBACK with EXTRA_FEEDBACK_TYPE FEEDBACK_SHOWED (and EXTRA_CUSTOM_CONTENT) becomes
 *   onNotifactionShowedResult.
 * An activity started with the FEEDBACK_CLICKED extras is reported by XGPushManager.onActivityStarted.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
	public static final String EXTRA_ACTION_TYPE = "action_type";

	public static final String FEEDBACK_CLICKED = "clicked";
	public static final String FEEDBACK_SHOWED = "showed";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_PUSH_MESSAGE.equals(action)) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
		} else if (ACTION_FEEDBACK.equals(action)) {
			String type = intent.getStringExtra(EXTRA_FEEDBACK_TYPE);
			if (FEEDBACK_CLICKED.equals(type)) {
				onNotifactionClickedResult(context, XGPushClickedResult.fromIntent(intent));
			} else if (FEEDBACK_SHOWED.equals(type)) {
				onNotifactionShowedResult(context,
						new XGPushShowedResult(intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
			}
		}
	}

	/**
	 * Nothing in this stub ever calls onRegisterResult, onUnregisterResult, onSetTagResult or
	 * onDeleteTagResult, because XGPushManager answers no request; the XG SDK reports the outcome
	 * of registration and tag changes through these callbacks.
	 */
	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
