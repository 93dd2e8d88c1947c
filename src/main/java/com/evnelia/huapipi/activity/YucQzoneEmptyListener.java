/*
 * Qzone callback tied to ChatGoodFriendActivity. All three methods are empty, so cancel, success
 * and error are all ignored.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.activity.chat.ChatGoodFriendActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Its callbacks do nothing, so passing it to a Qzone call drops the outcome.
 */
class YucQzoneEmptyListener implements IUiListener{//需要填写qzone的回调函数
	
	final ChatGoodFriendActivity activity;
	
	YucQzoneEmptyListener(ChatGoodFriendActivity activity){
		this.activity =activity;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {
		
	}

	@Override
	public void onError(UiError error) {
		
	}

}
