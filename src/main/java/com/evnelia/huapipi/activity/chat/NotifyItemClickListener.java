/*
 * Handles a tap on a notice row. The notice's type and content pick the action: talkc opens member
 * info, ppgroup opens a personal page or a group page depending on urlType, and ppgroupapply with
 * urlType 3 and status 9 or 10 opens the result dialog. A row with no item or no content does
 * nothing.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.BasicGroupInfoActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.model.api.GroupData.Announcement;
import com.evnelia.huapipi.model.api.GroupData.GroupDetail;

import org.apache.commons.lang3.StringUtils;

class NotifyItemClickListener  implements AdapterView.OnItemClickListener{
    final HxInviteNotifyActivity activity;

    NotifyItemClickListener(HxInviteNotifyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The list view counts one row ahead of the adapter, so tapping list position 1 reads
        // adapter item 0.
        Announcement item = (Announcement) activity.adapter.getItem(position - 1);
        if (item != null){
            GroupDetail content = item.getContent();
            if (content != null){
                if (StringUtils.equals("talkc", item.getType())){
                    activity.showMemberInfo(content);
                }else if (StringUtils.equals("ppgroup", item.getType())){//进入个人页或成群页
                    Intent intent = new Intent();
                    if (content.getUrlType() == 1){//个人页面
                        intent.setClass(activity, OpusActivity.class);
                        intent.putExtra("tuid", content.getUid());
                        activity.startActivity(intent);
                    }else if (content.getUrlType() == 2){//成群页
                        intent.setClass(activity, BasicGroupInfoActivity.class);
                        // The int group number is cast to long so the extra is stored as a long,
                        // the same type GroupInfoDialogListener sends under the same key.
                        intent.putExtra("groupId", (long) content.getGroupno());
                        activity.startActivity(intent);
                    }
                }else if (StringUtils.equals("ppgroupapply", item.getType()) && content.getUrlType() == 3){
                    if (content.getStatus() == 9 || content.getStatus() == 10){
                        activity.showResultDialog(item.getSubtitle(),content.getDescr(), content.getStatus(), content.getGroupno());
                    }
                }
            }
        }
    }
}
