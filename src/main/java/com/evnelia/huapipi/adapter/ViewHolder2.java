/*
 * Holds the views of one inflated home-feed row so HomeFeedAdapter.getView looks them up once and
 * then reuses them through the row's tag. Fields are grouped by section: three recommendation
 * cards, three tag cards with author portraits, two grids, and the shared title bar. The title
 * bar's click listener is set again on each bind.
 */
package com.evnelia.huapipi.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.view.MyGridView;

class ViewHolder2 {
	TextView titleText;
	// 推荐卡片
	LinearLayout rcmdFancyLayout;
	TextView rcmdTitle1;// 标题
	TextView rcmdTitle2;// 标题
	TextView rcmdTitle3;// 标题
	TextView rcmdTag1;
	TextView rcmdTag2;
	TextView rcmdTag3;
	TextView rcmdSubtitle1;
	TextView rcmdSubtitle2;
	TextView rcmdSubtitle3;
	/**
	 * Cover sizes are set once at inflate time: the first is full width and the others half width,
	 * all in a 7:3 ratio.
	 */
	ImageView rcmdCover1;// 封面
	ImageView rcmdCover2;
	ImageView rcmdCover3;
	RelativeLayout rcmdCard1;
	RelativeLayout rcmdCard2;
	RelativeLayout rcmdCard3;
	ImageView typeIcon1;
	ImageView typeIcon2;
	ImageView typeIcon3;
	ImageView rcmdIcon1;// 图标
	ImageView rcmdIcon2;// 图标
	ImageView rcmdIcon3;// 图标
	MyGridView rcmdList;// 推荐list
	LinearLayout rcmdListLayout;
	// 标签卡片
	TextView tagNickname1;
	TextView tagNickname2;
	TextView tagNickname3;
	ImageView tagCover1;// 封面
	ImageView tagCover2;// 封面
	ImageView tagCover3;// 封面
	/**
	 * These have tag_avatarN ids, the ids CardClickListener routes to openOpus.
	 */
	ImageView tagPortrait1;// 头像
	ImageView tagPortrait2;// 头像
	ImageView tagPortrait3;// 头像
	LinearLayout tagFancyLayout;
	RelativeLayout tagCard1;
	RelativeLayout tagCard2;
	RelativeLayout tagCard3;
	/**
	 * Its listener is replaced on every getView with one for the row now shown.
	 */
	RelativeLayout titleLayout;
	// 主题
	GridView tagGrid;
	GridView extraGrid;

	final HomeFeedAdapter adapter;

	ViewHolder2(HomeFeedAdapter adapter) {
		this.adapter = adapter;
	}
}
