/*
 * Handles the reply to a group create request made from the join screen. A successful
 * GroupMembership opens the chat setup through OpenChatTask on the UI thread. A network failure or
 * an unsuccessful reply shows a toast, closes the screen, and also runs ExitGroupTask.
 */
package com.evnelia.huapipi.activity.chat;

import org.apache.http.Header;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.api.GroupData.GroupMembership;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class GroupInfoCallback2 extends JsonResponseHandler{
    final HxJoinGroupActivity activity;

    GroupInfoCallback2(HxJoinGroupActivity activity){
        this.activity = activity;
    }

    /**
     * The toast and finish are posted to the UI thread, while ExitGroupTask runs on a new thread
     * of its own, so the two do not wait on each other.
     */
    private void showFailure(){
        activity.runOnUiThread(new LoadFailedToastTask(this));
        new Thread(new ExitGroupTask(this)).start();
    }

    @Override
    public void onFailure(Throwable error, String content){
        super.onFailure(error, content);
        showFailure();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content){
        super.onSuccess(statusCode, headers, content);
        final GroupMembership result = ApiReportUtils.parseObject(content, GroupMembership.class, ApiUrls.groupCreateUrl);
        if (result.isSuccess()){
            activity.runOnUiThread(new OpenChatTask(this,result));
        }else{
            showFailure();
        }
    }
}
