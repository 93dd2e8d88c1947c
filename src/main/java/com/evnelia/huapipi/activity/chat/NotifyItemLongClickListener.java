/*
 * A long press on a notice row opens the action dialog for that notice's id and its adapter index.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.model.api.GroupData.Announcement;

class NotifyItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final HxInviteNotifyActivity activity;

    NotifyItemLongClickListener(HxInviteNotifyActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
        // This uses the same one-row offset as the tap listener, and the adapter index is what
        // gets passed on. Returning true consumes the press, so no item click follows it.
        Announcement item = (Announcement) activity.adapter.getItem(position - 1);
        if (item != null){
            activity.showActionDialog(String.valueOf(item.getId()), position - 1);
        }
        return true;
    }
}
