/*
 * Applies a local-password check result to the profile fragment through its holder, then decides
 * whether the reminder dot shows.
 */
package com.evnelia.huapipi.fragment;

import android.view.View;

class LocalStateUpdater implements Runnable {

	final ProfileStateHolder holder;
	
	LocalStateUpdater(ProfileStateHolder holder, int type, int result) {
		this.holder = holder;
		this.type = type;
		this.result = result;
	}
	private final int type;
	private final int result;
	
	@Override
	public void run() {
		// Only type 1 touches password state: result 1 sets pwdState 1 and persists hasLocal,
		// while any other result sets pwdState 2.
		if ( type == 1) {
			if (result == 1) {
				holder.fragment.pwdState = 1;
				holder.fragment.hasLocal = true;
				holder.fragment.loginEditor.putBoolean("hasLocal", true);
				holder.fragment.loginEditor.commit();
			} else {
				holder.fragment.pwdState = 2;
			}
		} 
		if (holder.fragment.showRemind && !holder.fragment.hasLocal) {
			holder.fragment.remindDot.setVisibility(View.VISIBLE);
		}
	}
	
}
