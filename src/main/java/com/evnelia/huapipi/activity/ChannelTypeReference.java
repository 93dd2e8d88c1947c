/*
 * Subclassing fastjson's TypeReference keeps ApiResponse<String> as a generic superclass, so
 * channel replies parse with String rows rather than erased maps.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.pipi.android.api.ApiResponse;

class ChannelTypeReference extends TypeReference<ApiResponse<String>> {
		final ShareChannelCallback callback;
		ChannelTypeReference(ShareChannelCallback shareChannelCallback){
			this.callback = shareChannelCallback;
		}
	}
