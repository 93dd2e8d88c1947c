package com.evnelia.huapipi.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.view.MyListView;
import com.evnelia.huapipi.view.RoundTextViewIn;
import com.evnelia.huapipi.view.tag.FlowLayout;

/**
 * Caches the child views of dynamic_feed_item in the row's tag. They are looked up once on inflate
 * and rebound on every getView.
 */
class FeedViewHolder4 {
	final FeedAdapter7 owner;

	FeedViewHolder4(FeedAdapter7 owner) {
		this.owner = owner;
	}

	LinearLayout headerLayout;// 头头
	LinearLayout tracingLayout;// 临摹view
	LinearLayout itemLayout;// itemView
	ImageView avatar;// 头像
	TextView nicknameText;// 昵称
	TextView timeText;// 时间
	TextView strokesText;// 笔数
	TextView tagText;// 标签
	ImageView blankIcon;// 空心感叹号
	TextView talkText;// 说一说
	GridView picGrid;// 格子图片
	ImageView tracingImage;// 作品图片
	LinearLayout commentLayout;// 评论
	LinearLayout likeLayout;// 赞
	TextView commentCountText;// 评论数
	TextView likeCountText;// 赞数
	TextView wordText;// 描述
	ImageView moreIcon;// 更多按钮
	ImageView likeIcon;// 赞图标
	ImageView shareIcon;// 分享按钮
	FlowLayout atUidsLayout; //AtUids
	MyListView commentList;// 评论内容
	/**
	 * Shows the user's ident text on the colour taken from its first seven characters.
	 */
	RoundTextViewIn identBadge;
}
