/*
 * Handles taps on a feed row's avatar, like, share and more controls, choosing the action by the
 * clicked view's id. Each constructor stores only the fields one action reads; every other field
 * keeps its default of 0 or null. Like, share and more go to whichever host the FeedAdapter holds,
 * detailActivity first and detailTwoActivity otherwise, with "l1" or "l2" naming that host. Share
 * and more do nothing when neither host is set. The avatar action opens OpusActivity on its own,
 * through the adapter's shared intent field.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.DialogUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

class FeedActionListener implements View.OnClickListener {
	final FeedAdapter outerAdapter;
	/**
	 * position and ftype are set only by the constructor that also takes the like layout;
	 * likeLayoutView is null for every other constructor.
	 */
	private int position, count, type;
	private LinearLayout likeLayoutView;
	private long timestamp;
	private long channelId;
	private String word;
	private String title;
	private String subtitle;
	private String shareUrl;
	private String ftype;
	private String feedId;
	private String extraId;

	public FeedActionListener(FeedAdapter feedAdapter, int count, long timestamp, long channelId) {
		this.outerAdapter = feedAdapter;
		this.channelId = channelId;
		this.count = count;
		this.timestamp = timestamp;
	}

	/**
	 * Stores only type, which the avatar action sends as the "tuid" extra.
	 */
	public FeedActionListener(FeedAdapter feedAdapter, int type) {
		this.outerAdapter = feedAdapter;
		this.type = type;
	}

	public FeedActionListener(FeedAdapter feedAdapter, int type, int count, String feedId, String extraId, long timestamp, long channelId) {
		this.outerAdapter = feedAdapter;
		this.count = count;
		this.feedId = feedId;
		this.extraId = extraId;
		this.type = type;
		this.timestamp = timestamp;
		this.channelId = channelId;
	}

	public FeedActionListener(FeedAdapter feedAdapter, int type, long timestamp, String title, String subtitle, String extraId, String feedId, String shareUrl) {
		this.outerAdapter = feedAdapter;
		this.type = type;
		this.title = title;
		this.subtitle = subtitle;
		this.extraId = extraId;
		this.timestamp = timestamp;
		this.feedId = feedId;
		this.shareUrl = shareUrl;
	}

	public FeedActionListener(FeedAdapter feedAdapter, long timestamp, String word) {
		this.outerAdapter = feedAdapter;
		this.timestamp = timestamp;
		this.word = word;
	}

	/**
	 * Stores what the like action forwards to either host, plus the like layout it disables while
	 * the request is pending.
	 */
	public FeedActionListener(FeedAdapter feedAdapter, long channelId, String feedId, int type, int count, int position, String ftype, long timestamp, LinearLayout likeLayout) {
		this.outerAdapter = feedAdapter;
		this.type = type;
		this.count = count;
		this.position = position;
		this.ftype = ftype;
		this.timestamp = timestamp;
		this.channelId = channelId;
		this.feedId = feedId;
		this.likeLayoutView = likeLayout;
	}

	// channelId is stored for the more action
	public FeedActionListener(FeedAdapter feedAdapter, String feedId, int type, int count, String title, String subtitle, String extraId, long timestamp, long channelId) {
		this.outerAdapter = feedAdapter;
		this.feedId = feedId;
		this.type = type;
		this.count = count;
		this.title = title;
		this.subtitle = subtitle;
		this.extraId = extraId;
		this.timestamp = timestamp;
		this.channelId = channelId;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.avatar:// 头像
			MobclickAgent.onEvent(outerAdapter.context, "Dynamic_workuser");
			outerAdapter.intent = new Intent();
			outerAdapter.intent.setClass(outerAdapter.context, OpusActivity.class);
			// The type field is what travels as the user id here, so this instance must come from
			// a constructor that put the uid in type.
			outerAdapter.intent.putExtra("tuid", type);
			outerAdapter.context.startActivity(outerAdapter.intent);
			break;
		case R.id.text_bottom_linear:// 点赞

			if (AppUtil.isNetWork(outerAdapter.context)) {
				// Blocks repeat taps before the like is sent. Nothing in this class re-enables the
				// layout, so that is left to the host.
				likeLayoutView.setClickable(false);
				if (outerAdapter.detailActivity != null) {
					// detailActivity takes channelId and position as well; detailTwoActivity's
					// LikeComment receives neither.
					outerAdapter.detailActivity.like(channelId, feedId, timestamp, type, position, count, ftype);
				} else if (outerAdapter.detailTwoActivity != null) {
					outerAdapter.detailTwoActivity.LikeComment(feedId, timestamp, type, count, ftype);
				}
			} else {
				// Without a network no like is sent, and the layout stays clickable.
				ToastHelper.nowifiToast(outerAdapter.toast, outerAdapter.context);
			}

			break;
		case R.id.iv_middle_open_album:// 分享
			if (outerAdapter.detailActivity != null) {
				DialogUtils.openShareDialog(outerAdapter.context, type, timestamp, "l1", title, subtitle, extraId, feedId, shareUrl);
			} else if (outerAdapter.detailTwoActivity != null) {
				DialogUtils.openShareDialog(outerAdapter.context, type, timestamp, "l2", title, subtitle, extraId, feedId, shareUrl);
			}
			break;
		case R.id.iv_right_recomment:// 更多
			// Same host order as sharing. Instances built by a constructor that does not store
			// channelId pass 0 here.
			if(outerAdapter.detailActivity != null){
				outerAdapter.detailActivity.more(count,outerAdapter.context,"l1",timestamp,channelId,extraId,feedId,type);
			}else if(outerAdapter.detailTwoActivity != null){
				outerAdapter.detailTwoActivity.more(count,outerAdapter.context,"l2",timestamp,channelId,extraId,feedId,type);
			}
			break;
		default:
			break;
		}
	}
}
