/*
 * Binds one member username per item_user row through BaseListAdapter, and looks up each row's
 * details in the users map by that username.
 */
package com.evnelia.huapipi.adapter;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.GroupMemberActivity;
import com.evnelia.huapipi.original.db.entity.HxUser;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Members of a chat group: portrait and nickname from the user cache, or the chat username while
 * the member's details are not known yet.
 */
public class MemberAdapter extends BaseListAdapter<String> {
	/**
	 * The map is held by reference and read at every bind, so entries added to it later appear
	 * once the list is redrawn.
	 */
	private final Map<String, HxUser> users;

	public MemberAdapter(List<String> members, Map<String, HxUser> users, GroupMemberActivity activity) {
		super(activity, members, R.layout.item_user);
		this.users = users;
	}

	@Override
	public void convert(CommonViewHolder holder, String member, int position) {
		HxUser user = users.get(member);
		// A member with no cached details passes a null portrait URL.
		holder.setImageByUrlInternet(R.id.imgvHead, user == null ? null : user.getPortrait());
		// A blank nickname also falls back to the username.
		holder.setText(R.id.txtName,
				user != null && StringUtils.isNotBlank(user.getNickname()) ? user.getNickname() : member);
	}
}
