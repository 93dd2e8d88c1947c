/* Stand-in for the Easemob chat SDK: the SDK's entry point. The app calls init(context) once at start. */
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;

public class EMChat {
	private static EMChat instance;
	private Context appContext;

	public static synchronized EMChat getInstance() {
		if (instance == null) {
			instance = new EMChat();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the context is kept here, unlike the SDK's init, which also reads the app key from
		// the manifest.
		Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setDebugMode(boolean debugMode) {
		EMLog.debugMode = debugMode;
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/** The app is ready for events: messages that arrived while the user was away are handed over now. */
	public void setAppInited() {
		EMChatManager.getInstance().appInited();
	}
}
