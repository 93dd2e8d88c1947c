/*
 * Renders Dynamic feed items: author info, a tracing, picture-grid or talk body, like and comment
 * counts, nested comments, @-mentioned users and an identity badge. Each inflated row caches its
 * views in a FeedViewHolder4 tag and is fully rebound in getView. Users and tag labels come from
 * maps keyed by id, with empty objects or defaults used when an entry is missing. Clicks go to
 * FeedClickListener3, ImageClickListener2 and OpusClickListener2, which read this adapter's
 * context, fragment, feedDid and intent fields and call back into the fragment for likes, the
 * detail screen and the more menu.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.WorkItem;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.fragment.CommentFragment;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.RelativeTimeFormatter;
import com.evnelia.huapipi.view.MyListView;
import com.evnelia.huapipi.view.RoundTextViewIn;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FeedAdapter7 extends BaseAdapter {
	

	/**
	 * Receives like and more-menu calls from FeedClickListener3, and it also starts the detail
	 * screen for a result.
	 */
	CommentFragment fragment;
	private List<Dynamic> items;
	private Map<Integer, UserInfo2> users; 
	private Map<Integer, String> tags;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	/**
	 * Shared by the click listeners; each click replaces it with a new Intent before starting an
	 * activity.
	 */
	Intent intent;
	/**
	 * Sent as the "fdid" extra when a row or its comment button opens the detail screen.
	 */
	long feedDid;
	/**
	 * Dynamic id to highlight; 0 turns highlighting off.
	 */
	private long selectedId;

	public FeedAdapter7(long selectedId, long feedDid, CommentFragment fragment, Map<Integer, String> tags, Context context, List<Dynamic> items,
			Map<Integer, UserInfo2> users) {
		this.feedDid =feedDid;
		this.fragment = fragment;
		this.context = context;
		this.items = items;
		this.users = users;
		this.tags = tags;
		this.selectedId = selectedId; 
	}

	@Override
	public int getCount() {

		return CollectionUtils.isNotEmpty(items) ? items.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		FeedViewHolder4 holder = null;
		if (convertView == null) {
			holder = new FeedViewHolder4(this);
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.dynamic_feed_item, null);
			holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.feed_header);
			holder.tracingLayout = (LinearLayout) convertView.findViewById(R.id.view_tracing);
			holder.avatar = (ImageView) convertView.findViewById(R.id.feed_avatar);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.feed_nickname);
			holder.timeText = (TextView) convertView.findViewById(R.id.feed_time);
			holder.strokesText = (TextView) convertView.findViewById(R.id.feed_strokes);
			holder.tagText = (TextView) convertView.findViewById(R.id.feed_tracing_tag);
			holder.blankIcon = (ImageView) convertView.findViewById(R.id.feed_blank);
			holder.talkText = (TextView) convertView.findViewById(R.id.text_feed_item);
			holder.picGrid = (GridView) convertView.findViewById(R.id.image_gridview);
			holder.tracingImage = (ImageView) convertView.findViewById(R.id.image_tracing);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.layout_comment);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.layout_like);
			holder.commentCountText = (TextView) convertView.findViewById(R.id.text_comment_count);
			holder.likeCountText = (TextView) convertView.findViewById(R.id.text_like_count);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.icon_more);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.icon_like);
			holder.commentList = (MyListView) convertView.findViewById(R.id.comment_listview);
			holder.shareIcon = (ImageView) convertView.findViewById(R.id.feed_share);
			holder.wordText = (TextView) convertView.findViewById(R.id.text_word);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.view_feed);
			holder.atUidsLayout = (FlowLayout) convertView.findViewById(R.id.layout_atuid_s);
			holder.identBadge = (RoundTextViewIn) convertView.findViewById(R.id.text_ident);
			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder4) convertView.getTag();
		}
		
		
		Dynamic item = items.get(position);
		if (item == null) {
			item = new Dynamic();
		}
		//跳转评论过来时，标记它
		if (selectedId != 0 && item.getId() != 0) {
			if (item.getId() == selectedId) {
				holder.itemLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.feed_selected));
			}else {
				holder.itemLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.feed_list_item));
			}
		}else {
			holder.itemLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.feed_list_item));
		}
		WorkItem content = item.getContent();
		if (content == null) {
			content = new WorkItem();
		}
		// users must be non-null here, unlike CommentAdapter, which substitutes an empty map.
		UserInfo2 userInfo = users.get(item.getUid());
		if (userInfo == null) {
			userInfo = new UserInfo2();
		}
		holder.nicknameText.setText(userInfo.getNickname());
		imageLoader.displayImage(userInfo.getPortrait(), holder.avatar,
				ImageOptions.roundedLargeOptions);
		holder.timeText.setText(RelativeTimeFormatter
				.displayFormat(item.getUpdateTime()));
		
		// The one-uid constructor; its listener acts only in the avatar case.
		holder.avatar.setOnClickListener(new FeedClickListener3(this, item.getUid()));
		// 空格空心图标                         
		if (StringUtils.isNotBlank(content.getTracingType())) {
			if (content.getTracingType().equals("BLANK")) {
				holder.blankIcon.setVisibility(View.VISIBLE);
			} else {
				holder.blankIcon.setVisibility(View.GONE);
			}
		} else {
			holder.blankIcon.setVisibility(View.GONE);
		}
        // 标签信息
		String tagValue = tags.get(content.getTag());	
		// White is appended to the stored value and the result is split on runs of colons, so
		// element 1 is the stored color when there is one: "Kai:#ff0000" becomes
		// "Kai:#ff0000:#ffffff", which splits to Kai, #ff0000 and #ffffff.
		String[] tagArray = new String[2];
        if (!TextUtils.isEmpty(tagValue)) {
			// a value without a color ("name" or "name:") gets white
			tagArray = (tagValue + ":#ffffff").split(":+");
		}else {
			tagArray[0] = "";
			tagArray[1] = "#ffffff";
		}
		// A non-zero tag takes precedence over the stroke row: the label shows in its color and
		// the tracing row is hidden; element 1 must be a string Color.parseColor accepts.
		if (content.getTag() != 0) {
			holder.tracingLayout.setVisibility(View.GONE);
			holder.tagText.setVisibility(View.VISIBLE);
			holder.tagText.setText(tagArray[0]);
			holder.tagText.setTextColor(Color.parseColor(tagArray[1]));
		}else {
			holder.tagText.setVisibility(View.GONE);
			// With no tag, the stroke-count row shows only for "tracing" items.
			if ("tracing".equals(item.getFtype())) {
				holder.tracingLayout.setVisibility(View.VISIBLE);
				holder.strokesText.setText(String.valueOf(content.getStrokes())
						+ "笔");
			} else {
				holder.tracingLayout.setVisibility(View.GONE);
			}
		}
		// 动态类型
		String ftype = item.getFtype();
		// A null or empty type becomes "other", so the equals checks below never see null; "other"
		// matches no branch, so these views keep the visibility from their last bind.
		ftype = StringUtils.defaultIfEmpty(ftype, "other");
		if (ftype.equals("tracing")) {// 作品
			holder.shareIcon.setVisibility(View.VISIBLE);
			holder.tracingImage.setVisibility(View.VISIBLE);
			holder.talkText.setVisibility(View.GONE);
			holder.picGrid.setVisibility(View.GONE);

			// 计算图片显示大小
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tracingImage
					.getLayoutParams();
			// The tracing image height is the screen width minus dip2Pix(83, context); for
			// example, a 1080 px wide screen where that call returns 249 gives 831 px.
			params.height = ScreenConfig.screenSize.width
					- AppUtil.dip2Pix(83, context);
			holder.tracingImage.setLayoutParams(params);

			if (StringUtils.isNotBlank(content.getWord())) {
				holder.wordText.setVisibility(View.VISIBLE);
				holder.wordText.setText(content.getWord());
			} else {
				holder.wordText.setVisibility(View.GONE);
			}
			imageLoader.displayImage(content.getUrl(), holder.tracingImage,
					ImageOptions.plainPlaceholderOptions);

		} else if (ftype.equals("pic")) {
			
			if (StringUtils.isNotBlank(content.getWord())) {
				holder.wordText.setVisibility(View.VISIBLE);
				holder.wordText.setText(content.getWord());
			} else {
				holder.wordText.setVisibility(View.GONE);
			}
			
			holder.shareIcon.setVisibility(View.VISIBLE);
			holder.tracingImage.setVisibility(View.GONE);
			holder.talkText.setVisibility(View.GONE);
			holder.picGrid.setVisibility(View.VISIBLE);

			// 设定微格图片大小
			final String url = content.getUrl();
			final String suffix = item.getSuffix();
			// Gives one grid cell per comma-separated url, so "a,b,c" yields three cells.
			String[] imageUrls = url.split(",");
			holder.picGrid.setAdapter(new ImageGridAdapter4(this, context,
					imageUrls, 90));
			// The listener gets the full url string and the suffix; a grid position indexes into
			// this same comma-split list.
			holder.picGrid.setOnItemClickListener(new ImageClickListener2(this, url, suffix));

		} else if (ftype.equals("talk")) {
			
			holder.wordText.setVisibility(View.GONE);
			holder.shareIcon.setVisibility(View.VISIBLE);
			// 说一说
			holder.talkText.setText(content.getWord());
			holder.tracingImage.setVisibility(View.GONE);
			holder.talkText.setVisibility(View.VISIBLE);
			holder.picGrid.setVisibility(View.GONE);
		}

		// 评论数量、赞数量
		holder.commentCountText.setText(new StringBuilder(String.valueOf(item
				.getComments())).toString());
		
		// Tapping the row and tapping the comment button both use the (id, position) constructor,
		// which the view_feed and layout_comment cases handle.
		holder.itemLayout.setOnClickListener(new FeedClickListener3(this, item.getId(), position));
		// 添加评论监听
		holder.commentLayout.setOnClickListener(new FeedClickListener3(this, item
				.getId(), position));

		
       //赞	(0没赞1已赞)
		if (item.getLikeIn() == 1) {
			// An already-liked item gets a blue count, the lit icon and a non-clickable like area,
			// and no new listener is attached.
			holder.likeLayout.setClickable(false);
			holder.likeCountText.setTextColor(context.getResources().getColor(
					R.color.blue));
			// 发光➕
			holder.likeIcon.setImageResource(R.drawable.comment_icon_gary);
		} else {
			holder.likeCountText.setTextColor(context.getResources().getColor(
					R.color.deep_gray));
			// 无光➕
			holder.likeIcon.setImageResource(R.drawable.comment_icon_def);
			// The author uid goes in as the like constructor's tuid argument, which
			// FeedClickListener3 stores in count.
			holder.likeLayout.setClickable(true);
			// 监听
			holder.likeLayout.setOnClickListener(new FeedClickListener3(this, item
					.getFtype(), item.getId(), item.getUid(), position));
		}

		holder.likeCountText.setText(new StringBuilder(String.valueOf(item
				.getLikes())).toString());

		// 评论内容显示
		if (CollectionUtils.isNotEmpty(item.getCommentList())) {
			// A fresh CommentAdapter2 that shares the same users map is built on every bind.
			holder.commentList.setVisibility(View.VISIBLE);
			holder.commentList.setAdapter(new CommentAdapter2(context, item
					.getCommentList(), users));
		} else {
			holder.commentList.setVisibility(View.GONE);
		}

		// Captures the text, nickname, url, type and title that the share dialog is built from.
		holder.shareIcon.setOnClickListener(new FeedClickListener3(this, item
				.getUid(), item.getId(), content.getWord(), userInfo
				.getNickname(), content.getUrl(), item.getFtype(), content
				.getTitle()));

		// The more-menu listener captures uid, position, type, url, id, channelId and duid at bind
		// time.
		holder.moreIcon.setOnClickListener(new FeedClickListener3(this, item.getUid(), position, item.getFtype(), 
				content.getUrl(), item.getId(), item.getChannelId(),item.getDuid()));
		
		if (item.getAtUids() != null && item.getAtUids().size() > 0) {
			// The old chips are removed first because the FlowLayout is reused with the recycled
			// row; then one chip is inflated per mentioned uid.
			holder.atUidsLayout.setVisibility(View.VISIBLE);
			holder.atUidsLayout.removeAllViews();
			for (int i = 0; i < item.getAtUids().size(); i++) {
				View view = LayoutInflater.from(context).inflate(R.layout.flowlayout_item_atuid, null);
				final int atUid = (int) item.getAtUids().get(i);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				final TextView atUidText = (TextView)view.findViewById(R.id.text_atuid_item);
				UserInfo2 atUser = users.get(item.getAtUids().get(i));
				if (atUser != null && StringUtils.isNotBlank(atUser.getNickname())) {
					// The chip text is set only when the user is in the map with a non-blank
					// nickname; otherwise it keeps its inflated text, and the click handler is
					// attached either way.
					atUidText.setText(Html.fromHtml("@")+atUser.getNickname()+" ");
				}
				atUidText.setOnClickListener(new OpusClickListener2(this, atUid));
				holder.atUidsLayout.addView(view);
			}
		}else {
			holder.atUidsLayout.removeAllViews();
			holder.atUidsLayout.setVisibility(View.GONE);
		}
		
		// 前 7 位是背景色，其余是显示文字
		if (userInfo.getIdent() != null && StringUtils.isNotBlank(userInfo.getIdent())) {
			holder.identBadge.setVisibility(View.VISIBLE);
			String ident = userInfo.getIdent();
			// ident must have at least 7 characters or substring throws; "#3a8ee6Editor" gives the
			// color "#3a8ee6" and the text "Editor".
			String colorStr = ident.substring(0, 7);
			String contentStr = ident.substring(7, ident.length());
			holder.identBadge.setMultiViewText("", contentStr, "");
			holder.identBadge.setCenterViewBGColor(Color.parseColor(colorStr));
		}else {
			holder.identBadge.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Replaces the feed and the users without notifying; the list redraws only after
	 * notifyDataSetChanged.
	 */
	public void setList(List<Dynamic> items, Map<Integer, UserInfo2> users) {
		this.items = items;
		this.users = users;
	}

}
