/*
 * Runs on the UI thread after a notice status request fails. It hides the loading dialog if it is
 * still up, then shows the no-network toast.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class NoNetworkToastTask implements Runnable{
    final NoticeStatusCallback callback;

    NoNetworkToastTask(NoticeStatusCallback callback){
        this.callback = callback;
    }

    @Override
    public void run(){
        if (LoadingDialog.isShowing()){
            LoadingDialog.dismiss();
        }
        ToastHelper.nowifiToast(callback.activity);
    }
}
