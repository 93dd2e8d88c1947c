/*
 * Caches the views of one FeedListAdapter row so they are looked up once per inflated row and
 * reused when the row is recycled. The adapter fills these fields, and the row listeners built
 * with this holder read them back.
 */
package com.evnelia.huapipi.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.view.RoundTextViewIn;
import com.evnelia.huapipi.view.tag.TagFlowLayout;

class FeedViewHolder {

	RelativeLayout headerLayout;
	LinearLayout contentLayout;
	RelativeLayout footerLayout;
	ImageView avatarImage;
	TextView nicknameText;
	TextView timeText;
	RoundTextViewIn followButton;
	ImageView moreImage;
	ImageView coverImage;
	ImageView playImage;
	TextView titleText;
	TextView playCountText;
	TextView descText;
	/**
	 * LikeTextLongClickListener passes this view to AppUtil.pop_w when the like line is
	 * long-pressed.
	 */
	TextView likeText;
	TextView viewCountText;
	ImageView heartImage;
	TextView countText;
	TextView bestText;
	TextView collectCountText;
	LinearLayout commentLayout;
	LinearLayout shareLayout;
	ImageView zanImage;
	ImageView shareImage;
	/**
	 * UserTagAdapter uses this as the parent when inflating each tag view, without attaching the
	 * tag to it.
	 */
	TagFlowLayout tagLayout;
	LinearLayout actionLayout;
	LinearLayout likeLayout;
	GridView likeUserGrid;
	GridView commentGrid;
	RelativeLayout rootLayout;
	LinearLayout bottomLayout;
	LinearLayout infoLayout;
	LinearLayout tagsContainer;
	TextView commentCountText;
	TextView shareCountText;
	/**
	 * RemarkTextLongClickListener passes this view to AppUtil.pop_w when the comment text is
	 * long-pressed.
	 */
	TextView remarkText;
	TagFlowLayout likeTagLayout;
	final FeedListAdapter owner;
	
	FeedViewHolder(FeedListAdapter owner){
		this.owner=owner;
	}

}
