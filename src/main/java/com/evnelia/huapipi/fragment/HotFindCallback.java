/*
 * Handles the find-page layout response by parsing it into FindFragment.hotModule. On success it
 * appends the modules, users and button list to the fragment's collections, then posts 28. A
 * network failure posts 29, and a parsed but unsuccessful result posts nothing.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.HomeLayout;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class HotFindCallback extends JsonResponseHandler {
	final FindFragment outer;
	HotFindCallback(FindFragment outer) {
		this.outer = outer;
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		outer.handler.sendEmptyMessage(29);
	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		outer.hotModule = (HomeLayout) ApiReportUtils.parseObject(content, HomeLayout.class,"http://api.sketchapp.example/find/v2");
		if (outer.hotModule.isSuccess()) {
			// Appends to the existing collections rather than replacing them.
			outer.modules.addAll(outer.hotModule.getModuleList());
			outer.users.putAll(outer.hotModule.getUserMap());
			outer.moduleInfos.addAll(outer.hotModule.getButtonList());
			outer.handler.sendEmptyMessage(28);
		}
	}
}
