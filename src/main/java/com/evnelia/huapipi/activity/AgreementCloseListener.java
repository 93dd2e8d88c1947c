/*
 * Click handler that closes the agreement screen by finishing the activity it was built with.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
	
	final UserAgreementActivity activity;
	
	AgreementCloseListener(UserAgreementActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}
}
