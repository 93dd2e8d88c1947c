/*
 * Passed to shareToQzone by MenuQzoneShareTask; it takes no action when the share is cancelled,
 * completes or fails.
 */
package com.evnelia.huapipi.dialog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class MenuQzoneListener implements IUiListener {
	final MenuQzoneShareTask owner;

	MenuQzoneListener(MenuQzoneShareTask owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object arg0) {

	}

	@Override
	public void onError(UiError arg0) {

	}

}
