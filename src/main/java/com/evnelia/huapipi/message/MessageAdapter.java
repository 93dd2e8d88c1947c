/*
 * Fills messagelist_item rows for the like and comment message lists from CommentItem entries. The
 * sender's profile comes from a UserInfo2 map keyed by the item's fuid. Each row shows the sender,
 * a thumbnail chosen by ptype, a label that joins the type prefix with the ptype word, and a
 * relative time. The row's click target is chosen from ptype and plevel and leads to WebActivity,
 * ProDetailActivity or ProDetailTwoActivity. A tap on the avatar opens the sender's OpusActivity
 * page.
 */
package com.evnelia.huapipi.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.message2.CommentItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.RelativeTimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MessageAdapter extends BaseAdapter {
	Context context;
	private List<CommentItem> items;
	private Map<Integer, UserInfo2> userMap;
	// 1 赞我的面板 2 评论我的列表
	private int type;

	/**
	 * The type value is compared only against 1, so any other number gets the comment wording.
	 */
	public MessageAdapter(int type, Context context,
			List<CommentItem> msgItems, Map<Integer, UserInfo2> userMap) {
		this.context = context;
		this.items = msgItems;
		this.userMap = userMap;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A missing or empty list shows no rows.
		return CollectionUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.messagelist_item, null);
			holder = new MessageViewHolder(this);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.iv_head_message);
			holder.photoImage = (ImageView) convertView
					.findViewById(R.id.iv_photo_message);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name_message);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.view_all_message);
			holder.messageText = (TextView) convertView.findViewById(R.id.tv_message);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// The local named items shadows the list field; from here on it holds this row's
		// CommentItem, and a null entry becomes a blank one.
		CommentItem items = this.items.get(position);
		if (items == null) {
			items = new CommentItem();
		}
		if (userMap == null) {
			// A null map is replaced by an empty one stored in the field, so it persists until
			// setList is called.
			userMap = new HashMap<Integer, UserInfo2>();
		}

		// A blank or null ptype becomes "other", which the equals checks below can compare without
		// a null test.
		String ptype = StringUtils.defaultIfBlank(items.getPtype(), "other");
		int fuid = items.getFuid();
		String webUrl = items.getWebUrl();
		UserInfo2 user = userMap.get(fuid);
		if (user == null) {
			user = new UserInfo2();
		}
		// The avatar target uid comes from the map's UserInfo2, not from fuid; for a user missing
		// from the map it is whatever a fresh UserInfo2 holds.
		int tuid = user.getUid();
		HuapipiApplication.imageLoader.displayImage(user.getPortrait(), holder.avatarImage, ImageOptions.roundedLargeOptions);
		holder.nameText.setText(user.getNickname());
		holder.avatarImage.setOnClickListener(new MessageOpusClickListener(this, tuid));
		// Rows whose ptype matches none of the three words below, text and video included, get a
		// bare prefix with nothing after it.
		String what = "";
		if (ptype.equals("tracing")) {
			what = "画作";
			HuapipiApplication.imageLoader.displayImage(items.getUrl(), holder.photoImage, ImageOptions.plainPlaceholderOptions);
		} else if (ptype.equals("talk")) {
			what = "说说";
			// The image is cleared so that a recycled row does not show another item's picture.
			holder.photoImage.setImageDrawable(null);
		} else if (ptype.equals("pic") || ptype.equals("handDrawn")) {
			what = "图片";
			if (StringUtils.isNotEmpty(items.getUrl())) {
				// The url may hold several comma-separated addresses, and only the first is shown;
				// for example "a.jpg,b.jpg" loads "a.jpg".
				String[] urls = items.getUrl().split(",");
				HuapipiApplication.imageLoader.displayImage(urls[0], holder.photoImage, ImageOptions.plainPlaceholderOptions);
			} else {
				holder.photoImage.setImageResource(R.drawable.default_bg);
			}
		} else {
			holder.photoImage.setImageDrawable(null);
		}
		if (type == 1) {
			holder.messageText.setText("赞了你的" + what);
		} else {
			holder.messageText.setText("评论了你的" + what);
		}
		holder.dateText.setText(RelativeTimeFormatter.displayFormat(items
				.getCreateTime()));
		// The post id is passed to the detail screens as did, and the comment id as muid.
		long did = items.getPid();
		long muid = items.getCommentId();
		String plevel = StringUtils.defaultIfBlank(items.getPlevel(), "other");
		// text and video rows always open the web page whatever plevel says; otherwise l1 and l2
		// choose the detail screen, and any other plevel clears the row's listener.
		if (ptype.equals("text") || ptype.equals("video")) {
			holder.itemLayout.setOnClickListener(new WebClickListener(this, webUrl,
					ptype, fuid));
		} else if (plevel.equals("l1")) {
			holder.itemLayout.setOnClickListener(new ProDetailClickListener(this, did,
					position, muid));
		} else if (plevel.equals("l2")) {
			holder.itemLayout.setOnClickListener(new ProDetailTwoClickListener(this,
					did, position, muid, ptype, webUrl, fuid));
		} else {
			// The listener is cleared because a recycled row could otherwise keep the previous
			// item's target.
			holder.itemLayout.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Both the list and the map are replaced together; the caller must call notifyDataSetChanged.
	 */
	public void setList(List<CommentItem> msgItems,
			Map<Integer, UserInfo2> userMap) {
		this.items = msgItems;
		this.userMap = userMap;
	}

}
