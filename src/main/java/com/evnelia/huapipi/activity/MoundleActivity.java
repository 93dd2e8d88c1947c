/*
 * Shows a paged list of Dynamic items fetched with GET from the URL passed in the "url" extra.
 * onCreate reads the URL, ensureUserInfo builds the views and an empty items list, and
 * initScreenSize sends the request, adding the last item's ver as a cursor once items exist. The
 * list can be pulled from both ends, and MoundleRefreshListener handles the pulls. Tapping the
 * empty layout retries the request when a network is available, and otherwise sends message 4 to
 * the handler.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ActivityAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MoundleActivity extends BasePageActivity implements
		View.OnClickListener {
	private LinearLayout backLayout;
	private TextView titleText;
	List<Dynamic> items;
	Handler handler = new MoundleHandler(MoundleActivity.this);
	PullToRefreshListView listView;
	String url;
	ActivityAdapter adapter;
	Toast toast;
	RelativeLayout retryLayout;
	ImageView retryImage;
	int pageIndex = 0;

	/**
	 * Creates items and the views. initScreenSize reads items, so this must run before it, as
	 * onCreate does.
	 */
	private void ensureUserInfo() {
		items = new ArrayList<Dynamic>();
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tittle_text);
		titleText.setText("精彩活动");
		retryLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
		retryImage = (ImageView) findViewById(R.id.emtyImg);
		retryLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH allows a pull-down at the top as well as a pull-up at the bottom.
		listView.setMode(Mode.BOTH);

		listView.setOnRefreshListener(new MoundleRefreshListener(this));

	}

	/**
	 * Despite its name, this method builds the list request. It sends uid and deviceId, plus ver
	 * taken from the last loaded item when the list is non-empty, so later calls continue after
	 * what is already shown.
	 */
	final void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid",
				new StringBuilder(String.valueOf(AppState.userId)).toString());
		params.put("deviceId", AppState.deviceId);
		if (CollectionUtils.isNotEmpty(items)) {
			params.put("ver", new StringBuilder(String.valueOf(items.get(
					items.size() - 1).getVer())).toString());
		}
		AppState.uploadQueue.get(url, params, new MoundleListCallback(this));
	}

	@Override
	public String getName() {
		return "MoundleActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131165468:// 重试
			// The network is checked first, so an offline tap goes to the handler as message 4 and
			// no request is sent.
			if (AppUtil.isNetWork(this)) {
				initScreenSize();
			} else {
				handler.sendEmptyMessage(4);
			}
			break;
		case 2131165324:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_moundel);

		url = getIntent().getStringExtra("url");

		// Views and the items list must exist before the first request is sent.
		ensureUserInfo();

		initScreenSize();
	}

}
