/*
 * Shows the user's groups in a pull-to-refresh list loaded page by page from contactsGroupListUrl.
 * initScreenSize sends the ver of the last loaded group as the cursor, or no ver when the list is
 * empty, which requests the first page. HXAllGroupCallback and HXAllGroupHandler process the
 * reply. onResume removes the group whose id was left in AppState.cacheKey and reloads from
 * scratch when nothing is left.
 */
package com.evnelia.huapipi.activity.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.GroupInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("HandlerLeak")
public class HXAllGroupActivity extends BasePageActivity implements View.OnClickListener{

	PullToRefreshListView groupListView;
	private TextView titleView;

	private LinearLayout backLayout;
	RelativeLayout reloadLayout;
	ImageView bannerImage;
	
	List<GroupInfo> groupList;
	HXAllGroupAdapter groupAdapter;
	
	Toast toast;
	
	String lastGroupId;
	
	/**
	 * Starts at 0. Tapping the reload layout retries only when this equals 2.
	 */
	int loadState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hx_all_group);

		groupList = new ArrayList<GroupInfo>();
		ensureUserInfo();
		initScreenSize();

	}

	/**
	 * Field initializers run at construction, so the handler exists before onCreate even though it
	 * is declared after it.
	 */
	Handler handler = new HXAllGroupHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Drop the group whose id is held in cacheKey; reload when the list becomes empty.
		if(StringUtils.isNotBlank(AppState.cacheKey)){
			GroupInfo tempObject = null;
			for(GroupInfo resourceItem : groupList){
				if(resourceItem.getGroupId().equals(AppState.cacheKey)){
					tempObject = resourceItem;
					break;
				}
			}
			if(tempObject!=null){
				groupList.remove(tempObject);
				groupAdapter.setList(groupList);
				groupAdapter.notifyDataSetChanged();
			}
			// Cleared whether or not a match was found, so the same key is not applied again on
			// the next resume.
			AppState.cacheKey = "";
			if(CollectionUtils.isEmpty(groupList)){
				// Both AppState flags are reset before reloading, the same way as in the retry
				// click.
				AppState.isSplashShown = false;
				AppState.isUpdateChecked = false;
				initScreenSize();
			}
		}
	}

	private void ensureUserInfo(){
		bannerImage = (ImageView) findViewById(R.id.empty_loading_btn);
		reloadLayout = (RelativeLayout) findViewById(R.id.loading_rl);

		titleView = (TextView) findViewById(R.id.title_action1_btn);
		backLayout = (LinearLayout) findViewById(R.id.title_action_back_btn);
		groupListView = (PullToRefreshListView) findViewById(R.id.list);
		ListView mActualListView = (ListView) groupListView.getRefreshableView(); 
		mActualListView.setDividerHeight(1);

		backLayout.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		titleView.setText("群组");

		// BOTH enables pulling down at the top and up at the bottom; the listener decides what
		// each does.
		groupListView.setMode(PullToRefreshBase.Mode.BOTH);
		groupListView.setOnRefreshListener(new HXAllGroupRefreshListener(this));
		groupListView.getRefreshableView().setOnItemClickListener(new HXAllGroupItemClickListener(this));

	}
	final void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		// For example, with 20 groups loaded the cursor is the ver of groupList.get(19). An empty
		// list sends no ver at all.
		if(CollectionUtils.isNotEmpty(groupList)){			
			params.put("ver", String.valueOf(groupList.get(groupList.size()-1).getVer()));
		}
		AppState.uploadQueue.get(ApiUrls.contactsGroupListUrl,params,new HXAllGroupCallback(this));
	}

	@Override
	public String getName() {
		return "HXAllGroupActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_action_back_btn:
			finish();
			break;
			
		case R.id.loading_rl:
			if(loadState == 2){
				AppState.isSplashShown = false;
				AppState.isUpdateChecked = false;
				initScreenSize();
			}
			break;
		default:
			break;
		}
	}
}
