/*
 * Loads saved login and device values from two private preference files into AppState; call
 * initUserInfo before reading those fields. Missing keys fall back to 0, an empty string, or the
 * same defaults AppState starts with.
 */
package com.evnelia.huapipi.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
	static SharedPreferences loginPrefs;
	static SharedPreferences deviceIdPrefs;

	public static void initUserInfo(Context context) {
		loginPrefs = context.getSharedPreferences("user_login_info", 0);
		deviceIdPrefs = context.getSharedPreferences("device_id_info", 0);
		AppState.userId = loginPrefs.getInt("userId", 0);
		AppState.userToken = loginPrefs.getString("userAtoken", "");
		AppState.deviceId = deviceIdPrefs.getString("deviceId", "");
		AppState.userPortrait = loginPrefs.getString("portrait", "");
		AppState.easePassword = deviceIdPrefs.getString("easePassword", "123");
		AppState.easeUsername = loginPrefs.getString("easeUsername", "123");
	}

}
