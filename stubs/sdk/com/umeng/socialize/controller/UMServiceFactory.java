/* Stand-in for the Umeng social SDK's UMServiceFactory: one service per descriptor, each answering as an unreachable service. */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UnreachableSocialService();
			services.put(descriptor, service);
		}
		return service;
	}

	public static UMSocialService getUMSocialService(String descriptor,
			com.umeng.socialize.bean.RequestType type) {
		return getUMSocialService(descriptor);
	}

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return getUMSocialService(descriptor);
	}
}
