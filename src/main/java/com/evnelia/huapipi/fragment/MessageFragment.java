package com.evnelia.huapipi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AtMessageListActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.activity.MessFansActivity;
import com.evnelia.huapipi.activity.MessTabActivity;
import com.evnelia.huapipi.activity.PiecePaperGroupActivity;
import com.evnelia.huapipi.activity.chat.HxInviteNotifyActivity;
import com.evnelia.huapipi.adapter.ConversationAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.db.DaoQueries;
import com.evnelia.huapipi.message2.NotifyCount;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Message tab: notice rows in a list header above the chat conversations, which are sorted by last
 * message time.
 */
@SuppressLint("InflateParams")
public class MessageFragment extends BaseFragment implements
		android.view.View.OnClickListener {


	@SuppressLint("HandlerLeak")
	final Handler handler = new UnreadHandler(this);
	@SuppressWarnings("deprecation")
	RuntimeExceptionDao<HxUser, Integer> hxUserDao;
	List<EMConversation> conversations = new ArrayList<EMConversation>();
	private List<String> usernames = new ArrayList<String>();
	private TextView emptyView;
	private View headerView;
	RelativeLayout likeContainer, commentContainer, followContainer,
			atContainer, pieceContainer, inviteContainer;
	private ListView listView;
	TextView likeCount, commentCount, followCount, atCount, inviteCount,
			pieceCount;
	public RelativeLayout likeRow, commentRow, followRow, atRow, pieceRow,
			inviteRow;
	private TextView atTitle;
	NotifyCount userProfile;
	public ConversationAdapter conversationAdapter;
	MainActivity mainActivity;
	/**
	 * Maps chat usernames to HxUser and is shared with the adapter; it is filled from the local
	 * database first, then from the server for names not found.
	 */
	public Map<String, HxUser> userMap = new HashMap<String, HxUser>();
	/**
	 * Usernames not found in the local database on the last load; rebuilt on every loadCachedUsers
	 * call.
	 */
	private List<String> pendingUsernames;
	NoticeListener listener;

	private void initViews(View parent) {
		listView = (ListView) parent.findViewById(R.id.lv_con);
		listView.addHeaderView(headerView);
		likeContainer = (RelativeLayout) headerView
				.findViewById(R.id.like_container);
		commentContainer = (RelativeLayout) headerView
				.findViewById(R.id.comment_container);
		followContainer = (RelativeLayout) headerView
				.findViewById(R.id.follow_container);
		atContainer = (RelativeLayout) headerView
				.findViewById(R.id.at_container);
		pieceContainer = (RelativeLayout) headerView
				.findViewById(R.id.piece_container);
		inviteContainer = (RelativeLayout) headerView
				.findViewById(R.id.invite_container);

		likeRow = (RelativeLayout) headerView.findViewById(R.id.like_row);
		commentRow = (RelativeLayout) headerView
				.findViewById(R.id.comment_row);
		followRow = (RelativeLayout) headerView.findViewById(R.id.follow_row);
		atRow = (RelativeLayout) headerView.findViewById(R.id.at_row);
		pieceRow = (RelativeLayout) headerView.findViewById(R.id.piece_row);
		inviteRow = (RelativeLayout) headerView.findViewById(R.id.invite_row);
		likeRow.setOnClickListener(this);
		commentRow.setOnClickListener(this);
		followRow.setOnClickListener(this);
		atRow.setOnClickListener(this);
		pieceRow.setOnClickListener(this);
		inviteRow.setOnClickListener(this);
		likeCount = (TextView) headerView.findViewById(R.id.like_count);
		commentCount = (TextView) headerView.findViewById(R.id.comment_count);
		followCount = (TextView) headerView.findViewById(R.id.follow_count);
		atCount = (TextView) headerView.findViewById(R.id.at_count);
		pieceCount = (TextView) headerView.findViewById(R.id.piece_count);
		inviteCount = (TextView) headerView.findViewById(R.id.invite_count);
		emptyView = (TextView) headerView.findViewById(R.id.tv_empty_message);
		atTitle = (TextView) parent.findViewById(R.id.tv_att);
		atTitle.setText(Html.fromHtml("@") + "我的");

		listView.setOnItemClickListener(new ConversationItemClickListener(this));

		listView.setOnItemLongClickListener(new ConversationLongClickListener(this));

	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}

	/**
	 * Must run after loadConversations, which fills usernames. Only the missing names are
	 * requested, in a single call.
	 */
	private void loadCachedUsers() {
		pendingUsernames = new ArrayList<String>();
		for (String username : usernames) {
			HxUser user = DaoQueries.selHxUser(hxUserDao, username);
			if (user != null) {
				userMap.put(username, user);
			} else {
				pendingUsernames.add(username);
			}
		}

		if (CollectionUtils.isNotEmpty(pendingUsernames))
			getConverstationInfo(pendingUsernames);
	}

	final void updateEmptyView() {
		if (CollectionUtils.isEmpty(conversations)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("unchecked")
	private List<EMConversation> loadConversations() {
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// usernames is rebuilt on every load, so loadCachedUsers sees only current one-to-one
		// chats.
		usernames.clear();
		// Locking the Hashtable blocks its synchronized methods on other threads while its values
		// are iterated.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Conversations without messages are skipped, since they have no last message time
				// to sort by.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
					// Group chats are listed, but their ids are not queued for user lookup.
					if (!conversation.getIsGroup()) {
						usernames.add(conversation.getUserName());
					}
				}
			}
		}
		// A sort failure is only logged, and the list is still returned in whatever order it was
		// left.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	public void getConverstationInfo(List<String> usernames) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("uid", AppState.userId + "");
		requestParams.put("deviceId", AppState.deviceId);
		requestParams.put("usernames", toListString(usernames));
		AppState.httpClient.get("http://user.paintapp.example/easemob/user/property", requestParams,
				new UserPropertyCallback(this, usernames));
	}

	public void getMesssge() {
		RequestParams params = new RequestParams();
		params.put("uid", "" + AppState.userId);
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post("https://api.paintapp.example/message/v3/unread", params,
				new UnreadCountCallback(this));
	}

	@Override
	public String getName() {
		return "MessageFragment";
	}

	public void notifyUi() {
		inviteContainer.setVisibility(View.VISIBLE);
	}

	public void notiztUi() {
		pieceContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Order matters: the DAO must exist before loadCachedUsers, and initViews needs the view from
	 * onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		hxUserDao = AppDatabaseHelper.getHelper(mainActivity).getHxUserDao();
		conversations.addAll(loadConversations());
		conversationAdapter = new ConversationAdapter(mainActivity,
				1, conversations, userMap);
		// initViews adds the list header, so it must run before setAdapter; older ListView
		// versions reject headers added later.
		initViews(getView());
		listView.setAdapter(conversationAdapter);
		loadCachedUsers();
		getMesssge();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (NoticeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implementOnArticleSelectedListener");
		}
	}

	Intent intent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.like_row:
			MobclickAgent.onEvent(mainActivity, "Message_zan");
			intent = new Intent();
			intent.putExtra("from", "like");
			intent.setClass(mainActivity, MessTabActivity.class);
			startActivity(intent);
			break;
		case R.id.comment_row:
			MobclickAgent.onEvent(mainActivity, "Message_comment");
			intent = new Intent();
			intent.putExtra("from", "comment");
			intent.setClass(mainActivity, MessTabActivity.class);
			startActivity(intent);
			break;
		case R.id.follow_row:
			MobclickAgent.onEvent(mainActivity, "Message_follow");
			intent = new Intent();
			intent.setClass(mainActivity, MessFansActivity.class);
			startActivity(intent);
			break;
		case R.id.at_row:
			intent = new Intent(getActivity(), AtMessageListActivity.class);
			startActivity(intent);
			break;
		case R.id.piece_row:

			// Opening pieces clears AppState.isRefreshing and hides the row, so onResume doesn't
			// show it again.
			AppState.isRefreshing = false;
			pieceContainer.setVisibility(View.GONE);
			intent = new Intent(getActivity(), PiecePaperGroupActivity.class);
			startActivityForResult(intent, 40);
			break;
		case R.id.invite_row:
			intent = new Intent();
			inviteContainer.setVisibility(View.GONE);
			// The same applies to invites with AppState.isUploading.
			AppState.isUploading = false;
			intent.setClass(mainActivity, HxInviteNotifyActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.conversation_list, container,
				false);
		// The header is inflated without a parent here and attached in initViews.
		headerView = inflater.inflate(
				R.layout.touch_activity_listview_headerview, null);
		return view;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The invite and piece rows are shown again while their AppState flags remain set.
		if (AppState.isUploading) {
			notifyUi();
		}
		if (AppState.isRefreshing) {
			notiztUi();
		}
		refresh();
		getMesssge();
	}

	public void refresh() {
		conversations.clear();
		conversations.addAll(loadConversations());
		loadCachedUsers();
		updateEmptyView();
		// conversationAdapter stays null until onActivityCreated creates it.
		if (conversationAdapter != null) {
			conversationAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unlike refresh, this skips the user lookup and hands userMap to the adapter again.
	 */
	public void refreshInfo() {
		conversations.clear();
		conversations.addAll(loadConversations());
		if (conversationAdapter != null) {
			conversationAdapter.setMap(userMap);
			conversationAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Joins names with commas and no trailing comma: ["a", "b"] gives "a,b".
	 */
	public String toListString(List<String> usernames) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < usernames.size(); i++) {
			if (i == usernames.size() - 1) {
				builder.append(usernames.get(i));
			} else {
				builder.append(usernames.get(i)).append(",");
			}
		}
		return builder.toString();
	}
}
