/*
 * Click handler for the agree button on a pending invite row. It shows a blocking loading dialog,
 * then asks the activity to set the row's user to status 3, which is the value the adapter draws
 * as agreed.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;

import com.evnelia.huapipi.util.LoadingDialog;

class AcceptClickListener implements View.OnClickListener{
    final NotifyAdapter adapter;

    private final int uid;

    private final int groupno;

    private final int position;

    AcceptClickListener(NotifyAdapter adapter,int uid,int groupno,int position){
        this.adapter = adapter;
        this.uid = uid;
        this.groupno = groupno;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        // The dialog is shown only when none is already up, so repeated taps do not stack dialogs.
        if (!LoadingDialog.isShowing()){
            LoadingDialog.show(adapter.activity, false, false);
        }
        // uid and groupno were captured from the row's content when the row was bound, and groupno
        // is sent as text.
        adapter.activity.postGroupUserSet(uid,3,String.valueOf(groupno),position);
    }
}
