package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class DeleteResponseHandler extends JsonResponseHandler {

	DeleteResponseHandler(DeleteClickListener deleteClickListener) {
		this.parent = deleteClickListener;
	}

	final DeleteClickListener parent;

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

		parent.fragment.handler.sendEmptyMessage(10);
	}

	@Override
	public void onSuccess(int i, String content) {
		// The parsed reply is stored on the fragment as pageInfo before the success check, so it
		// is replaced even when the delete failed.
		parent.fragment.pageInfo = ApiReportUtils.parseObject(content,
				TotalCount.class, "http://ims.paintapp.example/user/paintings/del");
		if (parent.fragment.pageInfo.isSuccess()) {
			parent.fragment.handler.sendEmptyMessage(9);
		} else {
			parent.fragment.handler.sendEmptyMessage(10);

		}
	}

}
