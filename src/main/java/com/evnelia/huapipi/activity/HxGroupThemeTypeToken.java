/*
 * Gives fastjson the generic type ApiResponse of Attachment for parsing the theme list.
 * Subclassing TypeReference keeps the type arguments despite erasure.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.api.GroupData.Attachment;
import com.pipi.android.api.ApiResponse;

class HxGroupThemeTypeToken extends TypeReference<ApiResponse<Attachment>> {

    final HxGroupThemeLoadCallback handler;

    HxGroupThemeTypeToken(HxGroupThemeLoadCallback handler) {
        this.handler = handler;
    }
}
