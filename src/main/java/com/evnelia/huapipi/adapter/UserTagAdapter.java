/*
 * Turns a list of user ids into tag views for a feed row. Each tag is inflated from tag_user and
 * labelled with the user's nickname, looked up in owner.users. Tapping a tag opens that user's
 * works page.
 */
package com.evnelia.huapipi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class UserTagAdapter extends TagAdapter<Integer> {

	private final FeedViewHolder holder;
	final FeedListAdapter owner;
	
	UserTagAdapter(FeedListAdapter owner,List<Integer> datas, FeedViewHolder holder) {
		super(datas);
		this.owner=owner;
		this.holder = holder;
	}

	@Override
	public View getView(FlowLayout parent, int position, Integer uid) {
		TextView tv = (TextView) LayoutInflater.from(owner.context).inflate(
				R.layout.tag_user, holder.tagLayout, false);
		UserInfo2 user = (UserInfo2) owner.users.get(uid);
		// Expects owner.users to hold this uid; a blank nickname leaves the layout's own text in
		// place.
		if (StringUtils.isNotBlank(user.getNickname())) {
			tv.setText(user.getNickname());
		}
		tv.setOnClickListener(new UserTagClickListener(this, uid));
		return tv;
	}

}
