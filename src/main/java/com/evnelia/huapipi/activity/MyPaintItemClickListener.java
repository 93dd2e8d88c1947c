/*
 * Handles a tap on one of the user's paintings by packing the activity's paintId and didType, with
 * the painting's id and url, into an intent for AddCommentPaintActivity. When the activity was
 * opened from the add screen, the intent is returned as the result with code 2. Otherwise it
 * starts AddCommentPaintActivity for result with request code 2. Either way the activity then
 * finishes with a custom transition.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.send.AddCommentPaintActivity;
import com.evnelia.huapipi.model.VersionInfo2;

class MyPaintItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyPaintActivity activity;
  
  MyPaintItemClickListener(MyPaintActivity paramMyPaintActivity)
  {
    this.activity = paramMyPaintActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The grid has no header, so the position indexes the adapter's items directly.
    VersionInfo2 item = (VersionInfo2)this.activity.adapter.getItem(paramInt);
    if (this.activity.fromAdd)
    {
      this.activity.intent = new Intent(this.activity, AddCommentPaintActivity.class);
      this.activity.intent.putExtra("did", this.activity.paintId);
      this.activity.intent.putExtra("pid", item.getId());
      this.activity.intent.putExtra("url", item.getUrl());
      this.activity.intent.putExtra("didty", this.activity.didType);
      this.activity.setResult(2, this.activity.intent);
    }
    else
    {
      this.activity.intent = new Intent(this.activity, AddCommentPaintActivity.class);
      this.activity.intent.putExtra("did", this.activity.paintId);
      this.activity.intent.putExtra("pid", item.getId());
      this.activity.intent.putExtra("url", item.getUrl());
      this.activity.intent.putExtra("didty", this.activity.didType);
      this.activity.startActivityForResult(this.activity.intent, 2);
    }
    this.activity.finish();
    this.activity.overridePendingTransition(2130968608, 2130968609);
  }
}
