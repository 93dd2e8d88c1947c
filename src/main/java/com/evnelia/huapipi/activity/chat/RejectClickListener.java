/*
 * Click handler for the reject button on a pending invite row. It shows the loading dialog unless
 * one is already up, then asks the activity to set the row's user to status 4, which is the value
 * the adapter draws as rejected.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;

import com.evnelia.huapipi.util.LoadingDialog;

class RejectClickListener  implements View.OnClickListener{
    final NotifyAdapter adapter;

    private final int uid;

    private final int groupno;

    private final int position;

    RejectClickListener(NotifyAdapter adapter,int uid,int groupno,int position){
        this.adapter = adapter;
        this.uid = uid;
        this.groupno = groupno;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        if (!LoadingDialog.isShowing()){
            LoadingDialog.show(adapter.activity, false, false);
        }
        adapter.activity.postGroupUserSet(uid,4,String.valueOf(groupno),position);
    }
}
