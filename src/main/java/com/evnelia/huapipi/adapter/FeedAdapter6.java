/*
 * Binds a list of Dynamic entries to timeline rows. getView inflates timeline_item once per
 * recycled view, caches its children in a ViewHolder3 kept as the view's tag, and then chooses
 * which sub-rows to show from the entry's ftype ("album", "tracing", "talk", "pic" or "handDrawn",
 * "text", "video"). Author profiles come from the users map keyed by uid, and tag captions come
 * from tagNames keyed by the content's tag id. Clicks go to small listener classes that keep a
 * reference back to this adapter and read its context, feeds and users fields only when they fire,
 * so those fields must stay set for as long as rows are on screen.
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.WorkItem;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.fragment.FriendFragment;
import com.evnelia.huapipi.fragment.PaintingsFragment;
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

public class FeedAdapter6 extends BaseAdapter {

	/**
	 * One LayoutParams object shared by every row's picture: a square whose side is the screen
	 * width, e.g. 1080 x 1080 on a 1080-pixel-wide screen. It is read when the adapter is
	 * constructed, so ScreenConfig.screenSize must already be set.
	 */
	private RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ScreenConfig.screenSize.width, ScreenConfig.screenSize.width);

	/**
	 * May be null, in which case getCount reports 0; getItem and getView index it directly, and
	 * LikeItemClickListener reads it again when a tap happens.
	 */
	List<Dynamic> feeds;
	Context context;
	/**
	 * Written by PicItemClickListener on each picture tap; getView never reads it.
	 */
	Intent intent;
	/**
	 * Values have the form "name:#color" and are keyed by content tag id; the map must be non-null
	 * whenever a non-album row is bound.
	 */
	private Map<Integer, String> tagNames;
	/**
	 * Keyed by uid and used for the row author, by AtUserAdapter for mentions, and by
	 * PortraitGridAdapter for liker portraits.
	 */
	Map<Integer, UserInfo2> users;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds only the most recently built link text; each talk or content bind overwrites it.
	 */
	private SpannableString linkText;
	/**
	 * channel, enabled and source are set only by the PaintingsFragment constructor; every
	 * constructor records exactly one host and leaves the other host fields null.
	 */
	String channel;
	boolean enabled;
	String source = "";
	AlbumActivity albumActivity ;
	PaintingsFragment fragment;
	com.evnelia.huapipi.activity.FriendActivity friendActivity;
	FriendFragment parentFragment;

	/**
	 * Leaves feeds, context, users and tagNames null, so getCount returns 0 and getView cannot
	 * bind a row until those fields are set.
	 */
	public FeedAdapter6() {
	}
	public FeedAdapter6(String channel, List<Dynamic> feeds, Map<Integer, UserInfo2> users, Map<Integer, String> tagNames, PaintingsFragment fragment, Context context, boolean enabled, String source) {
		this.fragment = fragment;
		this.feeds = feeds;
		this.context = context;
		this.tagNames = tagNames;
		this.users = users;
		this.channel = channel;
		this.enabled = enabled;
		this.source = source;
	}
	public FeedAdapter6(List<Dynamic> feeds, Map<Integer, UserInfo2> users, Map<Integer, String> tagNames, AlbumActivity albumActivity, Context context) {
		this.albumActivity = albumActivity;
		this.feeds = feeds;
		this.context = context;
		this.tagNames = tagNames;
		this.users = users;
	}
	public FeedAdapter6(List<Dynamic> feeds, Map<Integer, UserInfo2> users, Map<Integer, String> tagNames, com.evnelia.huapipi.activity.FriendActivity friendActivity, Context context) {
		this.friendActivity = friendActivity;
		this.feeds = feeds;
		this.context = context;
		this.tagNames = tagNames;
		this.users = users;
	}
	public FeedAdapter6(List<Dynamic> feeds, Map<Integer, UserInfo2> users, Map<Integer, String> tagNames, FriendFragment parentFragment, Context context) {
		this.parentFragment = parentFragment;
		this.feeds = feeds;
		this.context = context;
		this.tagNames = tagNames;
		this.users = users;
	}

	/**
	 * Replaces the list reference only and does not notify observers, so the caller has to trigger
	 * the refresh.
	 */
	public void setList(List<Dynamic> feeds) {
		this.feeds = feeds;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (feeds != null) {
			count = feeds.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder;
		// On the first bind of a slot, the layout is inflated with a null parent (the reason for
		// the lint suppression), every child is looked up once, and the holder is stored as the
		// tag; later binds fetch it with getTag.
		if (convertView == null) {
			holder = new ViewHolder3(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.timeline_item, null);
			holder.userRow = (RelativeLayout) convertView.findViewById(R.id.user_row);
			holder.strokesRow = (LinearLayout) convertView.findViewById(R.id.strokes_row);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.strokes = (TextView) convertView.findViewById(R.id.strokes);
			holder.tagLabel = (TextView) convertView.findViewById(R.id.tag_label);
			holder.albumRow = (LinearLayout) convertView.findViewById(R.id.album_row);
			holder.albumWord = (TextView) convertView.findViewById(R.id.album_word);
			holder.albumName = (TextView) convertView.findViewById(R.id.album_name);
			holder.albumCover = (ImageView) convertView.findViewById(R.id.album_cover);
			holder.albumCount = (TextView) convertView.findViewById(R.id.album_count);
			holder.picture = (ImageView) convertView.findViewById(R.id.picture);

			holder.picture.setLayoutParams(imageParams);
			holder.talkText = (TextView) convertView.findViewById(R.id.talk_text);
			holder.talkRow = (LinearLayout) convertView.findViewById(R.id.talk_row);
			holder.imageRow = (LinearLayout) convertView.findViewById(R.id.image_row);
			holder.picRow = (LinearLayout) convertView.findViewById(R.id.pic_row);
			holder.picGrid = (GridView) convertView.findViewById(R.id.pic_grid);
			holder.commentRow = (LinearLayout) convertView.findViewById(R.id.comment_row);
			holder.likeRow = (LinearLayout) convertView.findViewById(R.id.like_row);
			holder.likeCountText = (TextView) convertView.findViewById(R.id.like_count_text);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.like_icon);
			holder.menuIcon = (ImageView) convertView.findViewById(R.id.menu_icon);
			holder.actionIcon = (ImageView) convertView.findViewById(R.id.action_icon);
			holder.likeGrid = (GridView) convertView.findViewById(R.id.like_grid);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
			holder.tracingIcon = (ImageView) convertView.findViewById(R.id.tracing_icon);
			holder.labelFlow = (TagFlowLayout) convertView.findViewById(R.id.label_flow);
			holder.labelLayout = (RelativeLayout) convertView.findViewById(R.id.label_layout);
			holder.atFlow = (TagFlowLayout) convertView.findViewById(R.id.at_flow);
			holder.atLayout = (RelativeLayout) convertView.findViewById(R.id.at_layout);
			holder.picCount = (TextView) convertView.findViewById(R.id.pic_count);
			holder.identBadge = (RoundTextViewIn) convertView.findViewById(R.id.ident_badge);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}

		// A null entry is replaced by an empty Dynamic so the row binds with default values; a
		// position outside the list still throws from feeds.get.
		Dynamic feed = feeds.get(position);
		if (null == feed) {
			feed = new Dynamic();
		}

		// A null or blank ftype becomes "other", which matches none of the type branches below, so
		// for it only the shared user, label, mention, like and comment parts are bound.
		String type = StringUtils.defaultIfBlank(feed.getFtype(), "other");
		WorkItem content = feed.getContent();
		if (null == content) {
			content = new WorkItem();
		}
		// The profile may be null here; the album branch never uses it, the other branch
		// substitutes an empty profile, and the ident check at the end tests for null because of
		// the album case.
		UserInfo2 user = users.get(feed.getUid()); 

		// Album rows hide the user, content, talk, picture-grid and image rows and show only the
		// album card, which opens with the entry id and album name.
		if (type.equals("album")) {
			holder.albumRow.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.talkRow.setVisibility(View.GONE);
			holder.picRow.setVisibility(View.GONE);
			holder.imageRow.setVisibility(View.GONE);
			holder.userRow.setVisibility(View.GONE);

			holder.albumName.setText(content.getAlbumName());
			holder.albumWord.setText(content.getWord());
			// For example, an album count of 12 gives "共12幅作品".
			holder.albumCount.setText("共" + content.getAlbumPnum() + "幅作品");
			imageLoader.displayImage(content.getUrl(), holder.albumCover, ImageOptions.plainPlaceholderOptions);
			holder.albumRow.setOnClickListener(new FeedClickListener2(this, feed.getId(), content.getAlbumName()));
		} else {
			holder.albumRow.setVisibility(View.GONE);
			holder.userRow.setVisibility(View.VISIBLE);
			// Clears any user-row listener left on a recycled view by an earlier text or video
			// bind, since only those two types set one below.
			holder.userRow.setOnClickListener(null);
			if (null == user) {
				// A missing author gets an empty profile so that the nickname, portrait and uid
				// getters still work; the avatar listener then receives that empty profile's uid.
				user = new UserInfo2();
			}
			holder.nickname.setText(user.getNickname());
			imageLoader.displayImage(user.getPortrait(), holder.avatar, ImageOptions.roundedLargeOptions);
			holder.time.setText(RelativeTimeFormatter.displayFormat(feed.getUpdateTime()));

			holder.avatar.setOnClickListener(new FeedClickListener2(this, user.getUid()));

			if (StringUtils.isNotBlank(content.getTracingType())) {
				// The tracing icon appears only when tracingType is exactly "BLANK"; a blank value
				// or any other value hides it.
				if (content.getTracingType().equals("BLANK")) {
					holder.tracingIcon.setVisibility(View.VISIBLE);
				} else {
					holder.tracingIcon.setVisibility(View.GONE);
				}
			} else {
				holder.tracingIcon.setVisibility(View.GONE);
			}

			if (CollectionUtils.isNotEmpty(feed.getLabels())) {
				holder.labelLayout.setVisibility(View.VISIBLE);
				// A new TagLabelAdapter2 is built on every bind because the holder's flow layout
				// is shared with whatever entry used this view before.
				holder.labelFlow.setAdapter(new TagLabelAdapter2(this, feed.getLabels(), holder));
			} else {
				holder.labelLayout.setVisibility(View.GONE);
			}

			holder.contentLayout.setVisibility(View.VISIBLE);
			// tag entries are stored as "name:#color"; one without a color ("name" or "name:") gets white
			String tagValue = tagNames.get(content.getTag());
			String[] tv = new String[2];
			if( !TextUtils.isEmpty(tagValue))
			{
				// The color suffix is appended before splitting, and ":+" treats a run of colons
				// as one separator. "Sky:#ff0000" becomes ["Sky","#ff0000","#ffffff"], so the
				// stored color wins. Both "Sky" and "Sky:" become ["Sky","#ffffff"].
				tv = (tagValue + ":#ffffff").split(":+");
			}
			else
			{
				tv[0] = "";
				tv[1] = "#ffffff";
			}
			// A tag id of 0 means the entry has no tag. A non-zero id with no name in tagNames
			// shows an empty caption in white.
			if (content.getTag() != 0) {
				holder.strokesRow.setVisibility(View.GONE);
				holder.tagLabel.setVisibility(View.VISIBLE);
				holder.tagLabel.setText(tv[0]);
				holder.tagLabel.setTextColor(Color.parseColor(tv[1]));
			} else {
				holder.tagLabel.setVisibility(View.GONE);
				if (type.equals("tracing")) {
					holder.strokesRow.setVisibility(View.VISIBLE);
					// Only tracing entries without a tag show a stroke count, e.g. 35 strokes
					// gives "35笔".
					holder.strokes.setText(content.getStrokes() + "笔");
				} else {
					holder.strokesRow.setVisibility(View.GONE);
				}
			}

			if (type.equals("tracing")) {
				// Tracing rows show a single picture with no tap action; the listener is cleared
				// because text and video binds of the same recycled view attach one.
				holder.picture.setOnClickListener(null);
				holder.picCount.setVisibility(View.GONE);
				holder.actionIcon.setVisibility(View.VISIBLE);
				holder.talkRow.setVisibility(View.GONE);
				holder.picRow.setVisibility(View.GONE);
				holder.imageRow.setVisibility(View.VISIBLE);
				holder.picture.setVisibility(View.VISIBLE);
				holder.avatar.setVisibility(View.VISIBLE);
				
				imageLoader.displayImage(content.getUrl(), holder.picture, ImageOptions.plainPlaceholderOptions);
			}
			else if (type.equals("talk")) {
				holder.actionIcon.setVisibility(View.VISIBLE);
				holder.picCount.setVisibility(View.GONE);
				holder.imageRow.setVisibility(View.GONE);
				holder.picRow.setVisibility(View.GONE);
				holder.talkRow.setVisibility(View.VISIBLE);
				holder.picture.setVisibility(View.VISIBLE);
				holder.avatar.setVisibility(View.VISIBLE);
				
				// The talk body is turned into links by LinkUtils and uses LinkUtils's movement
				// method so that those links respond to taps.
				linkText = LinkUtils.makeLink(content.getWord(), context);
				holder.talkText.setText(linkText);
				holder.talkText.setMovementMethod(LinkUtils.getLinkMovementMethod());
				int textSize = AppUtil.dip2Pix(16, context);
				// Integer division of the screen width by the text size in pixels; for a
				// 1080-pixel width and a 48-pixel size, the talk text gets 1080 / 48 = 22 lines.
				int maxLine = ScreenConfig.screenSize.width / textSize;
				holder.talkText.setMaxLines(maxLine);
				holder.talkRow.setBackgroundColor(context.getResources().getColor(R.color.bg_line_gray));		
			}
			else if (type.equals("pic") || type.equals("handDrawn"))  {
				holder.picGrid.setVisibility(View.VISIBLE);
				holder.actionIcon.setVisibility(View.VISIBLE);
				holder.imageRow.setVisibility(View.GONE);
				holder.talkRow.setVisibility(View.GONE);
				holder.picCount.setVisibility(View.GONE);
				holder.picRow.setVisibility(View.VISIBLE);
				holder.picture.setVisibility(View.VISIBLE);
				holder.avatar.setVisibility(View.VISIBLE);
				holder.picRow.setBackgroundColor(context.getResources().getColor(R.color.bg_line_gray));
				
				// For these types the content URL holds several image URLs separated by commas.
				// The grid shows the split pieces, while the item listener receives the unsplit
				// string together with the suffix.
				String url = content.getUrl();
				String suffix = feed.getSuffix();
				final String[] ss = StringUtils.split(url, ",");	
				holder.picGrid.setAdapter(new PicGridAdapter(context, ss));
				holder.picGrid.setOnItemClickListener(new PicItemClickListener(this, url, suffix));
			}
			else if (type.equals("text")) {
				// Text rows look like an article card: a cropped cover picture, the title in the
				// nickname slot, the author's nickname in the time slot, and no avatar or badge.
				holder.imageRow.setVisibility(View.VISIBLE);
				holder.actionIcon.setVisibility(View.VISIBLE);
				holder.picture.setVisibility(View.VISIBLE);
				holder.picGrid.setVisibility(View.GONE);
				holder.talkRow.setVisibility(View.GONE);
				holder.picCount.setVisibility(View.GONE);
				// A positive picture count adds a caption, e.g. 3 gives "共3张"; zero or a negative
				// count hides it.
				if (content.getPicNum() > 0) {
					holder.picCount.setVisibility(View.VISIBLE);
					holder.picCount.setText("共" + content.getPicNum() + "张");
				} else {
					holder.picCount.setVisibility(View.GONE);
				}
				
				imageLoader.displayImage(content.getUrl(), holder.picture, ImageOptions.plainPlaceholderOptions);
				holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.avatar.setVisibility(View.GONE);
				// The picture and the user row both open the entry with its position, id, channel,
				// type and web URL.
				holder.picture.setOnClickListener(new FeedClickListener2(this, position, feed.getId(), feed.getChannelId(), feed.getFtype(), feed.getWebUrl()));
				holder.userRow.setOnClickListener(new FeedClickListener2(this, position, feed.getId(), feed.getChannelId(), feed.getFtype(), feed.getWebUrl()));
				holder.identBadge.setVisibility(View.GONE);
				holder.time.setText(user.getNickname());
				holder.nickname.setText(content.getTitle());
			}
			else if (type.equals("video")) {
				// Video rows use the same card layout and open actions as text rows, but without a
				// picture-count caption.
				holder.actionIcon.setVisibility(View.VISIBLE);
				holder.imageRow.setVisibility(View.VISIBLE);
				holder.talkRow.setVisibility(View.GONE);
				holder.picCount.setVisibility(View.GONE);
				holder.picture.setVisibility(View.VISIBLE);
				holder.picGrid.setVisibility(View.GONE);
				holder.avatar.setVisibility(View.GONE);
				
				imageLoader.displayImage(content.getUrl(), holder.picture, ImageOptions.plainPlaceholderOptions);
				holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.picture.setOnClickListener(new FeedClickListener2(this, position, feed.getId(), feed.getChannelId(), feed.getFtype(), feed.getWebUrl()));
				holder.userRow.setOnClickListener(new FeedClickListener2(this, position, feed.getId(), feed.getChannelId(), feed.getFtype(), feed.getWebUrl()));
				holder.identBadge.setVisibility(View.GONE);
				holder.time.setText(user.getNickname());
				holder.nickname.setText(content.getTitle());
			}

			if (CollectionUtils.isNotEmpty(feed.getAtUids())) {
				holder.atLayout.setVisibility(View.VISIBLE);
				// Mentioned user ids are shown as chips through AtUserAdapter; the layout is
				// hidden when there are none.
				holder.atFlow.setAdapter(new AtUserAdapter(this, feed.getAtUids(), holder));
			} else {
				holder.atLayout.setVisibility(View.GONE);
			}

			holder.likeRow.setVisibility(View.VISIBLE);
			holder.likeCountText.setText(feed.getLikes() + "");
			// A likeIn of 1 shows the liked icon with a red count and makes the row unclickable.
			// Any other value shows the plain icon with a gray count and attaches a like listener
			// tagged "ZONE".
			if (feed.getLikeIn() == 1) {
				holder.likeRow.setClickable(false);
				holder.likeIcon.setBackgroundResource(R.drawable.album_liked);
				holder.likeCountText.setTextColor(context.getResources().getColor(R.color.main_red));
			} else {
				holder.likeRow.setClickable(true);
				holder.likeIcon.setBackgroundResource(R.drawable.album_like_icon);
				holder.likeCountText.setTextColor(context.getResources().getColor(R.color.text_gray));
				holder.likeRow.setOnClickListener(new FeedClickListener2(this, feed.getChannelId(), feed.getFtype(), feed.getUid(), position, feed.getLikeIn(), "ZONE", feed.getId()));
			}

			if (CollectionUtils.isNotEmpty(feed.getLikeUids())) {
				holder.likeGrid.setVisibility(View.VISIBLE);
				// PortraitGridAdapter receives the liker ids, the users map and the total like
				// count, and LikeItemClickListener later indexes the same likeUids list.
				holder.likeGrid.setAdapter(new PortraitGridAdapter(context, feed.getLikeUids(), users, feed.getLikes()));
			} else {
				holder.likeGrid.setVisibility(View.GONE);
			}

			// The listener keeps only the row position and looks the entry up in feeds when a tap
			// happens.
			holder.likeGrid.setOnItemClickListener(new LikeItemClickListener(this, position));
			holder.contentText.setOnClickListener(new FeedClickListener2(this, position, feed.getId(), feed.getChannelId(), feed.getFtype(), feed.getWebUrl()));
			holder.commentCount.setText(feed.getComments() + "");
			holder.commentRow.setOnClickListener(new FeedClickListener2(this, position, feed.getId(), feed.getChannelId(), feed.getFtype(), feed.getWebUrl()));

			if (type.equals("text")) {
				holder.actionIcon.setOnClickListener(new FeedClickListener2(this, feed.getUid(), feed.getId(), content.getWord(), user.getNickname(), content.getUrl(), feed.getFtype(), content.getTitle()));
			} else {
				holder.actionIcon.setOnClickListener(new FeedClickListener2(this, feed.getUid(), feed.getId(), content.getWord(), user.getNickname(), content.getUrl(), feed.getFtype(), content.getTitle()));
			}

			// The comment row, the content text and the label area all open the same entry view as
			// the picture does.
			holder.labelLayout.setOnClickListener(new FeedClickListener2(this, position, feed.getId(), feed.getChannelId(), feed.getFtype(), feed.getWebUrl()));

			if (type.equals("talk")) {
				// Talk rows hide contentText because their word is already shown in talkText.
				// Other types show the word with links, using the platform LinkMovementMethod, or
				// hide the view when the word is blank.
				holder.contentText.setVisibility(View.GONE);
			} else if (StringUtils.isNotBlank(content.getWord())) {
				holder.contentText.setVisibility(View.VISIBLE);
				linkText = LinkUtils.makeLink(content.getWord(), context);
				holder.contentText.setText(linkText);
				holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				holder.contentText.setVisibility(View.GONE);
			}
		}
		
		// The long-press and menu listeners are attached for every type, albums included, using
		// the entry and the content substituted above.
		holder.talkText.setOnLongClickListener(new TalkLongClickListener(this, holder));
		holder.contentText.setOnLongClickListener(new TextLongClickListener(this, holder));
		holder.menuIcon.setOnClickListener(new FeedClickListener2(this, feed.getUid(), position, feed.getFtype(), content.getUrl(), feed.getId(), feed.getChannelId()));
		
		// ident starts with a 7-character color code, followed by the badge text
		if (null != user && StringUtils.isNotBlank(user.getIdent())) {
			holder.identBadge.setVisibility(View.VISIBLE);
			String str = user.getIdent();
			String strColor = str.substring(0, 7);
			
			holder.identBadge.setMultiViewText("", str.substring(7, str.length()), "");
			holder.identBadge.setCenterViewBGColor(Color.parseColor(strColor));
		} else {
			holder.identBadge.setVisibility(View.GONE);
		}
		if (StringUtils.isNotBlank(feed.getFtype())) {
			// Text and video rows always end with the badge hidden, whatever the ident holds.
			if (feed.getFtype().equals("text") || feed.getFtype().equals("video")) {
				holder.identBadge.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
