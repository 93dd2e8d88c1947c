/*
 * Shows a pull-to-refresh feed of Dynamic items from a URL given by the caller, with an optional
 * banner that opens a web page. onCreate reads the picUrl, webUrl, url and title extras, creates
 * the empty items list, binds the views and calls initData. initData and initispullDate send the
 * same GET and differ only in their callback, first page or more pages. HomepipiHandler and the
 * listeners and callbacks all receive this activity and share items, adapter, loadState and
 * isRefreshing.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter2;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomepipiActivity extends BasePageActivity implements OnClickListener{
    private Intent intent;
	private LinearLayout backLayout;
	private TextView titleView;
	String url;
	private String picUrl;
	private String webUrl;
	private String title;
	private ImageView bannerImage;
	 Toast toast;	
	PullToRefreshListView  listView;
	List<Dynamic> items ;
	FeedAdapter2 adapter;
	ImageView picView;
	RelativeLayout headerLayout;
	/**
	 * onClick reloads from the empty layout only while this equals 2; other values are set by the
	 * helpers.
	 */
	int loadState = 0;
	private ImageLoader imageLoader ;
	{
		imageLoader = ImageLoader.getInstance();
	}
	Handler handler = new HomepipiHandler(this);
	boolean isRefreshing = false;
	@Override
	public String getName() {
		return "HomepipiActivity";
	} 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取到传入的各种值
		setContentView(R.layout.activity_homepipi);
		intent = getIntent();
		picUrl = intent.getStringExtra("picUrl");
		webUrl = intent.getStringExtra("webUrl");
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		// Must exist before initData, which reads items to decide whether to send "ver".
		items = new ArrayList<Dynamic>();
		ensureUserInfo();	
		initData();
	}
	private void  ensureUserInfo(){
		backLayout = (LinearLayout)findViewById(R.id.topPostLayout);
		backLayout.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.topPostTitle);
		titleView.setText(title);
		picView = (ImageView)findViewById(R.id.empty_layout_image);
		headerLayout = (RelativeLayout)findViewById(R.id.empty_root_layout);
		headerLayout.setOnClickListener(this);
		bannerImage = (ImageView) findViewById(R.id.topimage);
		bannerImage.setOnClickListener(this);
		listView = (PullToRefreshListView)findViewById(R.id.list);		
		// BOTH enables pulling at either end of the list; HomepipiPullListener receives those
		// refresh events.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new HomepipiPullListener(this));
	    listView.setOnItemClickListener(new HomepipiItemClickListener(this));
	  
		// The banner shows only for a non-null, non-empty picUrl, loaded with the rounded default
		// options.
		if(StringUtils.isNotEmpty(picUrl)){
			bannerImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage(picUrl,bannerImage,ImageOptions.roundedDefaultOptions);
		}else{
			bannerImage.setVisibility(View.GONE);
		}
	}
	public void  initData(){
		 RequestParams params = new RequestParams();
		 params.put("uid", AppState.userId+"");
		 params.put("deviceId", AppState.deviceId);
		 params.put("version", "2");
		 // Once items are loaded, the request carries the ver of the last item; on an empty list
		 // no "ver" is sent.
		 if(CollectionUtils.isNotEmpty(items)){
				params.put("ver", items.get(items.size() - 1).getVer() + "");
		}
		 // The URL comes straight from the "url" extra; the response goes to
		 // HomepipiFirstPageCallback.
		 AppState.uploadQueue.get(url, params, new HomepipiFirstPageCallback(this));
	}
	public void  initispullDate(){
		 RequestParams params = new RequestParams();
		 params.put("uid", AppState.userId+"");
		 params.put("deviceId", AppState.deviceId);
		 params.put("version", "2");
		 if(CollectionUtils.isNotEmpty(items)){
				params.put("ver", items.get(items.size() - 1).getVer() + "");
		}
		 AppState.uploadQueue.get(url, params, new HomepipiMorePageCallback(this));
	}
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {			 
		case R.id.topPostLayout:
			finish();
			break;
		case R.id.empty_root_layout:
			 // A tap on the empty layout retries only in state 2. It clears isRefreshing first;
			 // when offline it sends message 4 to the handler instead of requesting.
			 if(loadState == 2){
			   isRefreshing = false;
			   if(AppUtil.isNetWork(this)){
			      initData();
			   }else{
				   handler.sendEmptyMessage(4);
			   }
		  
		   }
			break;
		case R.id.topimage:
			// The banner opens WebActivity with the caller's webUrl and ftype "web".
			Intent intent = new Intent(this,WebActivity.class);
			intent.putExtra("webUrl", webUrl);
			intent.putExtra("ftype", "web");
			startActivity(intent);			
			break;
		default:
			break;
		 
	  }
		
     }
	@SuppressWarnings("deprecation")
	public void setTabFanOne() {
		if (CollectionUtils.isNotEmpty(items)) {
			((ListView) listView.getRefreshableView()).setSelection(0);
		}
	}
}
