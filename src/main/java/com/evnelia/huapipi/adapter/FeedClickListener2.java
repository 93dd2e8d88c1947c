package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.original.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

/**
 * Click handler for one feed row. Each constructor fills only the fields its buttons read; unset
 * fields keep Java defaults, 0 or null.
 */
class FeedClickListener2 implements View.OnClickListener {
	final FeedAdapter6 adapter;
	private int position;
	private String feedType;
	private String content;
	private int userId;
	private long dynamicId;
	private long channelId;

	private String shareTitle;
	private String shareDesc;
	private String shareLink;

	private String url;

	private String albumName;

	private String extra;

	private int likeCount;

	public FeedClickListener2(FeedAdapter6 adapter,int userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	public FeedClickListener2(FeedAdapter6 adapter,int userId, int position, String feedType,
			String content, long dynamicId, long channelId) {
		this.adapter = adapter;
		this.position = position;
		this.feedType = feedType;
		this.content = content;
		this.userId = userId;
		this.channelId = channelId;
		this.dynamicId = dynamicId;
	}

	public FeedClickListener2(FeedAdapter6 adapter,int position, long dynamicId,long channelId,String feedType,String url) {
		this.adapter = adapter;
		this.channelId = channelId;
		this.position = position;
		this.dynamicId = dynamicId;
		this.feedType = feedType;
		this.url = url;
	}
	
	public FeedClickListener2(FeedAdapter6 adapter,int userId, long dynamicId,String shareTitle,String shareDesc,
			String content,String feedType,String shareLink) {
		this.adapter = adapter;
		this.userId = userId;
		this.shareTitle = shareTitle;
		this.shareDesc = shareDesc;
		this.content = content;
		this.dynamicId = dynamicId;
		this.feedType = feedType;
		this.shareLink = shareLink;
	}

	public FeedClickListener2(FeedAdapter6 adapter, long dynamicId, String albumName) {
		this.adapter = adapter;
		this.dynamicId = dynamicId;
		this.albumName = albumName;
	}

	public FeedClickListener2(FeedAdapter6 adapter,long channelId,String feedType,
			int userId, int position,int likeCount,String extra,
			long dynamicId) {
		this.adapter = adapter;
		this.userId = userId;
		this.position = position;
		this.likeCount = likeCount;
		this.extra = extra;
		this.dynamicId = dynamicId;
		this.channelId = channelId;
		this.feedType = feedType;
	}

	/**
	 * Opens the detail screen for this item. "text" and "video" items go to WebActivity with the
	 * url. Every other type, including a null feedType, goes to ProDetailActivity with the item
	 * ids. Request code 3 is shared by every startActivityForResult path here.
	 */
	private void openDetail() {
		if (feedType != null
				&& (feedType.equals("text") || feedType
						.equals("video"))) {
			//WebActivity
			adapter.intent = new Intent(adapter.context, WebActivity.class);
			adapter.intent.putExtra("webUrl", url);
			adapter.intent.putExtra("ftype", feedType);
			adapter.intent.putExtra("type", adapter.source);
			adapter.intent.putExtra("position", position);
			// Only a fragment host starts for a result; otherwise the activity starts plainly and
			// no result comes back.
			if(adapter.fragment != null){
				adapter.fragment.startActivityForResult(adapter.intent, 3);
			}else{
				adapter.context.startActivity(adapter.intent);
			}
		} else {
			adapter.intent = new Intent();
			adapter.intent.putExtra("type", feedType);
			adapter.intent.putExtra("did", dynamicId);
			adapter.intent.putExtra("position", position);
			adapter.intent.putExtra("channelId", channelId);
			adapter.intent.putExtra("type", adapter.source);
			adapter.intent.setClass(adapter.context,ProDetailActivity.class);
			MobclickAgent.onEvent(adapter.context, "Dynamic_comment");
			// The first non-null host wins, in the order fragment, friendActivity, albumActivity,
			// parentFragment; if all are null no screen opens. "loc" depends on the host: "rcmd"
			// or adapter.channel for the fragment (chosen by adapter.enabled), "dynamic" for
			// friendActivity and parentFragment, "rcmd" for albumActivity.
			if(adapter.fragment != null){
				if(adapter.enabled){
					adapter.intent.putExtra("loc", "rcmd");	
				}else{
					adapter.intent.putExtra("loc", adapter.channel);
				}
				adapter.fragment.startActivityForResult(adapter.intent, 3);
			}else if(adapter.friendActivity != null){
				adapter.intent.putExtra("loc", "dynamic");
				adapter.friendActivity.startActivityForResult(adapter.intent, 3);
			}else if(adapter.albumActivity != null){
				adapter.intent.putExtra("loc", "rcmd");
				adapter.albumActivity.startActivityForResult(adapter.intent, 3);
			}else if(adapter.parentFragment != null){
				adapter.intent.putExtra("loc", "dynamic");
				adapter.parentFragment.startActivityForResult(adapter.intent, 3);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// the row's views (FeedAdapter6) under the names this listener was written with
		case R.id.e0:
		case R.id.avatar:
			// 作品用户
			MobclickAgent.onEvent(adapter.context, "Dynamic_workuser");
			adapter.intent = new Intent();
			adapter.intent.setClass(adapter.context, OpusActivity.class);
			adapter.intent.putExtra("tuid", userId);
			adapter.context.startActivity(adapter.intent);
			break;
		// 评论
		case R.id.e6:
		case R.id.comment_row:
			openDetail();
			break;
		case R.id.e3:
			break;
		// 分享
		case R.id.e7:
		case R.id.action_icon:
			// For "pic" items content is a comma-separated list and only the first entry is
			// shared, e.g. "a.jpg,b.jpg" gives "a.jpg". Other types pass content whole. feedType
			// must be non-null here, and for "pic" content must hold at least one entry.
			String firstImage = feedType
					.equals("pic") ? StringUtils
					.split(content, ",")[0]
					: content;
			DialogUtils.openShareDialog(adapter.context,
					userId, dynamicId, "l1",
					shareTitle, shareDesc,
					firstImage, feedType, shareLink);
			break;
		// 更多
		case R.id.e8:
		case R.id.menu_icon:
			// Same host order as openDetail; with no host set this click does nothing.
			if(adapter.fragment != null){
				adapter.fragment.more(position,
						adapter.context, "l1",
						dynamicId, channelId, content,
						feedType, userId);
			}else if(adapter.friendActivity != null){
				adapter.friendActivity.more(position,
						adapter.context, "l1",
						dynamicId, channelId, content,
						feedType, userId);
			}else if(adapter.albumActivity != null){
				adapter.albumActivity.more(position,
						adapter.context, "l1",
						dynamicId, channelId, content,
						feedType, userId);
			}else if(adapter.parentFragment != null){
				adapter.parentFragment.more(position,
						adapter.context, "l1",
						dynamicId, channelId, content,
						feedType, userId);
			}
			break;
		case R.id.e1:
			break;
		case R.id.e4:
			break;
		// 专辑标题
		case R.id.e5:
		case R.id.album_row:
			adapter.intent = new Intent(
					adapter.context,
					AlbumActivity.class);
			adapter.intent.putExtra("albumId",
					dynamicId);
			adapter.intent.putExtra("albumName",
					albumName);
			// Only fragment and friendActivity hosts open the album; under any other host this
			// click does nothing.
			if(adapter.fragment != null){
				adapter.fragment.startActivity(adapter.intent);
			}else if(adapter.friendActivity != null){
				adapter.friendActivity.startActivity(adapter.intent);
			}
			break;
		case R.id.e2:
		case R.id.like_row:
			// 点赞
			MobclickAgent.onEvent(adapter.context, "Dynamic_zan");
			// likeCount and extra are set only by the eight-argument constructor; rows built with
			// other constructors pass 0 and null.
			if(adapter.fragment != null){
				adapter.fragment.like(channelId, feedType, dynamicId, userId, likeCount, position,extra);
			}else if(adapter.friendActivity != null){
				adapter.friendActivity.like(channelId, feedType, dynamicId, userId, likeCount, position,extra);
			}else if(adapter.albumActivity != null){
				adapter.albumActivity.like(channelId, feedType, dynamicId, userId, likeCount, position,extra);
			}else if(adapter.parentFragment != null){
				adapter.parentFragment.like(channelId, feedType, dynamicId, userId, likeCount, position,extra);
			}
			break;
		// These ids all open the same detail screen as the comment button.
		case R.id.txtTitle:
		case R.id.picture:
		case R.id.user_row:
		case R.id.content_text:
		case R.id.label_layout:
			openDetail();
			break;
		case R.id.e62:
			openDetail();
			break;
		case R.id.textContent:
			openDetail();
			break;
		case R.id.e32:
			openDetail();
			break;
		case R.id.e71:
			break;
		case R.id.e12:
			break;
		case R.id.e22:
			break;
		}
	}

}
