/* Stand-in for the Umeng social SDK's SocializeConfig (reached through UMSocialService.getConfig()). */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	/**
	 * The stand-in service never starts a sign-on activity, so no activity result belongs to a
	 * handler.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	/**
	 * The handler is dropped, so getSsoHandler never returns it. The social SDK keeps the handler
	 * and looks it up by request code.
	 */
	public void setSsoHandler(UMSsoHandler handler) {
	}
}
