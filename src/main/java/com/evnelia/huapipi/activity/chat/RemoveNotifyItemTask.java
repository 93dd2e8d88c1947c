/*
 * UI-thread step after a notice delete reply. On success it removes the item at the stored
 * position and refreshes the adapter; otherwise it shows the no-network toast.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;
import com.pipi.android.api.ApiResult;

class RemoveNotifyItemTask implements Runnable{
    final DeleteNotifyCallback callback;

    private final ApiResult result;

    private final int position;

    RemoveNotifyItemTask(DeleteNotifyCallback callback, ApiResult result, int position){
        this.callback = callback;
        this.result = result;
        this.position = position;
    }

    public void run(){
        if (result.isSuccess()){
            // Passing an int to remove deletes by index, not by matching an object.
            callback.activity.notifyItems.remove(position);
            callback.activity.adapter.notifyDataSetChanged();
        }else{
            ToastHelper.nowifiToast(callback.activity.toast, callback.activity);
        }
    }
}
