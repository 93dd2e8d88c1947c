package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.model.ChannelInfo;

class AllThemeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AllThemeActivity activity;
  
  AllThemeItemClickListener(AllThemeActivity paramAllThemeActivity)
  {
    this.activity = paramAllThemeActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // the list has a header row, so positions are shifted by one
    if (paramInt < 1)
    {
      return;
    }
    ChannelInfo channel = (ChannelInfo)this.activity.channelResult.getRows().get(paramInt - 1);
    // Position 0 is the header row and is ignored above. This check only skips
    // entries that are null.
    if (channel != null)
    {
      this.activity.intent = new Intent(this.activity, ThemeDetailActivity.class);
      this.activity.intent.putExtra("channelId", channel.getId());
      this.activity.startActivity(this.activity.intent);
    }
  }
}
