/*
 * Holds the header, icon, title and grid views of one GroupListAdapter section row, looked up once
 * when the row is inflated.
 */
package com.evnelia.huapipi.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupListViewHolder {
	 RelativeLayout headerLayout;
	 GridView userGrid;
	 GridView groupGrid;
	 ImageView iconImage;
	 TextView titleText;
	 final  GroupListAdapter owner;
	
	GroupListViewHolder(GroupListAdapter owner){
		this.owner=owner;
	}

}
