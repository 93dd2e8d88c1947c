/*
 * Lists the messages in which the current user was mentioned, in a pull-to-refresh list that can
 * be pulled from both ends. onCreate binds the views and listeners, then initScreenSize posts the
 * first page request. AtMessageLoadCallback and the pull and item listeners work through this
 * activity's fields, such as items and mode. Each later request sends the last item's ver, so the
 * server returns the page after it.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserListAdapter;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.ItemListResult;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.PageItem;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtMessageListActivity extends BasePageActivity implements OnClickListener
{
	private LinearLayout backLayout;
	private TextView titleView;
	PullToRefreshListView listView;
	Toast toast;
	ImageView imageView;
	RelativeLayout reloadLayout;

	List<PageItem> items = new ArrayList<PageItem>();
	ItemListResult adapter;
	UserListAdapter userAdapter;
	public Map<Integer, UserInfo2> itemMap = new HashMap<Integer, UserInfo2>();
	/**
	 * Tapping the error layout retries the load only while this is 2.
	 */
	int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at_message);
		ensureUserInfo();
		initScreenSize();
	}

	private void ensureUserInfo()
	{
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(Html.fromHtml("@我的"));
		backLayout = (LinearLayout) findViewById(R.id.title_retuer_linear);
		backLayout.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.image);
		reloadLayout = (RelativeLayout) findViewById(R.id.errorLayout);
		reloadLayout.setOnClickListener(this);

		listView = (PullToRefreshListView) this.findViewById(R.id.listViewFeedResult);
		((ListView) listView.getRefreshableView()).setDividerHeight(0);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new AtMessagePullListener(AtMessageListActivity.this));
		listView.setOnItemClickListener(new AtMessageItemClickListener(AtMessageListActivity.this));
	}

	/**
	 * Created during construction, before onCreate runs, so it already exists when requests and
	 * their callbacks start.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AtMessageHandler(this);

	final void initScreenSize()
	{
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken);
		// When items are already loaded, the last item's ver asks for the page after it. An empty
		// list means a first load, which is the only case that shows the loading dialog.
		if (CollectionUtils.isNotEmpty(items))
			params.put("ver", items.get(items.size() - 1).getVer() + "");
		else if (!LoadingDialog.isShowing())
			LoadingDialog.show(this, true, false);
		AppState.uploadQueue.post(ApiUrls.atListUrl, params, new AtMessageLoadCallback(this));
	}

	@Override
	public String getName()
	{
		return "AtMessageListActivity";
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_retuer_linear:
				finish();
				break;
			case R.id.errorLayout:
				if (mode == 2)
				{
					initScreenSize();
				}
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closes a loading dialog that is still open when the screen goes away, so it does not
		// outlive the activity.
		if (LoadingDialog.isShowing())
			LoadingDialog.dismiss();
	};
}
