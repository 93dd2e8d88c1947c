/*
 * Subclasses fastjson's TypeReference so the ApiResponse<String> type survives erasure and can be
 * read by the parser.
 */
package com.evnelia.huapipi.activity.send;

import com.alibaba.fastjson.TypeReference;
import com.pipi.android.api.ApiResponse;

class TagListTypeReference extends TypeReference<ApiResponse<String>> {
	
	final TagListCallback pictureCallback;
	
	TagListTypeReference(TagListCallback pictureCallback){
		this.pictureCallback = pictureCallback;
	}

}
