/*
 * Holds three text views and two image views for one row of UserListAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	TextView textView1;
	TextView textView2;
	TextView textView3;
	ImageView imageView1;
	ImageView imageView2;
	final UserListAdapter owner;
	
	ItemViewHolder(UserListAdapter owner){
		this.owner=owner;
	}

}
