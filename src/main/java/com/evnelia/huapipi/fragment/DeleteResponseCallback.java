/*
 * Reads the delete reply and stores the parsed TotalCount in the owning fragment's countInfo. It
 * then posts 9 on success, or 10 on a network or server failure, to that fragment's handler, which
 * also closes the loading dialog.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class DeleteResponseCallback extends JsonResponseHandler{

	final DeleteClickListener2 owner;
	
	DeleteResponseCallback(DeleteClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		owner.owner.handler.sendEmptyMessage(10);
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		owner.owner.countInfo = ApiReportUtils.parseObject(content,
				TotalCount.class,
				"http://ims.paintshare.example/user/paintings/del");

		if (owner.owner.countInfo.isSuccess())
			owner.owner.handler.sendEmptyMessage(9);
		else
			owner.owner.handler.sendEmptyMessage(10);

	}
	
}
