/*
 * Backs an expandable member list in BasicGroupMemberActivity. Each group is a heading from
 * groupNames, and its children are the members in the matching inner list of members, so both
 * lists must line up by index. A member row shows the avatar, the nickname, a role tag for levels
 * 1 and 2, a self mark for the signed-in user, and a badge whose visibility follows the viewer's
 * role. Tapping the badge hands the member's level and uid to GroupMemberMoreClickListener, which
 * asks the activity to show the actions.
 */
package com.evnelia.huapipi.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasicGroupMemberActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.List;

//Activity中的Expandablelistview适配器
public class GroupMemberAdapter extends BaseExpandableListAdapter {
	/**
	 * Kept as a field rather than a local: each getChildView call overwrites it with the holder of
	 * the row being bound.
	 */
	private GroupMemberViewHolder holder = null;
	/**
	 * The viewer's role. As the badge logic in getChildView shows, role 1 may act on admins and
	 * plain members, role 2 only on plain members, and any other role on nobody.
	 */
	int role; //群管理人将显示一个编辑的标签
	// member二维数组存储用户列表
	private List<String> groupNames;
	private List<List<UserInfo2>> members;
	private LayoutInflater inflater;
	BasicGroupMemberActivity activity;
	
	public GroupMemberAdapter(int role,List<List<UserInfo2>> members,
			List<String> groupNames,BasicGroupMemberActivity activity) {
		this.role = role;
		this.groupNames = groupNames;
		this.members = members;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return members.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are member uids, which hasStableIds promises stay tied to the same member.
		return members.get(groupPosition).get(childPosition).getUid();
	}

	@SuppressLint("InflateParams") @Override
	public View getChildView(int groupPosition, final int childPosition,
			 boolean isLastChild, View convertView, ViewGroup parent) {
			
		if (convertView == null) {
			holder = new GroupMemberViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.row_member_child, null);
			holder.selectBadge = (ImageView) convertView
					.findViewById(R.id.member_select_badge);
			holder.roleText = (TextView) convertView
					.findViewById(R.id.member_row_text_role);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.member_row_image_left);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.member_row_text_nickname);
			holder.selfMark=(ImageView) convertView
		               .findViewById(R.id.member_row_image_right);
			convertView.setTag(holder);
		} else {
			holder = (GroupMemberViewHolder) convertView.getTag();
		}
		UserInfo2 memberInfo = (UserInfo2) getChild(groupPosition, childPosition);
		
		HuapipiApplication.imageLoader.displayImage(memberInfo.getPortrait(), holder.avatarImage,
				ImageOptions.roundedLargeOptions);
		holder.nicknameText.setText(memberInfo.getNickname());
		
		// Level 2 rows get a black 管理员 tag and show a badge only for role 1. Level 1 rows get a
		// yellow 组长 tag and never show a badge. Other rows get no tag and show a badge for roles 1
		// and 2. For example, a role-2 viewer sees a level-2 member's tag but no badge.
		if(memberInfo.getLevel() == 2){
			if(role == 1){
          	holder.selectBadge.setVisibility(View.VISIBLE);
            } else {
          	holder.selectBadge.setVisibility(View.GONE);
            }
			holder.roleText.setVisibility(View.VISIBLE);
			holder.roleText.setBackground(activity.getResources().getDrawable(R.drawable.corner_black));
			holder.roleText.setText("管理员");
		}else if (memberInfo.getLevel() == 1){
			holder.selectBadge.setVisibility(View.GONE);
			holder.roleText.setVisibility(View.VISIBLE);
			holder.roleText.setBackground(activity.getResources().getDrawable(R.drawable.corner_yellow));
			holder.roleText.setText("组长");
		}else {
				if(role == 1 ||role == 2 ){
		        	holder.selectBadge.setVisibility(View.VISIBLE);
				} else {
		        	holder.selectBadge.setVisibility(View.GONE);
				}
			holder.roleText.setVisibility(View.GONE);
		}
		
		//用户判断显示我
        int uid = memberInfo.getUid();
        // Marks the signed-in user's own row; the else branch matters because the view may be
        // recycled from that row.
        if (uid == AppState.userId) {
            holder.selfMark.setVisibility(View.VISIBLE);
        } else {
            holder.selfMark.setVisibility(View.GONE);
        }
        
       int level = memberInfo.getLevel();
	   // A new listener is set on each bind so the badge acts on this row's member, not on the row
	   // the view last showed.
	   holder.selectBadge.setOnClickListener(new GroupMemberMoreClickListener(this,level,uid));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The null-or-empty check covers only the outer list; the given groupPosition must also
		// have an inner list.
		return CollectionUtils.isNotEmpty(members) ? members.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return CollectionUtils.isNotEmpty(groupNames) ? groupNames.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group shares id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHeaderViewHolder headerholder;
		if (convertView == null) {
			headerholder = new GroupHeaderViewHolder(this);
			convertView = inflater.inflate(R.layout.row_basicgroup_header,
					null);
			headerholder.titleText = (TextView) convertView
					.findViewById(R.id.title_group_user);
			convertView.setTag(headerholder);
		} else {
			headerholder = (GroupHeaderViewHolder) convertView.getTag();
		}
		headerholder.titleText.setText((String)getGroup(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Replaces both lists without notifying the adapter; the caller triggers the redraw.
	 */
	public void setList(List<List<UserInfo2>> members,List<String> groupNames){
		 this.groupNames = groupNames;
		 this.members = members;
		}
	

}
