/*
 * Turns result codes posted to the friend-picking activity into screen changes. Codes 3, 4, 8 and
 * 0 report friend list loads, and 28 and 29 report sending an invite. Every message first closes
 * the loading dialog, and then its case edits the activity's list, empty layout, adapter and
 * confirm button. Any other code does nothing more.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

import org.apache.commons.lang3.StringUtils;

class ChatGoodFriendHandler
  extends Handler
{
  final ChatGoodFriendActivity activity;

  ChatGoodFriendHandler(ChatGoodFriendActivity activity, Looper looper)
  {
    // Messages run on the thread that owns the given looper, and every view update below runs
    // there too.
    super(looper);
    this.activity = activity;
  }
  
  public void handleMessage(Message message)
  {
    // This is checked before the switch, so every code closes the loading dialog, even a code that
    // is then ignored.
    if (LoadingDialog.isShowing()) {
      LoadingDialog.dismiss();
    }
    switch (message.what)
    {
    case 1: 
    case 2: 
    case 5: 
    case 6: 
    case 7: 
    case 9: 
    case 10: 
    case 11: 
    case 12: 
    case 13: 
    case 14: 
    case 15: 
    case 16: 
    case 17: 
    case 18: 
    case 19: 
    case 20: 
    case 21: 
    case 22: 
    case 23: 
    case 24: 
    case 25: 
    case 26: 
    case 27: 
    default: 
      return;
    case 3: 
      this.activity.friendList.setVisibility(0);
      this.activity.emptyLayout.setVisibility(8);
      if (this.activity.friendList.isRefreshing()) {
        this.activity.friendList.onRefreshComplete();
      }
      // The adapter is built only on the first successful load; later loads reuse it and just swap
      // in likeUsers.
      if (this.activity.friendAdapter == null)
      {
        this.activity.friendAdapter = new GoodFriendAdapter(this.activity, this.activity, this.activity.likeUsers, 2130903233);
        this.activity.friendList.setAdapter(this.activity.friendAdapter);
      }
      this.activity.friendAdapter.setList(this.activity.likeUsers);
      this.activity.friendAdapter.notifyDataSetChanged();
      return;
    case 8: 
      if (this.activity.friendList.isRefreshing()) {
        this.activity.friendList.onRefreshComplete();
      }
      // With no friends loaded, the end-of-data code changes nothing on screen; the toast only
      // tells a user who already sees friends that there is no further page.
      if (CollectionUtils.isNotEmpty(this.activity.likeUsers)) {
        ToastHelper.showBasicToast("哇咔咔，木有更多了", this.activity.toast, this.activity);
      }
      return;
    case 4: 
      if (this.activity.friendList.isRefreshing()) {
        this.activity.friendList.onRefreshComplete();
      }
      // A failure while friends are shown keeps them and shows the network toast; with nothing
      // loaded, the empty layout with the network image replaces the list.
      if (CollectionUtils.isNotEmpty(this.activity.likeUsers))
      {
        ToastHelper.nowifiToast(this.activity.toast, this.activity);
      }
      else
      {
        this.activity.friendList.setVisibility(8);
        this.activity.emptyLayout.setVisibility(0);
        this.activity.emptyImage.setImageResource(R.drawable.wifi);
      }
      return;
    case 0: 
      if (this.activity.friendList.isRefreshing()) {
        this.activity.friendList.onRefreshComplete();
      }
      return;
    case 28: 
      // The button is made clickable again after both invite outcomes, so the user can try again.
      this.activity.confirmButton.setClickable(true);
      ToastHelper.Toastn(this.activity, "邀请成功");
      // StringUtils.equals is null-safe, so a null source is not "pipiGroup" and invite messages
      // are sent.
      if (!StringUtils.equals(this.activity.source, "pipiGroup")) {
        this.activity.sendInviteMessages();
      } else {
        this.activity.finish();
      }
      break;
    case 29: 
      this.activity.confirmButton.setClickable(true);
      ToastHelper.Toastn(this.activity, "邀请失败");
      return;
    }
  }
}
