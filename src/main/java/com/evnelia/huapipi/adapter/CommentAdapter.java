/*
 * Renders comment rows with the commenter's avatar, nickname, relative time and text containing
 * links, and prefixes replies with the target user's nickname. Each inflated row caches its views
 * in a CommentViewHolder stored as the view tag, and getView rebinds the row on every call. Users
 * are looked up by uid in a shared map, with empty UserInfo2 objects used when an entry is
 * missing. An optional selected id highlights one row, and avatar taps go through
 * CommentClickListener.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.utils.LinkUtils;
import com.evnelia.huapipi.util.RelativeTimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter {
	
	Context context;
	private List<CommentItem> items;
	private Map<Integer, UserInfo2> users;
	/**
	 * Scratch text for the latest getView call; each bind overwrites it.
	 */
	private SpannableStringBuilder replyText;
	private SpannableString contentText;
	/**
	 * Comment id to highlight; 0 turns highlighting off.
	 */
	private int selectedId;

	public CommentAdapter(Context context, List<CommentItem> items, Map<Integer, UserInfo2> users, int selectedId) {
		super();
		this.context = context;
		this.items = items;
		this.users = users;
		this.selectedId = selectedId;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives no rows.
		return CollectionUtils.isNotEmpty(items)?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_listview_item, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.comment_avatar);
			holder.nicknameText = (TextView)convertView.findViewById(R.id.comment_nickname);
			holder.timeText = (TextView)convertView.findViewById(R.id.comment_time);
			holder.contentText = (TextView)convertView.findViewById(R.id.comment_content);
			holder.rootLayout = (LinearLayout)convertView.findViewById(R.id.feed_root);
			convertView.setTag(holder);
		}else {
			holder = (CommentViewHolder)convertView.getTag();
		}
		
		CommentItem item = items.get(position);
		if (item == null) {
			item = new CommentItem();
		}
		
		// A null map is replaced by an empty one and kept, so the lookups below never run against
		// null.
		if (users == null) {
			users = new HashMap<Integer, UserInfo2>();
		}
		UserInfo2 userInfo = users.get(item.getUid());
		if (userInfo == null) {
			userInfo = new UserInfo2();
		}
		// Taken from the looked-up user, not from the comment, so an author missing from the map
		// yields the blank user's uid.
		final int uid = userInfo.getUid();
		
		//notify 标识
		if (selectedId != 0 && item.getId() != 0) {
			if (item.getId() == selectedId) {
				holder.rootLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.feed_selected));
			}else {
				holder.rootLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.comment_back));
			}
		}else {
			holder.rootLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.comment_back));
		}
		
		//填充数据
		ImageLoader.getInstance().displayImage(userInfo.getPortrait(), holder.avatar,
				ImageOptions.roundedLargeOptions);
		holder.avatar.setOnClickListener(new CommentClickListener(this, uid));
		
		// A tuid of 0 marks a plain comment; any other value is the uid of the user being replied
		// to.
		if (item.getTuid() == 0) {
			holder.nicknameText.setText(userInfo.getNickname());
			contentText = LinkUtils.makeLink(item.getContent(), context);
			holder.contentText.setText(contentText);
		}else {
			holder.nicknameText.setText(userInfo.getNickname());
			UserInfo2 tuid = users.get(item.getTuid());
			if (tuid == null) {
				tuid = new UserInfo2();
			}
			contentText = LinkUtils.makeLink(item.getContent(), context);
			// The HTML renders a reply prefix and the target nickname in black, padded with
			// non-breaking spaces, and the link-processed content is appended after it.
			replyText = new SpannableStringBuilder(Html.fromHtml("回复&nbsp;&nbsp;<font color=black>"+tuid.getNickname()
					+"&nbsp;&nbsp;</font>"));
			replyText.append(contentText);
			holder.contentText.setText(replyText);
		}
		// Installs the movement method from LinkUtils, which clickable spans in the text need in
		// order to receive taps.
		holder.contentText.setMovementMethod(LinkUtils
				.getLinkMovementMethod());
		
		// getCreateTime() must not be null, since longValue() is called on it.
		holder.timeText.setText(new StringBuilder(
				String.valueOf(RelativeTimeFormatter.displayFormat(item.getCreateTime().longValue()))).toString());
		
		return convertView;
	}
	
	/**
	 * Swaps both sources without notifying; the list redraws only after notifyDataSetChanged.
	 */
	public void setList(List<CommentItem> items, Map<Integer, UserInfo2> users) {
		this.items = items;
		this.users = users;
	}

	/**
	 * Replaces the comments only and does not notify.
	 */
	public void setData(List<CommentItem> items) {
		this.items = items;
	}
}
