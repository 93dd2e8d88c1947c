/*
 * Shows the current user's unread comment entries in a pull list and reports them to the server as
 * read. onCreate binds the views, creates userMap and commentMap, then calls getMessComment, whose
 * HTTP callback posts the raw response string to the handler as message 1. Message 1 parses a
 * CommentPage, installs a MessCommentAdapter over its rows and calls already with the highest
 * entry id. Message 6, when posted, appends entries to the same items list and fills both maps
 * from the page stored in data. Pull gestures only run GetDataTask, which stops the loading
 * indicator.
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
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.entity.message.CommentEntry;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.model.entity.message.CommentPage;
import com.evnelia.huapipi.original.asny.JsonHttpResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论过我的人
 *
 */
public class MessCommentActivity extends Activity{
    private LinearLayout backButton;
    private TextView titleView;//标题
    /**
     * Rows shown in the list: replaced by the parsed page on message 1, then grown in place by
     * message 6 before the current adapter is notified.
     */
    List<CommentEntry> items;
    UserInfo2 userData;
    /**
     * Author lookup passed to the adapter, keyed by author id; in this class only message 6 puts
     * entries into it.
     */
    Map<String,UserInfo2> userMap;
    CommentPage data;
    /**
     * Referenced comments keyed by comment id, also passed to the adapter; message 6 fills it only
     * for entries whose type is 1 and whose ref exists.
     */
    Map<String,CommentItem> commentMap;
    PullToRefreshListView listView;
    Toast toast;
    private RequestParams params;
    ImageView iconView;
    RelativeLayout emptyView;

	
	/**
	 * 消息
	 */
	Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			// Message codes: 1 carries the first-page JSON string, 2 a non-zero response
			// (ignored), 3 shows the toast, 4 runs on into 6, 6 carries a List of CommentEntry, 7
			// a JSON string to check for a re-login code.
			switch (msg.what){
				case 1:
				//已请求数据
				MessCommentActivity.this.data = JSON.parseObject(msg.obj.toString(), CommentPage.class);
				if(data!=null){
					items = data.getRows();
						
				}
				
				// With null or empty rows no adapter is set and no read report is sent, so
				// whatever the list showed before stays.
				if(items!=null&&items.size()>0){
					userData =MessCommentActivity.this.data.getUserData();
	
					BaseAdapter adapter = new MessCommentAdapter(MessCommentActivity.this, items,userMap,commentMap,listView);
					listView.setAdapter(adapter);
					listView.setEmptyView(emptyView);
					// Highest id wins, e.g. ids 12, 40, 33 give ver 40; starting at 0 means a page
					// whose ids are all 0 or less reports 0.
					int ver = 0;
					for(int i=0;i<items.size();i++){
						if(ver<items.get(i).getId()){
							ver = items.get(i).getId();
						}
					}
					// Reports everything up to ver as read, only after the adapter has been
					// installed.
					already(ver);
				}
	
				break;
			case 2:
				
				break;
							
			case 3:
	
				toast.show();	
				break;
				
			// No statements and no break, so message 4 runs case 6 with its own msg.obj.
			case 4:
	
	
			case 6:
				//已请求数据
				if(listView!=null){
					// Detaches the empty view while rows are being appended.
					listView.setEmptyView(null);
					// This local list hides the field data; the page itself is still reached
					// through MessCommentActivity.this.data, which must have been set by an
					// earlier message 1.
					List<CommentEntry> data = (List<CommentEntry>) msg.obj;
					if(data!=null&&data.size()>0){
						if(items==null){
							items = new ArrayList<CommentEntry>();
						}
						for(int i=0;i<data.size();i++){
							CommentEntry m = (CommentEntry) data.get(i);
							MessCommentActivity.this.items.add(m);
							if(m.getType()==1){
				            	// A missing ref is skipped rather than stored as null.
				            	CommentItem item = MessCommentActivity.this.data.getRef().get(m.getCommentId());
				            	if(item!=null){
				                	MessCommentActivity.this.commentMap.put(m.getCommentId(), item);
				                }
				            }
				            UserInfo2 author = data.get(i).getAuthor();
				            if(author!=null){ 		            
				            	MessCommentActivity.this.userMap.put(author.getId(),author);	
				            }
						}
						// When the list has header or footer views its adapter is a
						// HeaderViewListAdapter, so it is unwrapped to reach the BaseAdapter that
						// needs notifying.
						ListAdapter listAdapter = MessCommentActivity.this.listView.getRefreshableView().getAdapter();
						if(listAdapter instanceof HeaderViewListAdapter){
							listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
						}
						if(listAdapter instanceof BaseAdapter){
							((BaseAdapter) listAdapter).notifyDataSetChanged();
						}
						int ver = 0;
						for(int i=0;i<data.size();i++){
							if(ver<data.get(i).getId()){
								ver = data.get(i).getId();
							}
						}
						already(ver);
					}else{
						// An empty batch switches pulling off, so no further load gestures are
						// offered.
						MessCommentActivity.this.listView.setMode(Mode.DISABLED);
					}
				}

				break;
			case 7:
				try {
					// On code "10000" the user info is reloaded before the first page is requested
					// again; any other code is ignored.
					JSONObject jsObject = new JSONObject(msg.obj.toString());
					String code = jsObject.get("code").toString();
					if (code.equals("10000")) {
						UserPrefs.initUserInfo(MessCommentActivity.this);
						getMessComment();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	private RelativeLayout topRightLayout;

	/**
	 * Sends the read report for comments up to ver; the response handler is the plain
	 * JsonHttpResponseHandler, so the reply is not inspected. Each call replaces the shared params
	 * field.
	 */
	public void already(int ver){
  		params = new RequestParams();
  		params.put("uid", AppState.userId+"");
  		
  		params.put("deviceId", AppState.deviceId+"");
  		params.put("atoken", AppState.userToken+"");
  		params.put("ver", ver+"");
  		AppState.httpClient.get("http://api.sketchboard.example/message/read/comment/user/"+AppState.userId,params,new JsonHttpResponseHandler());
  		
  	}
	
	/**
	 * Requests the unread comment page by POST; code 0 becomes message 1 and any other code
	 * message 2. A JSONException while reading code is swallowed and nothing is posted.
	 */
	public void getMessComment() {
  		params = new RequestParams();
  		params.put("uid", AppState.userId+"");
  		
  		params.put("deviceId", AppState.deviceId);
  		params.put("atoken", AppState.userToken);
  		AppState.httpClient.post("http://api.sketchboard.example/messagev2/unread/comment", params, new JsonHttpResponseHandler(){
  					@Override
  					public void onSuccess(JSONObject object) {
  						try {
  							int code =Integer.parseInt( object.get("code").toString());
  							if(code==0){
  								
  								handler.sendMessage(handler.obtainMessage(1, object.toString())); 
  							}else{
  								
  								handler.sendMessage(handler.obtainMessage(2, object.toString()));
  							}
  						} catch (JSONException e) {
  						}
  					
  					}

  				});
  		
  	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mess_list);
		iconView = (ImageView) this.findViewById(R.id.title);
		this.userMap = new HashMap<String,UserInfo2>();
        this.commentMap = new HashMap<String,CommentItem>();
		listView = (PullToRefreshListView)findViewById(R.id.list);
        titleView = (TextView) findViewById(R.id.custom_title);
        emptyView  = (RelativeLayout)findViewById(R.id.containerEmpty);
		titleView.setText("评论过我的人");
		
		backButton = (LinearLayout) findViewById(R.id.layout_back);
		// The first request goes out here; its result reaches the list only through the handler.
		getMessComment();
		// Pulling is allowed from the end of the list only, with the end loading layout's labels
		// set below.
		listView.setMode(Mode.PULL_FROM_END);
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("松开加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("正在加载");
		
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Both directions only run GetDataTask; no data is requested.
				new GetDataTask().execute();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
				
			}

		});
		backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		topRightLayout = (RelativeLayout) findViewById(R.id.topRightLayout);
		topRightLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
                // The top-right area opens MessSocialActivity on top of this screen.
                Intent intent = new Intent(MessCommentActivity.this,
						MessSocialActivity.class);
                startActivity(intent);
				
			}
		});
		
	}
	
	 /**
	  * Reads the field data, so it requires a message 1 to have parsed a non-null page first.
	  */
	 public boolean hasCommentData() {
	        return data.getRows()!=null && data.getRows().size() > 0;
	    }
	/**
	 * Returns null from the background step at once; onPostExecute then runs on the UI thread and
	 * ends the refresh indicator.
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
