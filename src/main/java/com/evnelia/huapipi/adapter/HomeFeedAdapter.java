/*
 * Feeds a list with home-page module rows, each drawn from one inflated layout whose sections are
 * shown or hidden by the module's type and style. getCount can add one trailing row past the
 * module list, and getView fills that row with a tag grid backed by ThemeAdapter over tags. Module
 * rows bind up to three feed items into fixed card slots, load covers and portraits through the
 * shared ImageLoader, and find authors in userMap by uid. Taps are handed to CardClickListener and
 * ItemClickListener, which use this adapter's context to start activities.
 */
package com.evnelia.huapipi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evnelia.huapipi.model.FeedItem;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.model.TagInfo;
import com.evnelia.huapipi.model.WorkItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HomeFeedAdapter extends BaseAdapter {
	/**
	 * Package-visible so the listener classes can start activities and log events with it.
	 */
	Context context;
	private ImageLoader imageLoader = HuapipiApplication.imageLoader;
	private List<ModuleInfo> items;
	/**
	 * Keyed by a feed item's uid; when a key has no entry, that card's nickname and portrait are
	 * not set from it.
	 */
	private Map<Integer, UserInfo2> userMap;
	private List<TagInfo> tags;
	/**
	 * Maps a feed type string to an icon background; a type not listed leaves the current
	 * background as it is, which on a recycled row is the earlier item's icon.
	 */
	public void ftype(ImageView iv, String type) {  
		if (type.equals("text")) {
			iv.setBackgroundResource(R.drawable.feed_type_text);
		} else if (type.equals("video")) {
			iv.setBackgroundResource(R.drawable.feed_type_video);
		} else if (type.equals("album")) {
			iv.setBackgroundResource(R.drawable.feed_type_album);
		} else if (type.equals("web")) {
			iv.setBackgroundResource(R.drawable.feed_type_web);
		} else if (type.equals("tracing")) {
			iv.setBackgroundResource(R.drawable.feed_type_tracing);
		} else if (type.equals("pic")) {
			iv.setBackgroundResource(R.drawable.feed_type_pic);
		} else if (type.equals("talk")) {
			iv.setBackgroundResource(R.drawable.feed_type_talk);
		}
	}

	public HomeFeedAdapter(Context context, List<ModuleInfo> items,
			Map<Integer, UserInfo2> userMap, List<TagInfo> tags) {
		this.context = context;
		this.userMap = userMap;
		this.items = items;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		// An empty module list gives zero rows even when tags exist; otherwise one row is added
		// for tags when tags is non-empty. Example: 4 modules and 6 tags give 5 rows, and the
		// fifth is the tags row.
		if (items.size() > 0) {
			if (CollectionUtils.isNotEmpty(tags) == true) {
				return items.size() + 1;
			} else {
				return items.size();
			}
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions map straight onto items; the trailing tags row at index items.size() has no
		// module of its own.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder2 vh;
		// The first use of a row inflates the layout, looks up every view once and keeps them in a
		// holder stored as the view's tag; recycled rows take the holder back from the tag.
		if (convertView == null) {
			vh = new ViewHolder2(this);
			// Integer division runs before the multiply; on a 1080-pixel-wide screen this gives
			// 720 pixels for the large tag cover and 360 for the two small ones.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ScreenConfig.screenSize.width / 3 * 2,
					ScreenConfig.screenSize.width / 3 * 2);
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					ScreenConfig.screenSize.width / 3,
					ScreenConfig.screenSize.width / 3);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.feed_home_pipi_opus_item, null);
			vh.titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.feed_title_layout);
			vh.titleText = (TextView) convertView.findViewById(R.id.feed_title);
			// 推荐卡片
			vh.rcmdFancyLayout = (LinearLayout) convertView
					.findViewById(R.id.rcmd_fancy_layout);
			vh.rcmdTitle1 = (TextView) convertView.findViewById(R.id.rcmd_title1);
			vh.rcmdTitle2 = (TextView) convertView.findViewById(R.id.rcmd_title2);
			vh.rcmdTitle3 = (TextView) convertView.findViewById(R.id.rcmd_title3);
			vh.rcmdSubtitle1 = (TextView) convertView
					.findViewById(R.id.rcmd_subtitle1);
			vh.rcmdSubtitle2 = (TextView) convertView
					.findViewById(R.id.rcmd_subtitle2);
			vh.rcmdSubtitle3 = (TextView) convertView
					.findViewById(R.id.rcmd_subtitle3);
			vh.rcmdTag1 = (TextView) convertView.findViewById(R.id.rcmd_tag1);
			vh.rcmdTag2 = (TextView) convertView.findViewById(R.id.rcmd_tag2);
			vh.rcmdTag3 = (TextView) convertView.findViewById(R.id.rcmd_tag3);
			vh.rcmdCover1 = (ImageView) convertView.findViewById(R.id.rcmd_cover1);
			vh.rcmdCover2 = (ImageView) convertView.findViewById(R.id.rcmd_cover2);
			vh.rcmdCover3 = (ImageView) convertView.findViewById(R.id.rcmd_cover3);
			vh.typeIcon1 = (ImageView) convertView.findViewById(R.id.type_icon1);
			vh.typeIcon2 = (ImageView) convertView.findViewById(R.id.type_icon2);
			vh.typeIcon3 = (ImageView) convertView.findViewById(R.id.type_icon3);
			vh.rcmdCard1 = (RelativeLayout) convertView
					.findViewById(R.id.rcmd_card1);
			vh.rcmdCard2 = (RelativeLayout) convertView
					.findViewById(R.id.rcmd_card2);
			vh.rcmdCard3 = (RelativeLayout) convertView
					.findViewById(R.id.rcmd_card3);
			// Covers keep a 7:3 width-to-height ratio: at width 1080 the full-width first cover is
			// 1080/7*3 = 462 high and each half-width cover is 540/7*3 = 231 high.
			RelativeLayout.LayoutParams layoutParams_8 = new RelativeLayout.LayoutParams(
					ScreenConfig.screenSize.width, ScreenConfig.screenSize.width
							/ 7 * 3);
			RelativeLayout.LayoutParams layoutParams_9 = new RelativeLayout.LayoutParams(
					ScreenConfig.screenSize.width / 2,
					ScreenConfig.screenSize.width / 2 / 7 * 3);
			vh.rcmdCover1.setLayoutParams(layoutParams_8);
			vh.rcmdCover2.setLayoutParams(layoutParams_9);
			vh.rcmdCover3.setLayoutParams(layoutParams_9);
			vh.rcmdIcon1 = (ImageView) convertView.findViewById(R.id.rcmd_icon1);
			vh.rcmdIcon2 = (ImageView) convertView.findViewById(R.id.rcmd_icon2);
			vh.rcmdIcon3 = (ImageView) convertView.findViewById(R.id.rcmd_icon3);
			vh.rcmdList = (MyGridView) convertView.findViewById(R.id.rcmd_list);
			vh.rcmdListLayout = (LinearLayout) convertView
					.findViewById(R.id.rcmd_list_layout);

			// 标签卡片
			vh.tagFancyLayout = (LinearLayout) convertView
					.findViewById(R.id.tag_fancy_layout);
			vh.tagNickname1 = (TextView) convertView
					.findViewById(R.id.tag_nickname1);
			vh.tagNickname2 = (TextView) convertView
					.findViewById(R.id.tag_nickname2);
			vh.tagNickname3 = (TextView) convertView
					.findViewById(R.id.tag_nickname3);
			vh.tagCover1 = (ImageView) convertView.findViewById(R.id.tag_cover1);
			vh.tagCover2 = (ImageView) convertView.findViewById(R.id.tag_cover2);
			vh.tagCover3 = (ImageView) convertView.findViewById(R.id.tag_cover3);
			vh.tagPortrait1 = (ImageView) convertView
					.findViewById(R.id.tag_avatar1);
			vh.tagPortrait2 = (ImageView) convertView
					.findViewById(R.id.tag_avatar2);
			vh.tagPortrait3 = (ImageView) convertView
					.findViewById(R.id.tag_avatar3);
			vh.tagCard1 = (RelativeLayout) convertView.findViewById(R.id.tag_card1);
			vh.tagCard2 = (RelativeLayout) convertView.findViewById(R.id.tag_card2);
			vh.tagCard3 = (RelativeLayout) convertView.findViewById(R.id.tag_card3);
			vh.tagCover1.setLayoutParams(layoutParams);
			vh.tagCover2.setLayoutParams(layoutParams2);
			vh.tagCover3.setLayoutParams(layoutParams2);
			// 主题
			vh.tagGrid = (GridView) convertView.findViewById(R.id.tag_grid);
			vh.extraGrid = (GridView) convertView.findViewById(R.id.extra_grid);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder2) convertView.getTag();
		}
		// 插入了一个主题模块
		if (CollectionUtils.isNotEmpty(items) && position > items.size() - 1) {
			// Every section's visibility is set because the row may be recycled from a module row
			// that showed other sections.
			vh.tagGrid.setVisibility(View.VISIBLE);
			vh.rcmdFancyLayout.setVisibility(View.GONE);
			vh.rcmdList.setVisibility(View.GONE);
			vh.rcmdListLayout.setVisibility(View.GONE);
			vh.tagFancyLayout.setVisibility(View.GONE);
			vh.extraGrid.setVisibility(View.GONE);
			vh.titleText.setVisibility(View.VISIBLE);
			vh.titleText.setText("推荐标签");
			// 点击推荐标签越过的事件
			vh.titleLayout.setOnClickListener(new CardClickListener(this, "",
					"", "sq", "推荐标签", 0L));
			vh.tagGrid.setAdapter(new ThemeAdapter(context, tags));
		} else {
			final ModuleInfo mi = items.get(position);
			// A title tap carries this module's values, and CardClickListener picks the target
			// screen from its type and style.
			vh.titleLayout.setOnClickListener(new CardClickListener(this, mi
					.getUrl(), mi.getStyle(), mi.getType(), mi.getName(), mi
					.getId()));
			if (StringUtils.isNotBlank(mi.getName())) {
				vh.titleText.setText(mi.getName() + "");
			} else {
				vh.titleText.setText("");
			}
			// Three type and style pairs have layouts here: rcmd with rcmd_fancy, rcmd with
			// rcmd_list, and tag with tag_fancy.
			if (mi.getType().equals("rcmd")
					&& mi.getStyle().equals("rcmd_fancy")) {
				vh.rcmdFancyLayout.setVisibility(View.VISIBLE);
				vh.rcmdList.setVisibility(View.GONE);
				vh.rcmdListLayout.setVisibility(View.GONE);
				vh.tagFancyLayout.setVisibility(View.GONE);
				vh.tagGrid.setVisibility(View.GONE);
				vh.extraGrid.setVisibility(View.GONE);
				// Each of the three slots is bound only when the data list has that many entries;
				// with two entries only slots 1 and 2 are filled.
				if(CollectionUtils.isNotEmpty(mi.getDatas())){
					if(mi.getDatas().size() >0){
						final FeedItem fi = (FeedItem) mi.getDatas().get(0);
						// Entries are cast to FeedItem, and their WorkItem content supplies the
						// title and cover URL.
						final WorkItem wi = ((FeedItem)mi.getDatas().get(0)).getContent();
						if (fi.getFtype().equals("album")) {
							// Album titles are joined with no separator: album name "Spring" and
							// subhead " Vol.2" give "Spring Vol.2".
							if (StringUtils.isNotBlank(wi.getSubhead())) {
								vh.rcmdTitle1.setText(wi.getAlbumName()
										+ wi.getSubhead());
							} else {
								vh.rcmdTitle1.setText(wi.getAlbumName());
							}
						} else {
							vh.rcmdTitle1.setText(wi.getTitle());
						}
						ftype(vh.rcmdIcon1, fi.getFtype()); 
						if(StringUtils.isNotBlank(wi.getUrl())){
							imageLoader.displayImage(wi.getUrl(), vh.rcmdCover1,
									ImageOptions.plainPlaceholderOptions);
						}
						// Card 1 gets its listener whatever the cover URL is; cards 2 and 3 get
						// theirs only when their cover URL is non-blank.
						vh.rcmdCard1.setOnClickListener(new CardClickListener(this,
								mi.getUrl(), mi.getStyle(), mi.getType(), mi.getName(),
								mi.getId()));
					}
					if(mi.getDatas().size() >1){
						final FeedItem fi = (FeedItem) mi.getDatas().get(1);
						final WorkItem wi = ((FeedItem)mi.getDatas().get(1)).getContent();
						if (fi.getFtype().equals("album")) {
							if (StringUtils.isNotBlank(wi.getSubhead())) {
								vh.rcmdTitle2.setText(wi.getAlbumName()
										+ wi.getSubhead());
							} else {
								vh.rcmdTitle2.setText(wi.getAlbumName());
							}
						} else {
							vh.rcmdTitle2.setText(wi.getTitle());
						}
						ftype(vh.rcmdIcon2, fi.getFtype()); 
						if(StringUtils.isNotBlank(wi.getUrl())){
							imageLoader.displayImage(wi.getUrl(), vh.rcmdCover2,
									ImageOptions.plainPlaceholderOptions);
							vh.rcmdCard2.setOnClickListener(new CardClickListener(this,
									mi.getUrl(), mi.getStyle(), mi.getType(), mi.getName(),
									mi.getId()));
						}
					}
					if(mi.getDatas().size() >2){
						final FeedItem fi = (FeedItem) mi.getDatas().get(2);
						final WorkItem wi = ((FeedItem)mi.getDatas().get(2)).getContent();
						if (fi.getFtype().equals("album")) {
							if (StringUtils.isNotBlank(wi.getSubhead())) {
								vh.rcmdTitle3.setText(wi.getAlbumName()
										+ wi.getSubhead());
							} else {
								vh.rcmdTitle3.setText(wi.getAlbumName());
							}
						} else {
							vh.rcmdTitle3.setText(wi.getTitle());
						}
						// The third cover is the only one whose visibility this branch sets.
						vh.rcmdCover3.setVisibility(View.VISIBLE);
						ftype(vh.rcmdIcon3, fi.getFtype()); 
						if(StringUtils.isNotBlank(wi.getUrl())){
							imageLoader.displayImage(wi.getUrl(), vh.rcmdCover3,
									ImageOptions.plainPlaceholderOptions);
							vh.rcmdCard3.setOnClickListener(new CardClickListener(this,
									mi.getUrl(), mi.getStyle(), mi.getType(), mi.getName(),
									mi.getId()));
						}
					}
				}
			} else if (mi.getType().equals("rcmd")
					&& mi.getStyle().equals("rcmd_list")) {
				vh.rcmdFancyLayout.setVisibility(View.GONE);
				vh.rcmdList.setVisibility(View.VISIBLE);
				vh.rcmdListLayout.setVisibility(View.VISIBLE);
				vh.tagFancyLayout.setVisibility(View.GONE);
				vh.tagGrid.setVisibility(View.GONE);
				vh.extraGrid.setVisibility(View.GONE);
				// The list style passes all of the module's data to FeedAdapter4, which fills the
				// rcmdList grid.
				vh.rcmdList.setAdapter(new FeedAdapter4(context, mi.getDatas()));
			} else if (mi.getType().equals("tag")
					&& mi.getStyle().equals("tag_fancy")) {
				vh.rcmdFancyLayout.setVisibility(View.GONE);
				vh.rcmdList.setVisibility(View.GONE);
				vh.rcmdListLayout.setVisibility(View.GONE);
				vh.tagFancyLayout.setVisibility(View.VISIBLE);
				vh.tagGrid.setVisibility(View.GONE);
				vh.extraGrid.setVisibility(View.GONE);
				if(CollectionUtils.isNotEmpty(mi.getDatas())){
					if(mi.getDatas().size() >0){
						final FeedItem fi = (FeedItem) mi.getDatas().get(0);
						// Looks up the author of this card by uid.
						final UserInfo2 userInfo = userMap.get(fi.getUid());
						// urlString keeps only the first of a comma-separated list of image URLs.
						imageLoader.displayImage(
								urlString(fi.getContent().getUrl()), vh.tagCover1,
								ImageOptions.plainPlaceholderOptions);
						if (null != userInfo) {
							if (StringUtils.isNotBlank(userInfo.getPortrait())) {
								imageLoader.displayImage(userInfo.getPortrait(),
										vh.tagPortrait1, ImageOptions.roundedLargeOptions);
							}
							vh.tagNickname1.setText(userInfo.getNickname() + "");
						}
						// The portrait is shown first and then hidden for album items, whose
						// nickname line shows the album name instead.
						vh.tagPortrait1.setVisibility(View.VISIBLE);
						if(StringUtils.isNotBlank(fi.getFtype())){
							if(fi.getFtype().equals("album")){
								vh.tagNickname1.setText(fi.getContent().getAlbumName()+"");
								vh.tagPortrait1.setVisibility(View.GONE);
							}
						}
						// An avatar tap passes the item's uid to the opus constructor, and
						// CardClickListener sends it as the "tuid" extra.
						vh.tagPortrait1.setOnClickListener(new CardClickListener(this, fi.getUid()));
						vh.tagCard1.setOnClickListener(new CardClickListener(this,
								mi.getUrl(), mi.getStyle(), mi.getType(), mi.getName(),
								mi.getId()));
					}
					if(mi.getDatas().size() >1){
						final FeedItem fi = (FeedItem) mi.getDatas().get(1);
						final UserInfo2 userInfo2 = userMap.get(fi.getUid());
						if (null != userInfo2) {
							if (StringUtils.isNotBlank(userInfo2.getPortrait())) {
								imageLoader.displayImage(userInfo2.getPortrait(),
										vh.tagPortrait2, ImageOptions.roundedLargeOptions);
							}
							vh.tagNickname2.setText(userInfo2.getNickname() + "");
						}
						vh.tagPortrait2.setVisibility(View.VISIBLE);
						if(StringUtils.isNotBlank(fi.getFtype())){
							if(fi.getFtype().equals("album")){
								vh.tagNickname2.setText(fi.getContent().getAlbumName()+"");
								vh.tagPortrait2.setVisibility(View.GONE);
							}
						}
						imageLoader.displayImage(
								urlString(fi.getContent().getUrl()), vh.tagCover2,
								ImageOptions.plainPlaceholderOptions);
						vh.tagPortrait2.setOnClickListener(new CardClickListener(this, fi.getUid()));
						vh.tagCard2.setOnClickListener(new CardClickListener(this,
								mi.getUrl(), mi.getStyle(), mi.getType(), mi.getName(),
								mi.getId()));
					}
					if(mi.getDatas().size() >2){
						final FeedItem fi = (FeedItem) mi.getDatas().get(2);
						final UserInfo2 userInfo3 = userMap.get(fi.getUid());
						imageLoader.displayImage(
								urlString(fi.getContent().getUrl()), vh.tagCover3,
								ImageOptions.plainPlaceholderOptions);
						if (null != userInfo3) {
							if (StringUtils.isNotBlank(userInfo3.getPortrait())) {
								imageLoader.displayImage(userInfo3.getPortrait(),
										vh.tagPortrait3, ImageOptions.roundedLargeOptions);
							}
							vh.tagNickname3.setText(userInfo3.getNickname() + "");
						}
						vh.tagPortrait3.setVisibility(View.VISIBLE);
						if(StringUtils.isNotBlank(fi.getFtype())){
							if(fi.getFtype().equals("album")){
								vh.tagNickname3.setText(fi.getContent().getAlbumName()+"");
								vh.tagPortrait3.setVisibility(View.GONE);
							}
						}
						vh.tagPortrait3.setOnClickListener(new CardClickListener(this, fi.getUid()));
						vh.tagCard3.setOnClickListener(new CardClickListener(this,
								mi.getUrl(), mi.getStyle(), mi.getType(), mi.getName(),
								mi.getId()));
					}
				}
			} 
			// Set on every module row, whatever its style, so taps on rcmdList items reach
			// ItemClickListener with this module.
			vh.rcmdList.setOnItemClickListener(new ItemClickListener(this, mi));
		}
		return convertView;
	}
	// 取逗号分隔的第一个图片地址
	public String urlString(String str) {
		// "a.jpg,b.jpg" gives "a.jpg"; a string with no comma comes back whole, and null comes
		// back as null.
		if (str == null) {
			return null;
		}
		String urls[] = str.split(",");
		return urls[0];
	}
}
