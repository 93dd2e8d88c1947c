/*
 * Appends one page of recommended entries and their users to PlazaFragment. It posts 11 to redraw,
 * 8 when the reply reports failure, or 29 when the request fails.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.TagListResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class TagListCallback extends JsonResponseHandler {
	
	final PlazaFragment plaza;
	
	TagListCallback(PlazaFragment plaza) {
		this.plaza = plaza;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// This shares the plaza failure code, so PlazaHandler shows the empty layout only if no
		// modules are loaded, and a no-network toast otherwise.
		plaza.handler.sendEmptyMessage(29);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		TagListResult result = ApiReportUtils.parseObject(content,
				TagListResult.class, "http://api.paintshare.example/tag/rich/list");

		if (result.isSuccess()) {

			plaza.rcmdList.addAll(result.getRows());
			plaza.rcmdUserMap.putAll(result.getUserMap());

			plaza.handler.sendEmptyMessage(11);

		} else {
			plaza.handler.sendEmptyMessage(8);
		}

	}
}
