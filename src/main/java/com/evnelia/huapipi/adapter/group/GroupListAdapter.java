/*
 * Binds chat-group rows: the constructor hands BaseListAdapter the group list and the
 * group_list_item layout, and convert fills one row's views from one GroupInfo.
 */
package com.evnelia.huapipi.adapter.group;

import android.content.Context;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.GroupInfo;
import com.evnelia.huapipi.service.background.HuapipiApplication;

import java.util.List;

/**
 * Rows of chat groups (ChatGroupActivity): picture, name, size and theme.
 */
public class GroupListAdapter extends BaseListAdapter<GroupInfo> {

	public GroupListAdapter(Context context, List<GroupInfo> groups) {
		super(context, groups, R.layout.group_list_item);
	}

	@Override
	public void convert(CommonViewHolder holder, GroupInfo group, int position) {
		ImageView head = (ImageView) holder.getView(R.id.group_list_item_head);
		// The picture loads through the shared image loader, with rounded corners, into the row's
		// head view.
		HuapipiApplication.imageLoader.displayImage(group.getUrl(), head, ImageOptions.roundedSmallOptions);
		holder.setText(R.id.group_list_item_name, group.getName());
		// The date view shows the member limit, for example 50 as "50人".
		holder.setText(R.id.group_list_item_date, group.getMaxUser() + "人");
		holder.setText(R.id.group_list_item_description, group.getThemeName());
	}
}
