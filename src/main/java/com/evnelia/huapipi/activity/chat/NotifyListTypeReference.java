/*
 * A named subclass of fastjson's TypeReference, which keeps the full generic type ApiResponse of
 * Announcement available at runtime for parsing.
 */
package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.api.GroupData.Announcement;
import com.pipi.android.api.ApiResponse;

class NotifyListTypeReference extends TypeReference<ApiResponse<Announcement>> {
    final NotifyListCallback callback;

    NotifyListTypeReference(NotifyListCallback callback){
        this.callback = callback;
    }
}
