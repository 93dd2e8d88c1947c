/*
 * Carries the generic type ApiResponse of GroupInfo so fastjson can parse the group list reply
 * into typed rows.
 */
package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.GroupInfo;
import com.pipi.android.api.ApiResponse;

class GroupListTypeReference
  extends TypeReference<ApiResponse<GroupInfo>>
{
  GroupListTypeReference(HXAllGroupCallback callback) {}
}
