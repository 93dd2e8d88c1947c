/*
 * Opens the join-group screen for a tapped group, passing its id and fixed flags, and waits for a
 * result under request code 1. Taps do nothing while the chat SDK is not logged in.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.model.GroupInfo;
import com.easemob.chat.EMChat;

class HXAllGroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HXAllGroupActivity activity;

  HXAllGroupItemClickListener(HXAllGroupActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (EMChat.getInstance().isLoggedIn())
    {
      // The adapter index is one less than the list position.
      GroupInfo item = (GroupInfo)this.activity.groupAdapter.getItem(position - 1);
      Intent intent = new Intent(this.activity, HxJoinGroupActivity.class);
      intent.putExtra("groupId", item.getGroupId());
      intent.putExtra("allgroup", true);
      intent.putExtra("from", "talkc");
      intent.putExtra("sqsta", 1);
      this.activity.startActivityForResult(intent, 1);
    }
  }
}
