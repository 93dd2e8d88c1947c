/*
 * Fetches the channel tag list for ShareActivity, stores the parsed reply in responseCallback, and
 * tells its handler to show the tags (30) or not (31).
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class ShareChannelCallback extends JsonResponseHandler {
	
	
	final com.evnelia.huapipi.activity.ShareActivity activity;
	ShareChannelCallback(com.evnelia.huapipi.activity.ShareActivity shareActivity){
		super();
		this.activity = shareActivity;
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(31);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // ChannelTypeReference keeps the ApiResponse<String> type, so getRows() yields the String
        // tags that ShareFlowTagAdapter displays.
        activity.responseCallback = ApiReportUtils.parseObject(response,
        		new ChannelTypeReference(this),
        		"http://api.sketchpad.example/channel/v2/list");
        // A successful reply with no rows is treated like a failure; message 31 has no case in
        // ShareHandler, so it only dismisses the loading dialog.
        if(activity.responseCallback.isSuccess() && CollectionUtils.isNotEmpty(activity.responseCallback.getRows())){
        	activity.handler.sendEmptyMessage(30);
        }else{
        	activity.handler.sendEmptyMessage(31);
        }

    }
}
