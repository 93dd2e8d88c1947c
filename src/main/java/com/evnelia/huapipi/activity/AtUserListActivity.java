/*
 * Picks users to mention with @ and returns them to the screen that opened it. ensureUserInfo
 * reads the already chosen ids and names from the intent and reads recently mentioned usernames
 * from preferences, requesting their profiles through getatFans. It also sets up a pull-to-refresh
 * list of followed users with a header list for recent ones. getFans loads followed users page by
 * page, using the last loaded entry's id as the cursor. Done or cancel calls initScreenSize, which
 * sends the id and name lists back with a result code chosen by the type extra, then finishes.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.send.AddCommentPaintActivity;
import com.evnelia.huapipi.activity.send.AddCommentPicActivity;
import com.evnelia.huapipi.activity.send.SendPicActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AtUserListActivity extends BasePageActivity implements OnClickListener
{
	private LinearLayout backLayout;
	Toast toast;
	private TextView titleView;
	ImageView emptyImage;
	RelativeLayout reloadLayout;

	ListView contentListView;
	private TextView doneView;
	private TextView cancelView;
	private String type;
	private String[] atIds;
	/**
	 * Replaced below by a copy of the at_id extra wrapped in a new ArrayList, because
	 * Arrays.asList alone gives a fixed-size list that cannot grow or shrink.
	 */
	List<String> atIdList = new ArrayList<String>();
	private String[] atNames;
	List<String> atNameList = new ArrayList<String>();
	ListView atListView;
	Map<Integer, Boolean> checkedMap;
	private SharedPreferences prefs;
	private List<String> atUsernames = new ArrayList<String>();

	PullToRefreshListView listView;
	FeedList adapter;
	AllContactAdapter fansAdapter;
	RecentContactAdapter atAdapter;
	public List<UserInfo2> fans = new ArrayList<UserInfo2>();
	public List<FeedRef> follows = new ArrayList<FeedRef>();
	public List<UserInfo2> users = new ArrayList<UserInfo2>();
	int lastPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_list);
		ensureUserInfo();
		// Without a network the list is hidden and the error layout shows the wifi image. Setting
		// mode to 2 lets a tap on that layout retry getFans.
		if (!AppUtil.isNetWork(this))
		{
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.image_wifi);
			mode = 2;
		}
		else
			getFans();
	}

	private void ensureUserInfo()
	{
		checkedMap = new HashMap<Integer, Boolean>();
		prefs = getSharedPreferences("user_info", 0);
		type = getIntent().getStringExtra("type_all");
		atIds = getIntent().getStringArrayExtra("at_id");
		atNames = getIntent().getStringArrayExtra("at_name");
		if (atIds != null && atIds.length > 0)
		{
			atIdList = new ArrayList<String>(Arrays.asList(atIds));
		}
		if (atNames != null && atNames.length > 0)
		{
			atNameList = new ArrayList<String>(Arrays.asList(atNames));
		}

		// Recent usernames are stored as one comma-joined string. An empty preference splits into
		// a single empty element, so the isNotBlank check is what keeps an empty request from
		// being sent.
		String usernames = prefs.getString("atlist_at", "");
		String[] allUsernames = usernames.split(",");
		if (StringUtils.isNotBlank(usernames) && allUsernames != null && allUsernames.length > 0)
		{
			List<String> usernameList = Arrays.asList(allUsernames);
			if (CollectionUtils.isNotEmpty(usernameList))
			{
				atUsernames.addAll(usernameList);
			}
			getatFans(allUsernames);
		}

		backLayout = (LinearLayout) findViewById(R.id.title_retuer_linear);
		backLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.titleName);
		doneView = (TextView) findViewById(R.id.done_top);
		cancelView = (TextView) findViewById(R.id.cancel_top);
		cancelView.setVisibility(View.VISIBLE);
		doneView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		doneView.setOnClickListener(this);

		titleView.setText(R.string.forward_send_label);
		cancelView.setTextColor(getResources().getColor(R.color.bottom_colors));
		doneView.setTextColor(getResources().getColor(R.color.bottom_colors));
		titleView.setTextColor(getResources().getColor(R.color.bottom_colors));
		doneView.setText("完成");
		cancelView.setText("取消");
		titleView.setText(Html.fromHtml("@TA"));
		emptyImage = (ImageView) findViewById(R.id.image);
		reloadLayout = (RelativeLayout) findViewById(R.id.errorLayout);
		reloadLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) this.findViewById(R.id.listViewUserResult);
		contentListView = (ListView) listView.getRefreshableView();
		// Recent contacts live in their own ListView, inflated as a header of the main list, so
		// they scroll above the followed users.
		View view = LayoutInflater.from(this).inflate(R.layout.at_users_layout, null);
		view.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.WRAP_CONTENT,
				ListView.LayoutParams.WRAP_CONTENT));
		atListView = (ListView) view.findViewById(R.id.at_users);
		contentListView.addHeaderView(view);
		// Only pulling from the bottom is enabled, which matches the forward paging that getFans
		// does.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new AtUserPullListener(AtUserListActivity.this));
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new AtUserHandler(this);

	public void getatFans(String[] usernames)
	{
		RequestParams params = new RequestParams();
		params.put("tuid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		if (usernames != null && usernames.length > 0)
		{
			// Joins the names with commas, then drops the trailing one: ["amy","bo"] gives
			// "amy,bo," and then "amy,bo". The guard above means the string is never empty when
			// substring runs.
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < usernames.length; j++)
			{
				buffer.append(usernames[j] + ",");
			}
			String usernamess = buffer.toString();
			usernamess = usernamess.substring(0, usernamess.length() - 1);
			params.put("usernames", usernamess);
		}
		AppState.uploadQueue.post("http://user.sketchapp.example/easemob/user/property", params,
				new AtUserFansCallback(this));
	}

	public void getFans()
	{
		if (!LoadingDialog.isShowing())
			LoadingDialog.show(this, true, false);
		RequestParams params = new RequestParams();
		params.put("tuid", AppState.userId + "");
		// The last loaded follow's id is sent as ver so the next call continues after it; an empty
		// list asks for the first page.
		if (CollectionUtils.isNotEmpty(follows))
			params.put("ver", follows.get(follows.size() - 1).getId() + "");
		AppState.uploadQueue.get("http://api.sketchapp.example/user/follows", params,
				new AtUserListCallback(this));
	}

	@Override
	public String getName()
	{
		return "AtUserListActivity";
	}

	private void initScreenSize()
	{
		// The lists are turned back into arrays for the result. Ids and names are attached only
		// when at least one user is chosen, so the caller sees no extras for an empty selection.
		atIds = atIdList.toArray(new String[atIdList.size()]);
		atNames = atNameList.toArray(new String[atNameList.size()]);
		// The result code depends on the caller type: 3 for "add", and 2 for "send", "share" and
		// "add1". Any other type finishes without setting a result here.
		if (type.equals("send"))
		{
			Intent intent = new Intent(this, SendPicActivity.class);
			if (atIds != null && atIds.length > 0)
			{
				intent.putExtra("at_id", atIds);
				intent.putExtra("at_name", atNames);
			}
			setResult(2, intent);
		}
		else if (type.equals("share"))
		{
			Intent intent = new Intent(this, ShareActivity.class);
			if (atIds != null && atIds.length > 0)
			{
				intent.putExtra("at_id", atIds);
				intent.putExtra("at_name", atNames);
			}
			setResult(2, intent);
		}
		else if (type.equals("add"))
		{
			Intent intent = new Intent(this, AddCommentPaintActivity.class);
			if (atIds != null && atIds.length > 0)
			{
				intent.putExtra("at_id", atIds);
				intent.putExtra("at_name", atNames);
			}
			setResult(3, intent);
		}
		else if (type.equals("add1"))
		{
			Intent intent = new Intent(this, AddCommentPicActivity.class);
			if (atIds != null && atIds.length > 0)
			{
				intent.putExtra("at_id", atIds);
				intent.putExtra("at_name", atNames);
			}
			setResult(2, intent);
		}
		finish();
	}

	int mode = 0;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Cancel and done both return the current selection in the same way.
			case R.id.cancel_top:
				initScreenSize();
				break;
			case R.id.done_top:
				initScreenSize();
				break;
			case R.id.errorLayout:
				if (mode == 2)
				{
					getFans();
				}
				break;
		}
	}

	/**
	 * Sizes a ListView so that all its rows show at once. For example, three 50px rows with a 2px
	 * divider give 150 + 2×2 = 154px. A null adapter leaves the height unchanged.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++)
		{ // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
