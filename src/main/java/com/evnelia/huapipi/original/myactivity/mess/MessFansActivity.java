/*
 * Lists the users who follow the current user, paged by relation id, and reports each loaded batch
 * as read. onCreate calls initView, which binds views and sets a pull-up listener, then getFans
 * requests the first page; its callback posts message 1 for the page, 7 for code 10000 and 2
 * otherwise. Message 1 parses a FansPage, installs a FansAdapter over its rows, reports the page's
 * version as read and stores the last row's relation id in lastVer. A pull calls getMoreFans with
 * lastVer as cursor; that page arrives as message 6 and is appended to fansItems.
 */
package com.evnelia.huapipi.original.myactivity.mess;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.account.profile.FansInfo;
import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.model.entity.fans.FansPage;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonHttpResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注我的人
 * 
 */
public class MessFansActivity extends Activity {
    private LinearLayout backButton;
    private TextView titleView;//标题
    PullToRefreshListView listView;
    FansPage data;
    private RelativeLayout topRightLayout;
    Map<Integer,UserInfo2> fansMap;
    private RequestParams params;
    FansPage fansInfo;
    /**
     * Paging cursor: relation id of the last row loaded, sent as ver by getMoreFans.
     */
    long lastVer;
    Toast toast;
    Intent intent;
    ImageView iconView;
    RelativeLayout emptyView;
    /**
     * Rows shown by the adapter; message 6 adds to this list, so it must already hold a first page
     * from message 1.
     */
    List<FeedRef> fansItems;
    FansInfo fansData;
    
	Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override  
        public void handleMessage(Message msg) {
			// Any exception raised while handling a message, such as a null field or a failed
			// cast, is caught below and dropped without feedback.
			try {
				switch (msg.what){
					case 1://已请求数据
						// msg.obj is the full response string posted by getFans.
						data = JSON.parseObject(msg.obj.toString(), FansPage.class);
						if(data!=null){
							fansItems = data.getRows();
							fansData = data.getData();
						}
						if(hasFansData()){
							
							
							FansAdapter adapter = new FansAdapter(MessFansActivity.this, fansItems);
							listView.setAdapter(adapter);
							listView.setEmptyView(emptyView);
							// The read report uses the page's own version from getData, not a row
							// id.
							already(data.getData().getVer());
							// The cursor is the last row's relation id whatever the order, e.g.
							// rows 90, 75, 61 give lastVer 61.
							lastVer = fansItems.get(fansItems.size()-1).getRelationId();
						}
						break;
					case 2:
						
						break;	
					case 3:
						toast.show();	
						break;				
					// No statements and no break, so message 4 runs case 6 and its msg.obj is cast
					// to FansPage.
					case 4:
			
			
					case 6://已请求数据
						listView.setEmptyView(null);
						// This local page hides the field data, which keeps the first page.
						FansPage data = (FansPage) msg.obj;
						if(data!=null&&data.getRows()!=null&&data.getRows().size()>0){
							
							// ver is overwritten on every row, so it ends as the last row's
							// relation id, e.g. rows 58, 40, 33 give 33; the int cast keeps only
							// the low 32 bits of the long id.
							int ver = 0;
							for(int i=0;i<data.getRows().size();i++){
								ver =(int) data.getRows().get(i).getRelationId();
								MessFansActivity.this.fansItems.add(data.getRows().get(i));
							}
							ListAdapter listAdapter = MessFansActivity.this.listView.getRefreshableView().getAdapter();
							if(listAdapter instanceof HeaderViewListAdapter){
								listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
							}
							// Signals the wrapped adapter's observers that its data set is
							// invalidated.
							if(listAdapter instanceof BaseAdapter){
								((BaseAdapter) listAdapter).notifyDataSetInvalidated();
							}
							
							// The same last id becomes both the next cursor and the read report.
							lastVer = ver;
							already(ver);
						}else{
							// An empty batch switches pulling off, so getMoreFans is not called
							// again.
							MessFansActivity.this.listView.setMode(Mode.DISABLED);
						}
						break;	
					// On code "10000" the user info is reloaded and the first page requested
					// again; when reached from getFans, initUserInfo has already run once in that
					// callback.
					case 7:
						try {
							JSONObject jsObject = new JSONObject(msg.obj.toString());
							String code = jsObject.get("code").toString();
							if (code.equals("10000")) {
								UserPrefs.initUserInfo(MessFansActivity.this);
								getFans();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
				
			}catch(Exception e){
				
			}
		}
		
	};
	

	
	/**
	 * Sends the read report for follows up to ver; the plain JsonHttpResponseHandler means the
	 * reply is not inspected. Replaces the shared params field.
	 */
	public void already(long ver){
  		params = new RequestParams();
  		params.put("uid", AppState.userId+"");
  		
  		params.put("deviceId", AppState.deviceId+"");
  		params.put("atoken", AppState.userToken+"");
  		params.put("ver", ver+"");
  		AppState.httpClient.get("http://api.sketchboard.example/message/read/follow/user/"+AppState.userId,params,new JsonHttpResponseHandler());
  		
  	}
	/**
	 * Sends only tuid, with no ver, so the server returns the first page.
	 */
	public void getFans() {
  		params = new RequestParams();
  		params.put("tuid", AppState.userId+"");
  		AppState.httpClient.get("http://api.sketchboard.example/user/fans", params, new JsonHttpResponseHandler(){

  					
  					@Override
  					public void onSuccess(JSONObject object) {
  						try {
  							int code =Integer.parseInt( object.get("code").toString());
  							if(code==0){
  								
  								handler.sendMessage(handler.obtainMessage(1, object.toString())); 
  							}else if (code == 10000) {
  								UserPrefs.initUserInfo(MessFansActivity.this);
  								handler.sendMessage(handler.obtainMessage(7, object.toString())); 
  							} else{
  								
  								handler.sendMessage(handler.obtainMessage(2, object.toString()));
  							}
  						} catch (JSONException e) {
  						}
  					
  					}
  				});
  		
  	}
	
	/**
	 * Same request as getFans plus ver=lastVer; on code 0 the page is parsed in the callback and
	 * the FansPage object itself is posted as message 6, while code 10000 goes to message 7
	 * without reloading user info here.
	 */
	public void getMoreFans() {
  		params = new RequestParams();
  		params.put("tuid", AppState.userId+"");
  		params.put("ver", lastVer+"");
  		AppState.httpClient.get("http://api.sketchboard.example/user/fans", params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(JSONObject object) {
						try {
							int code =Integer.parseInt( object.get("code").toString());
							if(code==0){
								
								handler.sendMessage(handler.obtainMessage(6, JSON.parseObject(object.toString(),FansPage.class))); 
							}else if (code ==10000) {
								handler.sendMessage(handler.obtainMessage(7, object.toString())); 
							} else{
								
								handler.sendMessage(handler.obtainMessage(2, object.toString()));
							}
						} catch (JSONException e) {
						}
					
					}
				});
  		
  	}
	 /**
	  * True only once message 1 has stored a non-empty row list.
	  */
	 public boolean hasFansData() {
	        return fansItems!=null && fansItems.size() > 0;
	    }

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.mess_list);

