/*
 * List adapter for message notices. Each row inflates or reuses messagelist_item and fills it from
 * one CommentEntry, looking up the author in userMap and the text and time in commentMap. The
 * action wording comes from action, which subclasses override to word other notice types while
 * sharing the row layout.
 */
package com.evnelia.huapipi.original.myactivity.mess;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.entity.message.CommentEntry;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.RelativeTimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Rows of the people who commented on me: who (portrait and nickname, from userMap by the author's id, else the notice's
 * own author), what they did, and the text of the comment or work it is about (commentMap by
 * comment id) with its time.
 */
class MessCommentAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<CommentEntry> items;
	private final Map<String, UserInfo2> userMap;
	private final Map<String, CommentItem> commentMap;

	MessCommentAdapter(Activity activity, List<CommentEntry> items, Map<String, UserInfo2> userMap,
			Map<String, CommentItem> commentMap, PullToRefreshListView listView) {
		this.activity = activity;
		this.items = items;
		this.userMap = userMap;
		this.commentMap = commentMap;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, though getItem and getItemId read the list directly.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, but findViewById runs again for every row.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.messagelist_item, parent, false);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_head_message);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name_message);
		TextView message = (TextView) convertView.findViewById(R.id.tv_message);
		TextView date = (TextView) convertView.findViewById(R.id.tv_date);

		CommentEntry entry = items.get(position);
		UserInfo2 author = entry.getAuthor();
		// The notice's own author is kept when userMap has no entry for its id, and a null author
		// gives no portrait and an empty name.
		if (author != null && userMap.get(author.getId()) != null) {
			author = userMap.get(author.getId());
		}
		ImageLoader.getInstance().displayImage(author == null ? null : author.getPortrait(), avatar,
				ImageOptions.roundedLargeOptions);
		name.setText(author == null ? "" : author.getNickname());

		// A notice whose comment is not in commentMap shows only the action wording and an empty
		// date.
		CommentItem about = commentMap.get(entry.getCommentId());
		String action = action(entry);
		// With content, the row reads as the action, a colon and the content; without content, it
		// shows the action alone.
		message.setText(about == null || about.getContent() == null ? action : action + ": " + about.getContent());
		date.setText(about == null || about.getCreateTime() == null ? ""
				: RelativeTimeFormatter.displayFormat(about.getCreateTime()));
		return convertView;
	}

	/** What the notice's author did. */
	String action(CommentEntry entry) {
		return "评论了你";
	}
}
