/*
 * Shows a pull-to-refresh list fetched from the URL in the "url" extra, titled with the "name"
 * extra. onCreate reads the extras, binds the views and sends the first request. initScreenSize
 * sends uid and deviceId, plus the ver of the last loaded item when the list is not empty.
 * UserHotCallback receives the reply. A header tap refetches when online, or otherwise sends
 * message 4 to UserHotHandler.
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
import com.evnelia.huapipi.adapter.OpusListAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.ListResponse;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserinfoHotActivity extends BasePageActivity implements View.OnClickListener {
	Toast toast;
	List<ModuleInfo> items;//网络数据
	OpusListAdapter listAdapter;
	PullToRefreshListView listView;
	private String title;
	String url;
	RelativeLayout refreshLayout;
	ImageView refreshIcon;
	ListResponse hotInfo;
	/**
	 * Map keyed by integer, shared with the callbacks that receive this activity.
	 */
	Map<Integer, UserInfo2> loadedPages = new HashMap<Integer, UserInfo2>();
	int pageCount = 0;
	private LinearLayout backLayout;//返回按钮
	private TextView titleView;//标题
	 @Override  
     public String getName() {  
         // The title is prefixed as is, so a missing "name" extra yields
         // "nullUserInfoHotActivity".
         return title+"UserInfoHotActivity";  
     }
	Handler handler = new UserHotHandler(this);
	private void ensureUserInfo(){
		// The list starts empty, so the first request carries no ver parameter.
		items = new ArrayList<ModuleInfo>();
		// The same raw id is matched in onClick; both must stay equal for the back action to work.
		backLayout = (LinearLayout) findViewById(2131165324);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.bv_filed3_title);
		titleView.setText(title+"");
		refreshLayout = (RelativeLayout) findViewById(R.id.cs_header);
		refreshIcon = (ImageView) findViewById(R.id.bv_filed1_icon);
		refreshLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.wv_base);
		// BOTH lets the list be pulled from the top and from the bottom.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new UserHotRefreshListener(this));
	}
	/**网络操作一 */
	final void initScreenSize() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("uid",AppState.userId+"");
		requestParams.put("deviceId",AppState.deviceId);
		// If the last item's getVer() is 57, the request carries ver=57; an empty or null list
		// sends no ver.
		if(CollectionUtils.isNotEmpty(items)){
			requestParams.put("ver",items.get(items.size()-1).getVer()+"");
		}
		AppState.httpClient.get(url, requestParams, new UserHotCallback(this));
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_one);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("name");
		ensureUserInfo();
		initScreenSize();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cs_header:
			if (AppUtil.isNetWork(this)) {
				initScreenSize();
			} else {
				// Offline taps post message 4 to UserHotHandler instead of making a request.
				handler.sendEmptyMessage(4);
			}
			break;
		case 2131165324:
			finish();
			break;
		}
	}
}
