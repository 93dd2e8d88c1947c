/*
 * Receives the outcome of a Tencent UI request for MenuDialog and takes no action on cancel,
 * completion or error.
 */
package com.evnelia.huapipi.dialog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class MenuQqListener implements IUiListener {
	final MenuDialog dialog;

	MenuQqListener(MenuDialog owner) {
		this.dialog = owner;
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
