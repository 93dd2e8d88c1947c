/*
 * Main-thread handler that draws a ZoneActivity from fields that the request handlers fill before
 * they post. The list messages share one listView, so each one builds a new adapter and remembers
 * it in shown, and message 7 refreshes whichever list is up. Fans and follows are drawn only for
 * uids already present in people.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter2;
import com.evnelia.huapipi.adapter.PaintGridAdapter;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.entity.user.PortraitInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages of a user's zone: 1 the profile (zoneInfo), 2 the counts and follow state (userInfo),
 * 3 works, 4 recent posts, 5 fans, 6 follows (each shown when its tab is the current one),
 * 7 a work or post changed (likes, comments), 8 the follow state changed, 9 a request failed
 * (obj: what to say).
 */
class ZoneHandler extends Handler {
	final ZoneActivity activity;
	/** The users the fans and follows lists name, by uid. */
	final Map<Integer, UserInfo2> people = new HashMap<Integer, UserInfo2>();
	/**
	 * The adapter last put on listView; it stays null until a list has been shown, and until then
	 * message 7 does nothing.
	 */
	private BaseAdapter shown;

	ZoneHandler(ZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message, including a failure or one ignored for another tab, ends the
		// pull-to-refresh animation.
		activity.refreshScroll.onRefreshComplete();
		switch (msg.what) {
		case 1:
			showProfile();
			break;
		case 2:
			showCounts();
			break;
		case 3:
			// Tabs are numbered 1 works, 2 follows, 3 fans and 4 posts; data for a tab that is not
			// current is not drawn here.
			if (activity.currentTab == 1) {
				showWorks();
			}
			break;
		case 4:
			if (activity.currentTab == 4) {
				showTalks();
			}
			break;
		case 5:
			if (activity.currentTab == 3) {
				showPeople(activity.fansList);
			}
			break;
		case 6:
			if (activity.currentTab == 2) {
				showPeople(activity.followsList);
			}
			break;
		case 7:
			if (shown != null) {
				shown.notifyDataSetChanged();
			}
			break;
		case 8:
			// A follow change redraws the same counts and follow button as message 2, reading
			// userInfo again.
			showCounts();
			break;
		case 9:
			// obj must be a String, because the cast fails for any other type.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private void showProfile() {
		// portrait is created on first use so the portrait url can be kept on the first profile
		// message.
		if (activity.portrait == null) {
			activity.portrait = new PortraitInfo();
		}
		activity.portrait.setPortrait6008(activity.zoneInfo.getPortrait());
		activity.nameText.setText(activity.zoneInfo.getNickname());
		activity.signatureText.setText(activity.zoneInfo.getSentence());
		ImageLoader.getInstance().displayImage(activity.zoneInfo.getPortrait(), activity.portraitView,
				ImageOptions.roundedLargeOptions);
		ImageLoader.getInstance().displayImage(activity.zoneInfo.getBackground(), activity.coverView,
				ImageOptions.plainPlaceholderOptions);
		// Any sex value other than 1, including 0, shows the girl icon.
		activity.genderView.setBackgroundResource(activity.zoneInfo.getSex() == 1 ? R.drawable.usersex_boy
				: R.drawable.usersex_girl);
	}

	private void showCounts() {
		activity.worksCount.setText(String.valueOf(activity.userInfo.getPaintings()));
		activity.followsCount.setText(String.valueOf(activity.userInfo.getFollows()));
		activity.fansCount.setText(String.valueOf(activity.userInfo.getFans()));
		activity.talkCount.setText(String.valueOf(activity.userInfo.getDynamics()));
		// followIn of 1 means already followed; any other value shows the follow label.
		activity.followButton.setText(activity.userInfo.getFollowIn() == 1 ? "已关注" : "关注");
	}

	private void showWorks() {
		// The adapter works on workItems as it stands now, so a later WorkInfoHandler answer,
		// which swaps in a new list, shows only after another message 3.
		shown = new PaintGridAdapter(activity, activity.workItems, activity.workCache, 1);
		activity.listView.setAdapter(shown);
		activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Dynamic work = activity.workItems.get(position);
				Intent intent = new Intent(activity, WorkDetailActivity.class);
				// The id is narrowed to int for the pid extra, and the work's uid is sent both as
				// puid and as uid.
				intent.putExtra("pid", (int) work.getId());
				intent.putExtra("puid", work.getUid());
				intent.putExtra("uid", work.getUid());
				intent.putExtra("type", "tracing");
				intent.putExtra("commentPosition", position);
				// Request code 1 marks a return from a work detail, and 3 a return from a post
				// detail.
				activity.startActivityForResult(intent, 1);
			}
		});
	}

	private void showTalks() {
		shown = new FeedAdapter2(activity, activity.talkItems);
		activity.listView.setAdapter(shown);
		activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Dynamic talk = activity.talkItems.get(position);
				Intent intent = new Intent(activity, DynamicDetailActivity.class);
				intent.putExtra("type", "l1");
				intent.putExtra("did", talk.getId());
				intent.putExtra("position", position);
				// muid is the signed-in user from AppState, not the owner of the zone.
				intent.putExtra("muid", AppState.userId);
				activity.startActivityForResult(intent, 3);
			}
		});
	}

	private void showPeople(List<FeedRef> refs) {
		List<UserInfo2> users = new ArrayList<UserInfo2>();
		// Refs whose uid has no entry in people are dropped, so 5 refs with 3 known users show 3
		// cards.
		for (FeedRef ref : refs) {
			UserInfo2 user = people.get(ref.getUid());
			if (user != null) {
				users.add(user);
			}
		}
		shown = new UserCardAdapter(activity, users, R.layout.item_user);
		activity.listView.setAdapter(shown);
		// The click listener left by a works or posts list is removed, so tapping a user card
		// opens no detail screen.
		activity.listView.setOnItemClickListener(null);
	}
}
