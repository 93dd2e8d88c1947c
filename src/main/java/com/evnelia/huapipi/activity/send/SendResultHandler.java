/*
 * Runnable that routes an ApiResult to the UI thread: a success posts SendSuccessRunnable,
 * anything else posts SendFailureFromResultRunnable, and both reach the activity through owner.
 */
package com.evnelia.huapipi.activity.send;

import com.pipi.android.api.ApiResult;

class SendResultHandler implements Runnable {
   final AddCommentTalkCallback owner;
   private final ApiResult response;

	SendResultHandler(AddCommentTalkCallback addCommentTalkCallback,final ApiResult apiResult) {
			this.owner = addCommentTalkCallback;
			this.response = apiResult;
	}

	@Override
	public void run() {
		if(this.response.isSuccess()){
			 this.owner.activity.runOnUiThread(new SendSuccessRunnable(this));
		}else {
			this.owner.activity.runOnUiThread(new SendFailureFromResultRunnable(this));
		}
	}
}
