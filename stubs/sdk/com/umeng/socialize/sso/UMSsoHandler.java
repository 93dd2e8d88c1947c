/* Stand-in for the Umeng social SDK's UMSsoHandler: no sign-on is ever started, so a returned result has nothing to finish. */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
