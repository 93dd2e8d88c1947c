/*
 * Handles clicks for several controls of a feed row, dispatching on the clicked view's id. Each
 * constructor fills only the fields its control needs, so an instance must be attached to the
 * matching view. The avatar opens the user page, and like records an event and calls the fragment.
 * Comment and row taps open the detail screen for a result, share opens the share dialog, and more
 * calls the fragment's menu.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.ProDetailTwoActivity;
import com.evnelia.huapipi.original.utils.DialogUtils;
import com.tendcloud.tenddata.TCAgent;

class FeedClickListener3 implements View.OnClickListener {
	final FeedAdapter7 feedAdapter;
	private int uid;
	private String type;
	private String url;
	private String word;
	private String nickname;
	private String feedType;
	private String title;
	private long id;
	private int position;
	/**
	 * In the like constructor, this holds the author uid passed in as tuid.
	 */
	private int count;
	private Long channelId;
	private int duid;

	public FeedClickListener3(FeedAdapter7 feedAdapter, int uid) {
		this.feedAdapter = feedAdapter;
		this.uid = uid;
	}

	public FeedClickListener3(FeedAdapter7 feedAdapter, int uid, int position, String type, String url, long id, long channelId, int duid) {
		this.feedAdapter = feedAdapter;
		this.position = position;
		this.type = type;
		this.url = url;
		this.uid = uid;
		this.id = id;
		this.channelId = channelId;
		this.duid = duid;
	}

	public FeedClickListener3(FeedAdapter7 feedAdapter, int uid, long id, String word,
			String nickname, String url, String feedType, String title) {
		this.feedAdapter = feedAdapter;
		this.uid = uid;
		this.word = word;
		this.nickname = nickname;
		this.url = url;
		this.id = id;
		this.feedType = feedType;
		this.title = title;
	}

	public FeedClickListener3(FeedAdapter7 feedAdapter, long id, int position) {
		this.feedAdapter = feedAdapter;
		this.id = id;
		this.position = position;
	}

	public FeedClickListener3(FeedAdapter7 feedAdapter, String ftype, long id, int tuid, int position) {
		this.feedAdapter = feedAdapter;
		this.count = tuid;
		this.id = id;
		this.position = position;
		this.type = ftype;
	}

	@Override
	public void onClick(View v) {
		// Any id not listed falls to default and does nothing.
		switch (v.getId()) {
		case R.id.feed_avatar:
			feedAdapter.intent = new Intent();
			feedAdapter.intent.setClass(feedAdapter.context, OpusActivity.class);
			feedAdapter.intent.putExtra("tuid", uid);
			feedAdapter.context.startActivity(feedAdapter.intent);
			break;
		case R.id.layout_like:
			// 赞 点击
			TCAgent.onEvent(feedAdapter.context, "h_zuopin_dianzan");
			// Only this case checks fragment for null; the comment, row and more cases need a
			// non-null fragment.
			if (feedAdapter.fragment != null) {
				feedAdapter.fragment.LikeComment(type, id, count, position, "HOME");
			}
			break;
		case R.id.layout_comment: 
			// 评论 点击
			feedAdapter.intent = new Intent(feedAdapter.context, ProDetailTwoActivity.class);
			feedAdapter.intent.putExtra("did", id);
			feedAdapter.intent.putExtra("fdid", feedAdapter.feedDid);
			feedAdapter.intent.putExtra("position", position);
			// Started from the fragment with request code 1, so the result comes back to the
			// fragment's onActivityResult.
			feedAdapter.fragment.startActivityForResult(feedAdapter.intent, 1);
			break;
		// Sends the same extras as the comment case: the dynamic id, feedDid and the row position.
		case R.id.view_feed:
			// 整个item
			feedAdapter.intent = new Intent(feedAdapter.context, ProDetailTwoActivity.class);
			feedAdapter.intent.putExtra("did", id);
			feedAdapter.intent.putExtra("fdid", feedAdapter.feedDid);
			feedAdapter.intent.putExtra("position", position);
			feedAdapter.fragment.startActivityForResult(feedAdapter.intent, 1);
			break;
		case R.id.feed_share: // 分享按钮 点击
			// Records an analytics event through TCAgent before the share dialog opens.
			TCAgent.onEvent(feedAdapter.context, "h_zuopin_fenxiang");
			// 动态分享 打开
			DialogUtils.openShareDialog(feedAdapter.context, uid, id, "l2", word, nickname, url, feedType, title);
			break;
		case R.id.icon_more:
			feedAdapter.fragment.more(position, feedAdapter.context, "l2", id, count, url, type, uid, duid);
			break;
		default:
			break;
		}
	}
}
