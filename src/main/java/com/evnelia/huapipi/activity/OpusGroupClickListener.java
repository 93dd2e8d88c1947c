/*
 * Opens a tapped group from the profile's group grid. On the user's own profile it opens the group
 * chat when the chat SDK is logged in, and otherwise calls loginChat instead. On another user's
 * profile it opens BasicGroupInfoActivity with the row id as groupId.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.bean.GroupBean;
import com.evnelia.huapipi.common.AppState;
import com.easemob.chat.EMChat;

class OpusGroupClickListener
  implements AdapterView.OnItemClickListener
{
  final OpusHandler handler;
  
  OpusGroupClickListener(OpusHandler paramOpusHandler)
  {
    this.handler = paramOpusHandler;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.handler.activity.targetUid == AppState.userId)
    {
      if (EMChat.getInstance().isLoggedIn())
      {
        this.handler.activity.intent = new Intent(this.handler.activity, HXChatActivity.class);
        this.handler.activity.intent.putExtra("from", "pipiGroup");
        // The position indexes ppgroupList directly, which works because OpusHandler builds the
        // grid's adapter from that same list; chatType 2 and the row id as a string go along with
        // the group id.
        this.handler.activity.intent.putExtra("toChatId", ((GroupBean)this.handler.activity.userInfo.getPpgroupList().get(paramInt)).getId());
        this.handler.activity.intent.putExtra("chatType", 2);
        this.handler.activity.intent.putExtra("groupno", paramLong + "");
        this.handler.activity.startActivity(this.handler.activity.intent);
      }
      else
      {
        this.handler.activity.loginChat();
      }
    }
    else
    {
      this.handler.activity.intent = new Intent(this.handler.activity, BasicGroupInfoActivity.class);
      this.handler.activity.intent.putExtra("groupId", paramLong);
      this.handler.activity.startActivity(this.handler.activity.intent);
    }
  }
}
