/*
 * Turns the plaza home reply into PlazaFragment's banner, tag, user and module collections. It
 * posts 28 to redraw, or 29 when the request or the reply fails.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.HomeData;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class PlazaCallback extends JsonResponseHandler {
	
	final PlazaFragment plaza;
	
	PlazaCallback(PlazaFragment plaza) {
		this.plaza = plaza;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		plaza.handler.sendEmptyMessage(29);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		HomeData homeData = ApiReportUtils.parseObject(content,
				HomeData.class, "http://api.paintshare.example/home/plaza");

		// Everything is appended or merged, never replaced, so callers clear the lists first, as
		// the refresh and retry paths do.
		if (homeData.isSuccess()) {

			if (CollectionUtils.isNotEmpty(homeData
					.getBannerList())) {

				plaza.bannerList.addAll(homeData.getBannerList());
			}

			if (CollectionUtils.isNotEmpty(homeData
					.getTagList())) {
				plaza.tags.addAll(homeData.getTagList());
			}

			plaza.userMap.putAll(homeData.getUserMap());
			// moduleList decides the empty state: PlazaHandler shows the empty layout on 29 only
			// while this list is empty.
			plaza.moduleList.addAll(homeData.getModuleList());

			plaza.handler.sendEmptyMessage(28);
		} else {
			plaza.handler.sendEmptyMessage(29);
		}

	}
	
}
