package com.evnelia.huapipi.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class YucQzoneEmptyListener implements IUiListener{//需要填写qzone的回调函数
	
	final YucGroupFriendActivity activity;
	
	YucQzoneEmptyListener(YucGroupFriendActivity activity){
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
