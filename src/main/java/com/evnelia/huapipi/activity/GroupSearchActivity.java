/*
 * Shows the result of looking up a group by its number and lets the user join that group. onCreate
 * reads the "groupno" extra, binds the views, then initScreenSize sends the search request. The
 * response goes to GroupSearchRequestCallback, and GroupSearchHandler also holds this activity.
 * Both can reach the package-visible fields such as searchResult and the group views. Tapping the
 * join layout needs a network connection and a searchResult already filled in, and it forwards the
 * group's theme, id and name to HxJoinGroupActivity.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.HxJoinGroupActivity;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.GroupResult;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;

import org.apache.commons.lang3.StringUtils;

public class GroupSearchActivity extends BasePageActivity implements
		OnClickListener {

	private TextView titleView;
	private LinearLayout backLayout;
	private Toast toast;
	private Intent intent;
	private String groupNo;
	LinearLayout joinLayout;
	GroupResult searchResult;
	ImageView groupAvatar;
	TextView groupNameView;
	TextView groupDescView;
	RelativeLayout contentLayout;
	ImageView emptyImage;
	/**
	 * Created with the activity instance, so messages from the search callback can reach these
	 * views.
	 */
	Handler handler = new GroupSearchHandler(this);
	
	private void ensureUserInfo() {
		backLayout = (LinearLayout) findViewById(R.id.topPostLayout);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topPostTitle);
		titleView.setText("搜索结果");		
		groupAvatar = (ImageView)findViewById(R.id.group_avatar);
		groupNameView = (TextView)findViewById(R.id.group_name);
		groupDescView = (TextView)findViewById(R.id.group_desc);
		joinLayout = (LinearLayout)findViewById(R.id.joinLayout);
		joinLayout.setOnClickListener(this);
		contentLayout = (RelativeLayout)findViewById(R.id.empty_root_layout);
		emptyImage = (ImageView)findViewById(R.id.empty_layout_image);
			
	}

	/**
	 * Sends the group search GET with uid, deviceId, the group number and version "2"; it does not
	 * measure the screen.
	 */
	@SuppressWarnings("deprecation")
	private void initScreenSize() {

		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("groupno", groupNo);
		params.put("version", "2");
		AppState.uploadQueue.get(ApiUrls.groupSearchUrl, params,
				new GroupSearchRequestCallback(this));
	}

	@Override
	public String getName() {
		return "GroupSearchActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topPostLayout:
			finish();
			break;		
		case R.id.joinLayout:
			if(AppUtil.isNetWork(this)){
				intent = new Intent(this,HxJoinGroupActivity.class);
				// Precondition: searchResult must have been set by the search response before this
				// tap, because its group supplies all three extras.
				intent.putExtra("themeId", searchResult.getGroup().getThemeId());
				intent.putExtra("groupId", searchResult.getGroup().getGroupId()+"");
				intent.putExtra("tname", searchResult.getGroup().getName()+"");
				intent.putExtra("from","find");
				intent.putExtra("sqsta", 1);
				startActivity(intent);
				// This page finishes once the join screen starts, so going back from that screen
				// skips the search result.
				finish();
			}else{
				// Without a network connection only a toast is shown and no screen is started.
				ToastHelper.nowifiToast(toast, this);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grouppinfoed);
		intent = getIntent();
		// A missing or blank extra falls back to "9999". groupNo is therefore never blank, and the
		// search request is always sent.
		groupNo = StringUtils.defaultIfBlank(intent.getStringExtra("groupno"),
				"9999");
		ensureUserInfo();
		if (StringUtils.isNotBlank(groupNo)) {
			initScreenSize();

		}

	}
}