		initView();
		getFans();

	}


	public void initView(){

		 this.fansMap = new HashMap<Integer,UserInfo2>();
		 
		 topRightLayout = (RelativeLayout) findViewById(R.id.topRightLayout);
		 topRightLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MessFansActivity.this,MessSocialActivity.class);
				startActivity(intent);
			}
			 
		 });
         iconView = (ImageView) this.findViewById(R.id.title);	
         emptyView = (RelativeLayout)this.findViewById(R.id.containerEmpty); 
	 	 listView = (PullToRefreshListView) findViewById(R.id.list);
         titleView = (TextView) findViewById(R.id.custom_title);
         backButton = (LinearLayout) findViewById(R.id.layout_back);
         titleView.setText("关注我的人");
         backButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        	 
         });
         
         // Taps on rows have an empty handler.
         listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
        	 
         });
         
         // Pulling is allowed from the end only; the single listener below serves that gesture.
         listView.setMode(Mode.PULL_FROM_END);
         listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

 			@Override
 			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
 				// Starts the next-page request; GetDataTask ends the indicator right after,
 				// without waiting for the response.
 				getMoreFans();
 				new GetDataTask().execute();
 			}
 		    
 		});
 	}
	
	 /**
	  * Returns null from the background step at once; onPostExecute on the UI thread ends the
	  * refresh indicator.
	  */
	 private class GetDataTask extends AsyncTask<Void, Void, String[]> {
	        
			@Override
			protected String[] doInBackground(Void... params) {
				return null;
			}
	 
			@Override
			protected void onPostExecute(String[] result) {
				listView.onRefreshComplete();
	 
				super.onPostExecute(result);
			}
		}
	
}
