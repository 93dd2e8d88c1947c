/*
 * Stand-in for the Umeng social SDK's service implementation: it answers every share and sign-in
 * request as a service that cannot be reached does, through the listener it was given, on the main
 * thread and after the call returns. It never reports a success.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class UnreachableSocialService implements UMSocialService {

	/** Any status but 200 is a failure to the callers. */
	static final int UNREACHABLE = 500;

	private final SocializeConfig config = new SocializeConfig();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public SocializeConfig getConfig() {
		return config;
	}

	@Override
	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		mainHandler.post(() -> {
			listener.onStart(platform);
			listener.onError(new SocializeException("social service unreachable"), platform);
		});
	}

	@Override
	public void deleteOauth(Context context, SHARE_MEDIA platform,
			final SocializeListeners.SocializeClientListener listener) {
		mainHandler.post(() -> {
			listener.onStart();
			listener.onComplete(UNREACHABLE, null);
		});
	}

	@Override
	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		mainHandler.post(() -> {
			listener.onStart();
			listener.onComplete(UNREACHABLE, null);
		});
	}

	/**
	 * This method and setShareImage drop what they are given, whereas the social SDK sends it with
	 * the next postShare. Here postShare fails either way.
	 */
	@Override
	public void setShareContent(String content) {
	}

	@Override
	public void setShareImage(com.umeng.socialize.media.UMImage image) {
	}

	@Override
	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		mainHandler.post(() -> {
			listener.onStart();
			listener.onComplete(platform, UNREACHABLE, null);
		});
	}
}
