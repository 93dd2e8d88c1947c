/*
 * Caches the child views of one timeline_item row. FeedAdapter6.getView fills the fields once and
 * keeps the holder as the row's tag, so recycled rows are rebound without repeated findViewById
 * calls. Because a holder outlives any single entry, each view keeps the visibility and listeners
 * from the last bind until a later bind changes them.
 */
package com.evnelia.huapipi.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.view.RoundTextViewIn;
import com.evnelia.huapipi.view.tag.TagFlowLayout;

class ViewHolder3 {
final FeedAdapter6 adapter;

	RelativeLayout userRow;
	ImageView avatar;
	TextView nickname;
	TextView time;

	ImageView picture;
	RelativeLayout labelLayout;
	TagFlowLayout labelFlow;

	LinearLayout strokesRow;
	TextView strokes;
	TextView tagLabel;

	TextView talkText;
	LinearLayout talkRow;

	TextView picCount;
	LinearLayout imageRow;
	LinearLayout picRow;

	LinearLayout albumRow;
	TextView albumWord;
	TextView albumName;
	ImageView albumCover;
	TextView albumCount;

	RelativeLayout atLayout;
	TagFlowLayout atFlow;

	LinearLayout likeRow;
	TextView likeCountText;
	ImageView likeIcon;
	GridView likeGrid;

	TextView commentCount;
	LinearLayout commentRow;

	ImageView menuIcon;
	LinearLayout contentLayout;
	TextView contentText;
	ImageView tracingIcon;
	ImageView actionIcon;

	RoundTextViewIn identBadge;

	GridView picGrid;

/**
 * Created only when a row is first inflated; the view fields stay null until getView assigns them.
 */
ViewHolder3(FeedAdapter6 feedAdapter) {
    adapter = feedAdapter;
}
}
