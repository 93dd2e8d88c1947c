/*
 * fastjson TypeReference that captures ApiResponse<Attachment> so the parser keeps the generic
 * element type; it also holds its owning response handler.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.api.GroupData.Attachment;
import com.pipi.android.api.ApiResponse;

class DramaListTypeRef extends TypeReference<ApiResponse<Attachment>> {
    final DramaChooseResponseHandler owner;

    DramaListTypeRef(DramaChooseResponseHandler responseHandler) {
        owner = responseHandler;
    }
}
