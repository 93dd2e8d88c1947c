/*
 * Applies the post detail's loaded data to DynamicDetailActivity on the handler's thread, and each
 * message number picks one update of its fields and views. The post must come first: message 1
 * sets activity.detail and an empty comment list, which messages 2, 3 and 6 then replace, extend
 * or shrink. Messages 3 and 6 use the adapter that message 2 sets. The users map collects every
 * user map received and is shared with each comment adapter, so users from later pages reach their
 * rows without a new adapter.
 */
package com.evnelia.huapipi.original.myactivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnelia.huapipi.adapter.CommentAdapter;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.comment.CommentList;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.model.DynamicDetail;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.util.RelativeTimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages of the post detail: 1 the post (DynamicDetail) arrived: the header is filled and its
 * comments asked for; 2 the comments (CommentList); 3 more comments (CommentList, or none when
 * there are no more); 4 my comment is saved; 5 my like changed; 6 a comment (obj) is
 * deleted; 7 a request failed (obj: what to say).
 */
class DynamicDetailHandler extends Handler {
	final DynamicDetailActivity activity;
	/** Every user the post and its comments name, by uid. */
	final Map<Integer, UserInfo2> users = new HashMap<Integer, UserInfo2>();

	DynamicDetailHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			showDetail((DynamicDetail) msg.obj);
			// Comments are asked for only after the header is filled, so detail is set by the time
			// their answer arrives.
			activity.loadCommentDetail();
			break;
		case 2:
			CommentList comments = (CommentList) msg.obj;
			addUsers(comments);
			// Null rows become an empty list, so later appends and the adapter always have a list
			// to work on.
			activity.detail.setCommentList(comments.getRows() == null ? new ArrayList<CommentItem>()
					: comments.getRows());
			activity.detail.setComments(comments.getTotal());
			// Each message 2 makes a new adapter over the new list, always with the same users
			// map.
			activity.adapter = new CommentAdapter(activity, activity.detail.getCommentList(), users, 0);
			activity.listView.setAdapter(activity.adapter);
			activity.commentCountText.setText(String.valueOf(activity.detail.getComments()));
			break;
		case 3:
			activity.listView.onRefreshComplete();
			CommentList more = (CommentList) msg.obj;
			// A null or empty page only ends the refresh.
			if (more != null && more.getRows() != null && !more.getRows().isEmpty()) {
				addUsers(more);
				activity.detail.getCommentList().addAll(more.getRows());
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 4:
			activity.sendButton.setClickable(true);
			activity.commentEdit.setText("");
			activity.commentEdit.setHint("");
			// Clearing replyToUid means the next comment is not sent as a reply, and
			// loadCommentDetail then reloads the comments to include the saved one.
			activity.replyToUid = 0;
			activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
			activity.loadCommentDetail();
			break;
		case 5:
			activity.likeCountText.setText(String.valueOf(activity.detail.getLikes()));
			break;
		case 6:
			// remove(Object) takes out the first element that equals the deleted item.
			activity.detail.getCommentList().remove(msg.obj);
			// The count is floored at 0, e.g. a count of 0 stays 0 and doesn't go to -1.
			activity.detail.setComments(Math.max(0, activity.detail.getComments() - 1));
			activity.adapter.notifyDataSetChanged();
			activity.commentCountText.setText(String.valueOf(activity.detail.getComments()));
			break;
		case 7:
			// The send button is enabled again, because a failed send would otherwise leave it
			// unclickable.
			activity.sendButton.setClickable(true);
			activity.listView.onRefreshComplete();
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private void addUsers(CommentList list) {
		Map<Integer, UserInfo2> map = list.getUserMap();
		if (map != null) {
			users.putAll(map);
		}
	}

	private void showDetail(DynamicDetail detailData) {
		activity.detailAdapter = detailData;
		activity.detail = detailData.getDynamic();
		activity.shareInfo = activity.detail.getContent();
		Map<Integer, UserInfo2> map = detailData.getUserMap();
		if (map != null) {
			users.putAll(map);
		}
		// An author missing from the map is replaced by a UserInfo2 that has only the uid set, so
		// the getters below have an object to call.
		activity.author = users.get(activity.detail.getUid());
		if (activity.author == null) {
			activity.author = new UserInfo2();
			activity.author.setUid(activity.detail.getUid());
		}
		// This stays null when the suid is not in the map.
		activity.originalAuthor = users.get(activity.detail.getSuid());

		String time = RelativeTimeFormatter.displayFormat(activity.detail.getUpdateTime());
		activity.imageLoader.displayImage(activity.author.getPortrait(), activity.ownerAvatar,
				ImageOptions.roundedLargeOptions);
		activity.nicknameText.setText(activity.author.getNickname());
		activity.headerTimeText.setText(time);
		activity.levelText.setText("Lv" + activity.author.getLevel());
		activity.imageLoader.displayImage(activity.author.getPortrait(), activity.authorAvatar,
				ImageOptions.roundedLargeOptions);
		activity.authorNameText.setText(activity.author.getNickname());
		activity.authorInfoText.setText(activity.author.getSentence());
		activity.forwardLayout.setVisibility(View.GONE);

		String word = activity.shareInfo == null ? null : activity.shareInfo.getWord();
		activity.contentText.setText(word == null ? "" : word);
		String url = activity.shareInfo == null ? null : activity.shareInfo.getUrl();
		if (url == null || url.length() == 0) {
			activity.avatarImage.setVisibility(View.GONE);
		} else {
			activity.avatarImage.setVisibility(View.VISIBLE);
			// The url may list several images separated by commas, and only the first is shown,
			// e.g. "a.png,b.png" shows a.png.
			activity.imageLoader.displayImage(url.split(",")[0], activity.avatarImage, ImageOptions.plainPlaceholderOptions);
		}
		activity.likeCountText.setText(String.valueOf(activity.detail.getLikes()));
		activity.commentCountText.setText(String.valueOf(activity.detail.getComments()));
		activity.timeText.setText(time);
		List<CommentItem> none = new ArrayList<CommentItem>();
		// The comment list stays empty until message 2 replaces it.
		activity.detail.setCommentList(none);
	}
}
