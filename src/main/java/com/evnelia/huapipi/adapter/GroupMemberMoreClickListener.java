/*
 * Builds the action list for a member's badge and passes it, with the member's uid, to the
 * activity's editMore. A role-1 viewer gets an admin toggle (取消管理员 for a level-2 member, otherwise
 * 设置管理员) plus 踢出小组. Any other role gets only 踢出小组.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;

import com.evnelia.huapipi.bean.ColoredText;

import java.util.ArrayList;
import java.util.List;

class GroupMemberMoreClickListener implements View.OnClickListener {
	
	final  GroupMemberAdapter owner;
	private final int level;
	private final int uid;
	
	GroupMemberMoreClickListener(GroupMemberAdapter owner,int level,int uid){
		this.owner=owner;
		this.level=level;
		this.uid=uid;
	}

	@Override
	public void onClick(View v) {
		List<ColoredText> colorTexts=new ArrayList<ColoredText>();
		if(owner.role == 1){
    		String deal=(level == 2) ? "取消管理员" : "设置管理员";
    		colorTexts.add(new ColoredText(deal, 1));
    		colorTexts.add(new ColoredText("踢出小组", 1));		
    	}else {
    		
    		colorTexts.add(new ColoredText("踢出小组", 1));
    	}
		owner.activity.editMore(colorTexts,uid);

	}

}
