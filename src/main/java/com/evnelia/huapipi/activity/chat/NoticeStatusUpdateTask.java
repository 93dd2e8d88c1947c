/*
 * Applies a notice status reply on the UI thread. It closes the loading dialog, writes any nonzero
 * noticeStatus into the notice at the stored position, and sends message 3 to the activity's
 * handler. With status 1 that is all it does; any other status also shows msg as a centred toast.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class NoticeStatusUpdateTask implements Runnable{
    final NoticeStatusCallback callback;

    private final int status;

    private final int noticeStatus;

    private final int position;

    private final String message;

    NoticeStatusUpdateTask(NoticeStatusCallback callback, int status,int noticeStatus,int position,String message){
        this.callback = callback;
        this.status = status;
        this.noticeStatus = noticeStatus;
        this.position = position;
        this.message = message;
    }

    public void run(){
        if (LoadingDialog.isShowing()){
            LoadingDialog.dismiss();
        }
        if (status == 1){
            // A noticeStatus of 0 leaves the row's status unchanged. A value such as 3 makes the
            // adapter redraw the row in its agreed state on the next bind.
            if (noticeStatus != 0){
                callback.activity.notifyItems.get(position).getContent().setStatus(noticeStatus);
            }
            callback.activity.handler.sendEmptyMessage(3);
        }else {
            if (noticeStatus != 0){
                callback.activity.notifyItems.get(position).getContent().setStatus(noticeStatus);
            }
            callback.activity.handler.sendEmptyMessage(3);
            ToastHelper.showCenterToast(message, callback.activity);
        }
    }
}
