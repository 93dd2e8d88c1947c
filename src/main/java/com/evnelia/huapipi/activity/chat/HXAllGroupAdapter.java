/*
 * Binds each group of the all-groups screen to a row, showing its picture and name and hiding two
 * text views. A label is shown on the first list entry when the user owns it, and on the group
 * whose id the handler stored as the first one not owned.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Context;
import android.widget.TextView;

import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.model.GroupInfo;

import java.util.List;

class HXAllGroupAdapter
  extends BaseListAdapter<GroupInfo>
{
  final HXAllGroupActivity activity;

  public HXAllGroupAdapter(HXAllGroupActivity activity, Context context, List<GroupInfo> list, int layoutId)
  {
    super(context, list, layoutId);
    this.activity = activity;
  }
  
  public void convert(CommonViewHolder holder, GroupInfo item, int position)
  {
    // A null entry is bound as an empty GroupInfo instead of failing.
    if (item == null) {
      item = new GroupInfo();
    }
    holder.setImageByUrlInternet(2131166079, item.getUrl());
    holder.setText(2131166082, item.getName());
    TextView infoView = (TextView)holder.getView(2131166083);
    TextView extraInfoView = (TextView)holder.getView(2131166116);
    TextView labelView = (TextView)holder.getView(2131166140);
    // Owner 1 on the first list entry gets the created-group label, and owner 0 on the remembered
    // lastGroupId gets the joined-group label; every other row hides the label.
    if ((((GroupInfo)this.activity.groupList.get(0)).getGroupId().equals(item.getGroupId())) && (item.getOwner() == 1)) {
      labelView.setText("我创建的群");
      labelView.setVisibility(0);
    }
    else
    {
      if ((this.activity.lastGroupId != null) && (this.activity.lastGroupId.equals(item.getGroupId())) && (item.getOwner() == 0))
      {
        labelView.setText("我加入的群");
        labelView.setVisibility(0);
      }
      else
      {
        labelView.setVisibility(8);
      }
    }
    infoView.setVisibility(8);
    extraInfoView.setVisibility(8);
  }
  
  public void setList(List<GroupInfo> list)
  {
    // This only replaces the reference; the handler calls notifyDataSetChanged afterwards.
    this.items = list;
  }
}
