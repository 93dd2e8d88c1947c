/*
 * Shows the users who follow the current user in a pull-to-refresh list, loading them through the
 * shared AppState.uploadQueue. onCreate inflates the layout and calls initView, which must run
 * first because it binds every view field and attaches the listeners. onCreate then either
 * requests the first page with getFans or shows the no-network panel. Responses go to callback
 * objects built with this activity, and tapping the no-network panel retries getFans.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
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
import com.evnelia.huapipi.message.CommentAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessFansActivity extends BasePageActivity implements
		View.OnClickListener {

	 @Override
	public String getName() {
		return "MessFansActivity";
	}


	Intent   intent ;
	List<FeedRef> fans;
	private RequestParams requestParams;
	/**
	 * Cursor sent as the ver parameter by getMoreFans; as a long field it is 0 until assigned.
	 */
	long lastVersion;
	CommentAdapter adapter;
	
	PullToRefreshListView listView;
	FeedList  followModel;
	FeedList  fansModel;
	RelativeLayout  noNetworkLayout;
	ImageView       noNetworkIcon;
	private LinearLayout  backLayout;
	private TextView      titleView;
	Toast toast;
	
	/**
	 * Created in initView, so it is null until onCreate has run.
	 */
	Map<Integer,UserInfo2> fansMap;
	
	Handler handler  =  new FansHandler(this);
	

  
	
	/**
	 * The parameter shadows the lastVersion field, so the caller's value is sent, not the field's.
	 */
	public void already(long lastVersion) {
		 requestParams = new RequestParams();
		requestParams.put("uid", AppState.userId + "");
		requestParams.put("deviceId", AppState.deviceId + "");
		requestParams.put("atoken", AppState.userToken + "");
		requestParams.put("ver", lastVersion + "");
		AppState.uploadQueue.post("https://api.sketchapp.example/message/v3/read/follow/user/" + AppState.userId,requestParams,new ReadFollowCallback(this));
	}
	
	/**
	 * False both when fans is null and when it is empty.
	 */
	public boolean hasFansData(){
	    return this.fans != null && this.fans.size()  > 0; 
	}
	
	/**
	 * Each request stores a new RequestParams in the shared field, replacing the one built for any
	 * earlier request.
	 */
	public void getFans() {
		requestParams = new RequestParams();
		requestParams.put("tuid", AppState.userId + "");
		AppState.uploadQueue.get("http://api.sketchapp.example/user/fans",requestParams,new FansListCallback(this));
	}
	
	/**
	 * Same query as getFans plus the ver cursor, but the response goes to a different callback.
	 */
	public void getMoreFans() {
		requestParams = new RequestParams();
		requestParams.put("tuid", AppState.userId + "");
		requestParams.put("ver",this.lastVersion + "");
		AppState.uploadQueue.get("http://api.sketchapp.example/user/fans",requestParams,new FansMoreCallback(this));
	}

	public void initView() {
		this.fansMap  = new HashMap<Integer,UserInfo2>();
		this.noNetworkIcon =(ImageView)this.findViewById(R.id.fans_no_network_icon);
		this.noNetworkLayout  = (RelativeLayout)this.findViewById(R.id.fans_no_network);
		this.noNetworkLayout.setOnClickListener(this);
		this.listView =(PullToRefreshListView)this.findViewById(R.id.fnas_list);
		((ListView)this.listView.getRefreshableView()).setDividerHeight(0);
		this.titleView =(TextView)this.findViewById(R.id.layout_titlebar_title);
		this.backLayout = (LinearLayout) findViewById(R.id.img_back);
		this.titleView.setText("关注我的人");
		//点击标题回到列表顶部
		titleView.setOnClickListener(new ListScrollToTopListener(this));
		backLayout.setOnClickListener(new CloseClickListener2(this));
		this.listView.setOnItemClickListener(new FansItemClickListener(this));
		// Only pulling from the end of the list triggers the refresh listener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new FansRefreshListener(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mess_fans);
		initView();
		// Without a network the list is hidden and the panel is shown instead; the panel's click
		// listener from initView allows a retry.
		if (AppUtil.isNetWork(this)) {
			this.getFans();
		} else {
			this.noNetworkLayout.setVisibility(View.VISIBLE);
			this.noNetworkIcon.setBackgroundResource(R.drawable.board_help_net);
			this.listView.setVisibility(View.GONE);
		}
	}
	

	class ListScrollToTopListener  implements View.OnClickListener {
        
        MessFansActivity activity;
        
		public ListScrollToTopListener(MessFansActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Guards against a tap before the list is bound; setSelection(0) jumps to the first
			// row.
			if(this.activity.listView!=null&&this.activity.listView.getRefreshableView()!=null){
				((ListView)this.activity.listView.getRefreshableView()).setSelection(0);
			}
		}
		
	}
	 
	
	@Override
	public void onClick(View v) {
		// Only the no-network panel is handled; getFans itself neither hides the panel nor shows
		// the list again.
		switch (v.getId()) {
		case R.id.fans_no_network:
			getFans();
			break;
		default:
			break;
		}
	}

   

}
