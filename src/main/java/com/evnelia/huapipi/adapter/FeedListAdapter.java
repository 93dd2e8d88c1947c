/*
 * Renders a feed of Dynamic items as dynamic_flow_item rows. Each poster is looked up in users by
 * uid, and each tag label and color in tagStyles by tag id. getView fills a FeedViewHolder once
 * per new row. It then shows or hides sections by the item's ftype: album, tracing, talk, pic or
 * handDrawn, text, or video. It also attaches click and long-click listeners that keep a reference
 * to this adapter and use its context and intent fields. setList only swaps the item list and user
 * map; it does not call notifyDataSetChanged.
 */
package com.evnelia.huapipi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.WorkItem;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.fragment.DynamicBasicFragment;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.utils.LinkUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.RelativeTimeFormatter;
import com.evnelia.huapipi.view.RoundTextViewIn;
import com.evnelia.huapipi.view.tag.TagFlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FeedListAdapter extends BaseAdapter {
	/**
	 * The loader is shared from the application, so every row uses the same image cache and queue.
	 */
	private ImageLoader imageLoader = HuapipiApplication.imageLoader;
	String ident;
	/**
	 * Shared by the listeners: each click overwrites it with a fresh Intent before starting an
	 * activity.
	 */
	Intent intent;
	Context context;
	/**
	 * A square of screen width on each side. Applied to the main work image, it makes that image a
	 * full-width square; for example, 1080 px on a 1080 px wide screen.
	 */
	private RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(ScreenConfig.screenSize.width, ScreenConfig.screenSize.width);
	/**
	 * Reused by each row that builds linked text and overwritten on every call, so it holds only
	 * the latest row's text.
	 */
	private SpannableString linkText;
	/**
	 * When 1, tracing rows load the cover URL with the item's suffix appended; any other value
	 * loads the bare URL.
	 */
	private int displayMode = 0;
	DynamicBasicFragment fragment;
	List<Dynamic> items;
	Map<Integer, UserInfo2> users;
	private Map<Integer, String> tagStyles;

	/**
	 * Both references are kept as given. The list only redraws once the caller notifies the
	 * adapter.
	 */
	public void setList(List<Dynamic> items, Map<Integer, UserInfo2> users) {
		this.items = items;
		this.users = users;
	}

	public FeedListAdapter(int displayMode, List<Dynamic> items, Map<Integer, UserInfo2> users, Map<Integer, String> tagStyles, DynamicBasicFragment fragment, Context context) {
		this.displayMode = displayMode;
		this.fragment = fragment;
		this.items = items;
		this.context = context;
		this.tagStyles = tagStyles;
		this.users = users;
	}

	/**
	 * Leaves items, users, tagStyles and context null. getCount then reports 0, but getView cannot
	 * work until they are set.
	 */
	public FeedListAdapter() {
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Not bounds-checked and fails on a null list; getCount keeps positions in range during
		// normal list layout.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id passed to item click callbacks identifies no item.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row has every view looked up once and parked in the holder. A recycled row takes
		// the holder from its tag, and every field set below must be reset for each item because
		// it may hold the previous item's state.
		FeedViewHolder holder = null;
		if (convertView == null) {
			holder = new FeedViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_flow_item, null);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.itemDynamicFlowCommentLayout);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.lvDetail2CommentGroupItemPortrait);
			holder.titleText = (TextView) convertView.findViewById(R.id.detailRemarkTextView);
			holder.descText = (TextView) convertView.findViewById(R.id.albumRemarkTextView);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.nicknameTextView);
			holder.countText = (TextView) convertView.findViewById(R.id.countTextView);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.me1_actionLayout);

			holder.viewCountText = (TextView) convertView.findViewById(R.id.album_viewTextView);
			holder.playCountText = (TextView) convertView.findViewById(R.id.albumPlayTextView);
			holder.playImage = (ImageView) convertView.findViewById(R.id.albumPlayImageView);
			holder.collectCountText = (TextView) convertView.findViewById(R.id.albumCollectTextView);
			holder.moreImage = (ImageView) convertView.findViewById(R.id.mainusertrace);
			// Done once per inflated row, since the params object is shared and never changes.
			holder.moreImage.setLayoutParams(avatarParams);
			holder.likeText = (TextView) convertView.findViewById(R.id.fragment_group_comment_content_contentText);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.fragment_group_content_stateLayout);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.me2_likeLayout);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.me1_shareLayout);
			holder.likeUserGrid = (GridView) convertView.findViewById(R.id.me1gridView);
			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.lvDetail2CommentGroupHeaderLayout);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.detailGreatLayout);
			holder.shareCountText = (TextView) convertView.findViewById(R.id.likeCountTextView);
			holder.commentCountText = (TextView) convertView.findViewById(R.id.likeCommentCountTextView);
			holder.shareImage = (ImageView) convertView.findViewById(R.id.likeImageView);
			holder.heartImage = (ImageView) convertView.findViewById(R.id.me2_more);
			holder.zanImage = (ImageView) convertView.findViewById(R.id.me2_share);
			holder.commentGrid = (GridView) convertView.findViewById(R.id.c2gridView);
			holder.remarkText = (TextView) convertView.findViewById(R.id.c2nickNameTextView);
			holder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.fragment_group_comment_state_statementLayout);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.commonImageView32_writeImageView);
			holder.tagLayout = (TagFlowLayout) convertView.findViewById(R.id.c2FlowLayout);//作品上的标签
			holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.c2tagLayout);
			holder.likeTagLayout = (TagFlowLayout) convertView.findViewById(R.id.c2tagFlowLayout);
			holder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.c2atLayout);
			holder.timeText = (TextView) convertView.findViewById(R.id.me2_listCount);
			holder.followButton = (RoundTextViewIn) convertView.findViewById(R.id.follow_tv);
			convertView.setTag(holder);

		} else {
			holder = (FeedViewHolder) convertView.getTag();
		}
		// 获取当前显示的条目数据
		Dynamic feedItem = items.get(position);
		// A null item becomes an empty Dynamic, and a null content an empty WorkItem, so the
		// getters below do not fail on a missing entry.
		if (feedItem == null)
			feedItem = new Dynamic();

		// 默认作品类型
		String ftype = feedItem.getFtype();
		// A blank type becomes "other", which matches no type branch. Such a row gets only the
		// shared parts: header, tags, remark, likes and listeners.
		if (StringUtils.isBlank(ftype))
			ftype = "other";
		WorkItem detail = feedItem.getContent();
		if (detail == null)
			detail = new WorkItem();
		// May be null when the poster is missing from the map. Only the non-album branch replaces
		// it with an empty UserInfo2.
		UserInfo2 ui = users.get(feedItem.getUid());
		// Uses the raw ftype from the item, which may still be blank, not the defaulted local.
		holder.heartImage.setOnClickListener(new WorkItemClickListener(this,feedItem.getUid(),position,feedItem.getFtype(),detail.getUrl(),feedItem.getId(),feedItem.getChannelId()));
		// Album rows show only the album block: the header, comment, share and like sections are
		// all hidden.
		if (ftype.equals("album")) { // 画集
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.tagsContainer.setVisibility(View.GONE);
			holder.rootLayout.setVisibility(View.GONE);
			holder.commentLayout.setVisibility(View.GONE);
			holder.shareLayout.setVisibility(View.GONE);
			holder.likeLayout.setVisibility(View.GONE);
			holder.collectCountText.setText("共" + detail.getAlbumPnum() + "幅作品");
			holder.playCountText.setText(detail.getAlbumName());
			holder.viewCountText.setText(detail.getWord());
			imageLoader.displayImage(detail.getUrl(), holder.playImage, ImageOptions.plainPlaceholderOptions);
			if (detail != null) {
				holder.actionLayout.setOnClickListener(new WorkItemClickListener(this,feedItem.getId(),detail.getAlbumName()));
			}
		} else {
			holder.actionLayout.setVisibility(View.GONE);
			holder.rootLayout.setVisibility(View.VISIBLE);
			if (ui == null) {
				ui = new UserInfo2();
			}
			holder.titleText.setText(ui.getNickname());
			//这里头像
			imageLoader.displayImage(ui.getPortrait(), holder.coverImage, ImageOptions.roundedLargeOptions);
			holder.descText.setText(RelativeTimeFormatter.displayFormat(detail.getTime()));
			holder.coverImage.setOnClickListener(new WorkItemClickListener(this,ui.getUid()));
			// Only the exact tracing type "BLANK" shows this image; any other or blank value hides
			// it.
			if (StringUtils.isNotBlank(detail.getTracingType())) {

				if (detail.getTracingType().equals("BLANK")) {
					holder.avatarImage.setVisibility(View.VISIBLE);
				} else {
					holder.avatarImage.setVisibility(View.GONE);
				}
			} else {
				holder.avatarImage.setVisibility(View.GONE);
			}

			holder.tagsContainer.setVisibility(View.VISIBLE);
			// A style reads "label:color". For example, "Hot:#ff6600" gives label "Hot" and color
			// "#ff6600". A missing or empty style falls back to an empty label in white, a style
			// without a color ("Hot" or "Hot:") to white.
			String[] style = new String[2];
			String originalStyle = tagStyles.get(detail.getTag());
			if (!TextUtils.isEmpty(originalStyle)) {
				// The appended ":#ffffff" guarantees a second piece, and ":+" treats a run of
				// colons as one separator. So "Hot::#f00" gives the pieces "Hot", "#f00" and
				// "#ffffff", and only the first two are read.
				style = (originalStyle + ":#ffffff").split(":+");
			} else {
				style[0] = "";
				style[1] = "#ffffff";
			}
			// Tag 0 means no tag label. A tracing row then shows its stroke count instead, for
			// example 12 strokes shown as "12笔".
			if (detail.getTag() != 0) {
				holder.contentLayout.setVisibility(View.GONE);
				holder.countText.setVisibility(View.VISIBLE);
				holder.countText.setText(style[0]);
				holder.countText.setTextColor(Color.parseColor(style[1]));
			} else {
				holder.countText.setVisibility(View.GONE);
				if (ftype.equals("tracing")) {
					holder.contentLayout.setVisibility(View.VISIBLE);
					holder.nicknameText.setText(detail.getStrokes() + "笔");
				} else {
					holder.contentLayout.setVisibility(View.GONE);
				}
			}

			if (ftype.equals("tracing")) {// 临创类型
				holder.zanImage.setVisibility(View.VISIBLE);
				holder.commentLayout.setVisibility(View.GONE);
				holder.shareLayout.setVisibility(View.GONE);
				holder.moreImage.setVisibility(View.VISIBLE);
				holder.likeLayout.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.GONE);
				holder.coverImage.setVisibility(View.VISIBLE);
				// With displayMode 1 the item suffix is concatenated directly; for example, URL
				// "a.jpg" and suffix "!s" load "a.jpg!s".
				if (displayMode == 1) {
					String coverUrl = detail.getUrl() + feedItem.getSuffix();
					imageLoader.displayImage(coverUrl, holder.moreImage, ImageOptions.plainPlaceholderOptions);
				} else {
					imageLoader.displayImage(detail.getUrl(), holder.moreImage, ImageOptions.plainPlaceholderOptions);
				}
			} else if (ftype.equals("talk")) {// 留言
				holder.zanImage.setVisibility(View.VISIBLE);
				holder.likeLayout.setVisibility(View.GONE);
				holder.shareLayout.setVisibility(View.GONE);
				holder.commentLayout.setVisibility(View.VISIBLE);
				holder.moreImage.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.GONE);
				holder.coverImage.setVisibility(View.VISIBLE);
				// Talk rows put their text in likeText with links made clickable; remarkText is
				// hidden for them further down.
				linkText = LinkUtils.makeLink(detail.getWord(), context);
				holder.likeText.setText(linkText);
				holder.likeText.setMovementMethod(LinkMovementMethod.getInstance());
				// The line limit is the screen width divided by the value dip2Pix returns for 16.
				// For example, a width of 1080 with 48 returned gives 22 lines.
				int w = AppUtil.dip2Pix(16, context);
				int m = ScreenConfig.screenSize.width / w;
				holder.likeText.setMaxLines(m);
				holder.commentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else if ((ftype.equals("pic")) || (ftype.equals("handDrawn"))) {// 四图
				holder.zanImage.setVisibility(View.VISIBLE);
				holder.likeLayout.setVisibility(View.GONE);
				holder.commentLayout.setVisibility(View.GONE);
				holder.shareLayout.setVisibility(View.VISIBLE); // 四图布局
				holder.moreImage.setVisibility(View.VISIBLE); // 作品大图显示
				holder.timeText.setVisibility(View.GONE);
				holder.coverImage.setVisibility(View.VISIBLE);
				holder.shareLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
				// url holds comma-separated image addresses. Each piece becomes one grid cell. A
				// tap passes the whole url string, the suffix and the tapped index to
				// ImageItemClickListener2, which opens the image viewer.
				String url= detail.getUrl();
				String suffix= feedItem.getSuffix();
				String[] url1 = StringUtils.split(url, ",");
				holder.likeUserGrid.setAdapter(new ImageGridAdapter2(context, url1));
				AdapterView.OnItemClickListener imageItemClickListener2 = new ImageItemClickListener2(this, url, suffix);
				holder.likeUserGrid.setOnItemClickListener(imageItemClickListener2);

			} else if (ftype.equals("text")) {// 原创
				holder.likeLayout.setVisibility(View.VISIBLE);
				holder.commentLayout.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.VISIBLE);
				holder.shareLayout.setVisibility(View.GONE);
				// Text rows show a picture count, for example "共3张" for 3 pictures, and hide the
				// poster's portrait.
				holder.timeText.setText("共" + detail.getPicNum() + "张");
				imageLoader.displayImage(detail.getUrl(), holder.moreImage, ImageOptions.plainPlaceholderOptions);
				holder.coverImage.setVisibility(View.GONE);
			} else if (ftype.equals("video")) {// 视频作品
				holder.likeLayout.setVisibility(View.VISIBLE);
				holder.commentLayout.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.GONE);
				holder.shareLayout.setVisibility(View.GONE);
				holder.coverImage.setVisibility(View.GONE);
				imageLoader.displayImage(detail.getUrl(), holder.moreImage, ImageOptions.plainPlaceholderOptions);
			}

			// Rebuilt for every bind, because a recycled row's flow layout may still hold another
			// item's labels.
			if (CollectionUtils.isNotEmpty(feedItem.getLabels())) { // 标签
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.tagLayout.setAdapter(new TagLabelAdapter(this, feedItem.getLabels(),holder));
			} else {
				holder.headerLayout.setVisibility(View.GONE);
			}

			if (ftype.equals("talk")) {
				holder.remarkText.setVisibility(View.GONE); // 留言不显示中部的文字
			} else if (StringUtils.isNotBlank(detail.getWord())) {
				holder.remarkText.setVisibility(View.VISIBLE);
				linkText = LinkUtils.makeLink(detail.getWord(), context);
				holder.remarkText.setText(linkText);
				holder.remarkText.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				holder.remarkText.setVisibility(View.GONE);
			}
			// The grid is filled only when the item has liking users, but its click listener is
			// set either way with this row's position.
			if (CollectionUtils.isNotEmpty(feedItem.getLikeUids())) {
				holder.commentGrid.setVisibility(View.VISIBLE);
				holder.commentGrid.setAdapter(new PortraitGridAdapter(context, feedItem.getLikeUids(), users, feedItem.getLikes()));
			} else {
				holder.commentGrid.setVisibility(View.GONE);
			}
			holder.commentGrid.setOnItemClickListener(new LikeUserItemClickListener(this,position));
			holder.commentCountText.setText(feedItem.getComments()+"");

			// Tapping the remark, the bottom bar, the talk text or the at-user footer opens the
			// item the same way, keyed by position, item id and channel.
			holder.remarkText.setOnClickListener(new WorkItemClickListener(this, position, feedItem.getId(), feedItem.getChannelId()));
			holder.bottomLayout.setOnClickListener(new WorkItemClickListener(this, position, feedItem.getId(), feedItem.getChannelId()));
			holder.likeText.setOnClickListener(new WorkItemClickListener(this, position, feedItem.getId(), feedItem.getChannelId()));
			holder.footerLayout.setOnClickListener(new WorkItemClickListener(this, position, feedItem.getId(), feedItem.getChannelId()));
			// Text rows pass the album name as the last argument where other types pass the title.
			// ui is non-null here because the branch above replaced a missing user.
			if(ftype.equals("text")){
				holder.zanImage.setOnClickListener(new WorkItemClickListener(this,feedItem.getUid(),feedItem.getId(), detail.getWord(),ui.getNickname(),detail.getUrl(),feedItem.getFtype(),detail.getAlbumName()));
			}else{
				holder.zanImage.setOnClickListener(new WorkItemClickListener(this,feedItem.getUid(),feedItem.getId(),detail.getWord(),ui.getNickname(),detail.getUrl(),feedItem.getFtype(),detail.getTitle()));
			}
         // 点赞以及点赞方式
			holder.infoLayout.setVisibility(View.VISIBLE);
			holder.shareCountText.setText(feedItem.getLikes()+"");

			// An item already liked leaves the like area unclickable and attaches no new listener.
			// A recycled row's old listener is therefore disabled rather than removed.
			if (feedItem.getLikeIn() == 1) { // 已点赞
				holder.infoLayout.setClickable(false);
				holder.shareImage.setBackgroundResource(R.drawable.unzan);
				holder.shareCountText.setTextColor(context.getResources().getColor(R.color.fav_pressed_color));
			} else { // 未点赞
				holder.infoLayout.setClickable(true);
				holder.shareImage.setBackgroundResource(R.drawable.zan);
				holder.shareCountText.setTextColor(context.getResources().getColor(R.color.textcolor));
				
				holder.infoLayout.setOnClickListener(new WorkItemClickListener(this,feedItem.getChannelId(), feedItem.getFtype(),feedItem.getUid(),position, feedItem.getLikeIn(), "ZONE", feedItem.getId()));
			}
		
		}

		// At菜单显示
		if (CollectionUtils.isNotEmpty(feedItem.getAtUids())) {
			holder.footerLayout.setVisibility(View.VISIBLE);
			holder.likeTagLayout.setAdapter(new UserTagAdapter(this, feedItem.getAtUids(), holder));
		} else {
			holder.footerLayout.setVisibility(View.GONE);
		}
		holder.likeText.setOnLongClickListener(new LikeTextLongClickListener(this, holder));
		holder.remarkText.setOnLongClickListener(new RemarkTextLongClickListener(this, holder));

		// ui may still be null here for album rows, so it is checked again.
		if (ui != null && StringUtils.isNotBlank(ui.getIdent())) {
			holder.followButton.setVisibility(View.VISIBLE);
			String ident = ui.getIdent();

			// the first 7 characters hold the color, the rest the label
			String cololor = ident.substring(0, 7);
			String identName = ident.substring(7, ident.length());
			holder.followButton.setMultiViewText("", identName, "");
			holder.followButton.setCenterViewBGColor(Color.parseColor(cololor));
		} else {
			holder.followButton.setVisibility(View.GONE);
		}

		return convertView;
	}

}
