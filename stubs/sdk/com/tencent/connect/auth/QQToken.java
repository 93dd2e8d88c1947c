/* Stand-in for the Tencent open SDK's QQToken: the app only passes it on to UserInfo. */
package com.tencent.connect.auth;

public class QQToken {
	final String appId;

	QQToken(String appId) {
		this.appId = appId;
	}
}
