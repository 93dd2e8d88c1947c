/*
 * A data holder for a session reply; ApiResult supplies the common reply fields, and uid reads 0
 * when the reply omits it.
 */
package com.evnelia.huapipi.model.api.account;

import com.pipi.android.api.ApiResult;

/**
 * Reply of login.do, regist.do and mdfpwd: the signed-in user's uid and access token.
 */
public class LoginSession extends ApiResult {
	private int uid;
	private String atoken;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAtoken() {
		return atoken;
	}

	public void setAtoken(String atoken) {
		this.atoken = atoken;
	}
}
