/*
 * Wraps one Tencent Qzone share with its activity and parameter Bundle as a Runnable, so the call
 * can be scheduled. Each run sends a new QzoneShareListener.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;

import com.evnelia.huapipi.activity.chat.ChatGoodFriendActivity;
import com.tencent.tauth.Tencent;

	class QzoneShareRunnable implements Runnable {
		
		final ChatGoodFriendActivity activity;
		
	    private final Bundle params;
	    private final Tencent tencent;

	    QzoneShareRunnable(ChatGoodFriendActivity activity, Tencent tencent, Bundle params) {
	    	this.activity = activity;
	        this.tencent = tencent;
	        this.params = params;
	    }

	    @Override
	    public void run() {
	        tencent.shareToQzone(activity, params, new QzoneShareListener(this));
	    }
	}
