/*
 * Captures the generic type ApiResponse<ChannelInfo> for fastjson parsing; the owner callback is
 * only stored.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.ChannelInfo;
import com.pipi.android.api.ApiResponse;

class PicListTypeRef extends TypeReference<ApiResponse<ChannelInfo>>{
	final ThemeListCallback owner;
	PicListTypeRef(ThemeListCallback picListActivity) {
		owner = picListActivity;
	}
	
}
