/*
 * Opens HXChatActivity on a click, passing the OpenUrlActivity's fanId under the "fanId" extra;
 * the web page stays underneath because the activity is not finished.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.chat.HXChatActivity;

class OpenUrlChatClickListener
  implements View.OnClickListener
{
  final OpenUrlActivity activity;
  
  OpenUrlChatClickListener(OpenUrlActivity paramOpenUrlActivity)
  {
    this.activity = paramOpenUrlActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent intent = new Intent(this.activity, HXChatActivity.class);
    intent.putExtra("fanId", this.activity.fanId);
    this.activity.startActivity(intent);
  }
}
