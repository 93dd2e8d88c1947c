/*
 * Feeds a list with one TextView row per comment, rendering each as HTML-colored text: the
 * author's nickname and the comment body, or, for a reply, the author, a fixed reply label, the
 * target user's nickname and the body. The comment list and a uid-to-user map come in through the
 * constructor, and getView looks up both user ids in that map each time a row is bound. Null
 * comments, a null map and unknown users are replaced with blank objects so a row still renders.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter2 extends BaseAdapter {

	private List<CommentItem> comments;
	/**
	 * Keyed by user id; getView reads it for both the author (getUid) and the reply target
	 * (getTuid).
	 */
	private Map<Integer, UserInfo2> users;
	private Context context;

	public CommentAdapter2(Context context, List<CommentItem> list,
			Map<Integer, UserInfo2> users) {
		comments = list;
		this.users = users;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list shows nothing rather than failing.
		if (CollectionUtils.isNotEmpty(comments)) {
			return comments.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SingleTextHolder holder;
		// A row is inflated and its TextView cached in the view's tag only when no recycled view
		// is offered; a recycled view reuses its cached holder.
		if (convertView == null) {
			holder = new SingleTextHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item2, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (SingleTextHolder) convertView.getTag();
		}

		CommentItem comment = comments.get(position);
		// A null entry becomes a blank CommentItem so the getter calls below do not throw.
		if (comment == null) {
			comment = new CommentItem();
		}

		if (users == null) {
			// The empty map is stored in the field, so later binds reuse it and every lookup
			// simply misses.
			users = new HashMap<Integer, UserInfo2>();
		}

		UserInfo2 user = users.get(comment.getUid());
		if (user == null) {
			user = new UserInfo2();
		}

		// A tuid of 0 picks the plain form; any other value picks the reply form. For example, uid
		// 5 replying to tuid 9 shows the nickname for 5, the reply label, then the nickname for 9
		// and the content.
		if (comment.getTuid() == 0) {
			holder.text.setText(Html
					.fromHtml("<font color=black>"
							+ user.getNickname()
							+ "&nbsp;&nbsp;:</font><font color=#919191>&nbsp;&nbsp;"
							+ comment.getContent() + "</font>"));
		} else {
			UserInfo2 duser = users.get(comment.getTuid());
			if (duser == null) {
				duser = new UserInfo2();
			}
			holder.text.setText(Html
					.fromHtml("<font color=black>"
							+ user.getNickname()
							+ "&nbsp;&nbsp;</font><font color=#919191>回复&nbsp;&nbsp;</font><font color=black>"
							+ duser.getNickname()
							+ "&nbsp;&nbsp;:</font><font color=#919191>&nbsp;&nbsp;"
							+ comment.getContent()));
		}

		return convertView;
	}

}
