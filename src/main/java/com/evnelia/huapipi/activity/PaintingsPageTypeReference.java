/*
 * Gives fastjson the full generic type ApiResponse<GroupSummary>, which erasure would otherwise
 * lose, so the rows of a page parse as GroupSummary objects.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.group.GroupSummary;
import com.pipi.android.api.ApiResponse;

/**
 * PaintingsPageTypeReference - fastjson 泛型类型引用
 *
 */
class PaintingsPageTypeReference extends TypeReference<ApiResponse<GroupSummary>> {
    final GroupPaintingsCallback callback;

    PaintingsPageTypeReference(GroupPaintingsCallback callback) {
        super();
        this.callback = callback;
    }
}
