/*
 * Renders each mentioned user id of a feed row as a tag chip. The chip shows the nickname found in
 * the feed adapter's users map, and tapping it opens that user's page through AtUserClickListener.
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

class AtUserAdapter extends TagAdapter<Integer> {
final FeedAdapter6 adapter;

	private final ViewHolder3 holder;

	AtUserAdapter(FeedAdapter6 feedAdapter, List data, ViewHolder3 cast) {
	super(data);
	adapter = feedAdapter;
	holder = cast;
}

	@Override
	public View getView(FlowLayout parent, int position, Integer uid) {
		TextView tv = (TextView) LayoutInflater.from(adapter.context).inflate(R.layout.tag_item, holder.labelFlow, false);
		UserInfo2 userInfo = adapter.users.get(uid);
		// A blank nickname leaves whatever text the tag_item layout defines; the uid itself must
		// be present in the users map, because the looked-up profile is dereferenced right away.
		if (StringUtils.isNotBlank(userInfo.getNickname())) {
			tv.setText(userInfo.getNickname());
		}
		tv.setOnClickListener(new AtUserClickListener(this, uid));
		return tv;
	}
}
