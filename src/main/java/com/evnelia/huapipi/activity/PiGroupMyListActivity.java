/*
 * Lists the groups for the user id passed as "tuid" in a pull-to-refresh list. onCreate binds the
 * views, shows the loading dialog and requests the "my" list with version 0;
 * GroupPaintingsCallback receives the reply along with the version it asked for.
 * GroupMyListHandler, GroupMyListPullListener and GroupItemClickListener2 each receive this
 * activity and work on its package-private fields.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.group.GroupSummary;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PiGroupMyListActivity extends BasePageActivity implements OnClickListener
{
	GroupMyListAdapter adapter;
	
	RelativeLayout addGroupLayout;
	Intent intent;
	
	List<GroupSummary> groupList;
	
	PullToRefreshListView listView;
	
	//top
	private LinearLayout backLayout;
	private TextView titleText;
	ImageView addGroupImage;
	private int targetUid;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new GroupMyListHandler(this);
	
	
	/**
	 * Must run after setContentView, since every view comes from that layout; it also starts
	 * groupList empty.
	 */
	private void ensureUserInfo()
	{
		groupList = new ArrayList<GroupSummary>();
		
		listView = (PullToRefreshListView) findViewById(R.id.group_list);
		
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		addGroupImage = (ImageView) findViewById(R.id.add_group_text);
		addGroupLayout = (RelativeLayout) findViewById(R.id.add_group_layout);
		
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的小组");
		
		//setlistener    
		addGroupLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		//pull down refresh
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new GroupMyListPullListener(this));
		listView.setOnItemClickListener(new GroupItemClickListener2(this));
	}
	
	@Override
	public String getName()
	{
		
		return "BasicGroupListActivity";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pi_group_my);
		
		intent = getIntent();

		// 0 when the extra is missing; sent as tuid with every list request.
		targetUid = intent.getIntExtra("tuid", 0);
		
		ensureUserInfo();
		
		if (!LoadingDialog.isShowing())
		{
				LoadingDialog.show(this, true, false);
		}
		
		// The "my" list type and version 0, the same call a tap on add_group_layout repeats.
		loadGroups("my", 0);
		
	}
	
	/**
	 * Sends the viewer id, device id, ver and target id as text; the list type is appended to the
	 * path, and ver is also handed to the callback.
	 */
	final void loadGroups(String type, long ver)
	{
		
		RequestParams params = new RequestParams();
		
		params.put("uid", AppState.userId+"");
		params.put("deviceId", AppState.deviceId+"");
		
		params.put("ver", ver+"");
		
		params.put("tuid", this.targetUid+"");
		
		AppState.uploadQueue.get(ApiUrls.groupApiHost + "ppgroup/list/" + type, params,
				new GroupPaintingsCallback(this, ver));
	}
	
	@Override
	public void onClick(View v)
	{
		
		switch (v.getId())
		{
			/* 刷新小组列表 */
			case R.id.add_group_layout:
				this.loadGroups("my", 0);
				break;
			
			case R.id.back_layout:
				finish();
				break;
			
			case R.id.search_layout:
				intent = new Intent(this, BasicWebActivity.class);
				
				intent.putExtra("url", ApiUrls.webHost + "ppgroup/apply");
				
				startActivity(intent);
				
				break;
			
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		
		super.onDestroy();
		
		// Dismisses a loading dialog that is still up when the page is destroyed, so it is not
		// left behind.
		if (LoadingDialog.isShowing())
			LoadingDialog.dismiss();
	}
}
