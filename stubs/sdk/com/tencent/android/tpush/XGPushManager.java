/*
 * Stand-in for the Tencent XG push SDK's XGPushManager. Registration happens locally: it keeps the
 * account and the tags it was given (getAccount / getTags let a test read them). Pushes are delivered
 * by broadcast to the app's XGPushBaseReceiver; an activity started with the click extras described
 * there is reported once by onActivityStarted.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class XGPushManager {

	private static String account;
	private static final Set<String> tags = new LinkedHashSet<>();

	/**
	 * Neither form of registerPush reaches a push service or reports to the receiver's
	 * onRegisterResult, as the XG SDK does. This form changes nothing, and the next only records
	 * the account.
	 */
	public static void registerPush(Context context) {
	}

	public static synchronized void registerPush(Context context, String newAccount) {
		account = newAccount;
	}

	public static synchronized void unregisterPush(Context context) {
		account = null;
	}

	public static synchronized void setTag(Context context, String tag) {
		tags.add(tag);
	}

	public static synchronized void deleteTag(Context context, String tag) {
		tags.remove(tag);
	}

	/** The account last registered, or null after unregisterPush. */
	public static synchronized String getAccount() {
		return account;
	}

	public static synchronized Set<String> getTags() {
		return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !XGPushBaseReceiver.FEEDBACK_CLICKED.equals(
				intent.getStringExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE))) {
			return null;
		}
		XGPushClickedResult result = XGPushClickedResult.fromIntent(intent);
		intent.removeExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE);
		return result;
	}

	public static void onActivityStoped(Activity activity) {
	}
}
