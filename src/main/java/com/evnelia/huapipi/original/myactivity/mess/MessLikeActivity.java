/*
 * Lists either like entries or comment entries for the current user, chosen by the intent extra
 * from ("like" by default, or "comment"), which sets the request url, the entry type to match and
 * the title. getMessLike fetches the first page and posts it as message 1; the handler parses a
 * CommentPage, fills commentMap and userMap, installs a MessLikeAdapter and reports entries up to
 * the highest id as read through already. Pulling down repeats getMessLike; pulling up calls
 * getMoreMessLike with the last item's id as cursor, whose entries return as message 6 and are
 * appended. Messages 1, 2 and 6 each end the pull indicator.
 */
package com.evnelia.huapipi.original.myactivity.mess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赞过我的人 / 评论过我的人
 * 
 */
@SuppressLint("HandlerLeak")
public class MessLikeActivity extends Activity{
	
    private LinearLayout backButton;
    private TextView titleView;//标题
	List<CommentEntry> items;
	UserInfo2 userData;
	CommentPage data;
    private Intent intent;
    ImageView iconView;
    /**
     * 1 in like mode, 2 in comment mode, 0 if from is neither; message 1 looks up refs only for
     * entries whose type equals it.
     */
    int type = 0;
    Toast toast;
    /**
     * Author lookup keyed by author id, shared with the adapter and filled by messages 1 and 6.
     */
    Map<String,UserInfo2> userMap;
    /**
     * Set in onCreate for "like" and "comment" only; both getMessLike and getMoreMessLike request
     * it.
     */
    private String url;
    private RelativeLayout topRightLayout;
    /**
     * Referenced items passed to the adapter, looked up in the first page's ref map.
     */
    Map<String,CommentItem> commentMap;
    PullToRefreshListView listView;
    private RequestParams params;
    private String from;
    RelativeLayout emptyView;
    
	Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			// Message codes: 1 first-page JSON string, 6 a List of CommentEntry, 2 a failed or
			// skipped load, 3 shows the toast, 4 runs on into 7, 7 a JSON string checked for code
			// "10000".
			switch (msg.what){
			case 1:
				// Ends the indicator first, so it stops even when the page turns out empty.
				listView.onRefreshComplete();
				
				
				//已请求数据
				MessLikeActivity.this.data = JSON.parseObject(msg.obj.toString(), CommentPage.class);
				if(data!=null){
					items = data.getRows();
					// With null or empty rows no adapter is set and no read report is sent, so the
					// earlier list stays.
					if(items!=null&&items.size()>0){
						userData =MessLikeActivity.this.data.getUserData();						
						for(int i=0;i<items.size();i++){
				            UserInfo2 u = items.get(i).getAuthor();
				            // Entries without an author add nothing to either map.
				            if(u!=null){ 
								
				            	if(type==items.get(i).getType()){
				            		CommentItem commentItem = null;
				            		// Like mode finds the ref by work id, comment mode by comment
				            		// id.
				            		if(type==1){
					            		 commentItem = data.getRef().get(items.get(i).getWorkId());
					            	}else{
					            		 commentItem = data.getRef().get(items.get(i).getCommentId());
					            	}
					            	if(commentItem!=null){
					            		 
					                	// The ref is stored under the entry's comment id whichever
					                	// id found it.
					                	MessLikeActivity.this.commentMap.put(items.get(i).getCommentId(), commentItem);
					                
					                }
				            	
				            	}
				            	MessLikeActivity.this.userMap.put(u.getId(),u);
				            }
						}
							
			
						BaseAdapter adapter = new MessLikeAdapter(MessLikeActivity.this, items,userMap,commentMap,listView);
						listView.setAdapter(adapter);
						listView.setEmptyView(emptyView);
						// Highest id wins, e.g. ids 80, 72, 95 give ver 95.
						int ver = 0;
						for(int i=0;i<items.size();i++){
							if(ver<items.get(i).getId()){
								ver = items.get(i).getId();
							}
						}
						already(ver);
					}
				}
				break;
			case 6:
				listView.onRefreshComplete();
				//已请求数据
				if(hasLikeData()){
					
					listView.setEmptyView(null);
					// This local list hides the field data, whose ref map is still used below
					// through MessLikeActivity.this.data.
					List<CommentEntry> data = (List<CommentEntry>) msg.obj;
					if(data!=null&&data.size()>0){
						if(items==null){
							items = new ArrayList<CommentEntry>();
						}
						for(int i=0;i<data.size();i++){
							CommentEntry m = (CommentEntry) data.get(i);
							MessLikeActivity.this.items.add(m);
				            UserInfo2 author = data.get(i).getAuthor();
				            if(author!=null){ 
				            	// The lookup here goes by mode alone, without checking the entry's
				            	// own type; in like mode the ref is keyed by work id.
				            	if(type==1){
				            		CommentItem probitem = MessLikeActivity.this.data.getRef().get(m.getWorkId());
					            	if(probitem!=null){
					                	MessLikeActivity.this.commentMap.put(m.getWorkId(), probitem);
					                }
				            	}else{
				            		CommentItem probitem = MessLikeActivity.this.data.getRef().get(m.getCommentId());
					            	if(probitem!=null){
					                	MessLikeActivity.this.commentMap.put(m.getCommentId(), probitem);
					                }
				            	}
				            	
				            	MessLikeActivity.this.userMap.put(author.getId(),author);	
				            }
						}
						// A list with header or footer views wraps its adapter in a
						// HeaderViewListAdapter, so it is unwrapped before notifying.
						ListAdapter listAdapter = MessLikeActivity.this.listView.getRefreshableView().getAdapter();
						if(listAdapter instanceof HeaderViewListAdapter){
							listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
						}
						if(listAdapter instanceof BaseAdapter){
							((BaseAdapter) listAdapter).notifyDataSetChanged();
						}
						// Reports up to the highest id of this batch only.
						int ver = 0;
						for(int i=0;i<data.size();i++){
							if(ver<data.get(i).getId()){
								ver = data.get(i).getId();
							}
						}
						already(ver);
					}
				}
				
				break;
			case 2:
				listView.onRefreshComplete();
				
				break;
							
			case 3:
	
				toast.show();	
				break;
				
			// No statements and no break, so message 4 runs case 7 and its msg.obj must parse as
			// JSON.
			case 4:
	
	
			case 7:
				try {
					JSONObject jsObject = new JSONObject(msg.obj.toString());
					String code = jsObject.get("code").toString();
					// On code "10000" the user info is reloaded and the first page requested
					// again.
					if (code.equals("10000")) {
						UserPrefs.initUserInfo(MessLikeActivity.this);
						getMessLike();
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
	
	/**
	 * Reports entries up to ver as read; the path segment follows from, and the reply goes to a
	 * plain JsonHttpResponseHandler and is not inspected.
	 */
	public void already(int ver){
  		params = new RequestParams();
  		params.put("uid", AppState.userId+"");
  		
  		params.put("deviceId", AppState.deviceId+"");
  		params.put("atoken", AppState.userToken+"");
  		params.put("ver", ver+"");
  		String sub=null;
  		if(from.equals("like")){
  			sub = "like/user/";
  		}else if(from.equals("comment")){
  			sub = "comment/user/";
  		}
  		AppState.httpClient.get("http://api.sketchboard.example/message/read/"+sub+AppState.userId,params,new JsonHttpResponseHandler());
  		
  	}
	
	/**
	 * Requests the first page with no ver; code 0 becomes message 1, any other code message 2, and
	 * a JSONException while reading code posts nothing.
	 */
	public void getMessLike() {
  		params = new RequestParams();
  		params.put("uid", AppState.userId+"");
  		params.put("deviceId", AppState.deviceId);
  		params.put("atoken", AppState.userToken);
  		AppState.httpClient.get(url, params,new JsonHttpResponseHandler(){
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
	public void getMoreMessLike() {
		// With nothing loaded there is no cursor, so message 2 is sent to end the indicator and no
		// request is made.
		if(items==null||items.isEmpty()){
			handler.sendEmptyMessage(2);
			return;
		}
  		params = new RequestParams();
  		params.put("uid", AppState.userId+"");
  		params.put("deviceId", AppState.deviceId);
  		params.put("atoken", AppState.userToken);
  		// Cursor is the id of the last item in the list, e.g. items 80, 72, 65 send ver "65".
  		params.put("ver", items.get(items.size()-1).getId()+"");
  		AppState.httpClient.get(url, params,new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(JSONObject object) {
						try {
							int code =Integer.parseInt( object.get("code").toString());
							if(code==0){
								
								// The data array is parsed into CommentEntry objects in the
								// callback; a missing data field throws JSONException, so nothing
								// is posted and the indicator keeps spinning.
								handler.sendMessage(handler.obtainMessage(6, JSON.parseArray(
										object.get("data").toString(),
										CommentEntry.class))); 
							}else{
								
								handler.sendMessage(handler.obtainMessage(2, object.toString()));
							}
						} catch (JSONException e) {
						}
					
					}

				});
  		
  	}
	
	 /**
	  * Reads the field data, so a message 1 must have stored a non-null page first.
	  */
	 public boolean hasLikeData() {
	        return data.getRows()!=null && data.getRows().size() > 0;
	    }
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mess_list);
		
		intent = this.getIntent();
		from = intent.getStringExtra("from");
		// A missing or empty extra falls back to "like", so from is never null after this.
		if(StringUtils.isEmpty(from)){
			from = "like";
		}
		iconView = (ImageView) this.findViewById(R.id.title);
		this.userMap = new HashMap<String,UserInfo2>();
        this.commentMap = new HashMap<String,CommentItem>();
		emptyView = (RelativeLayout)findViewById(R.id.containerEmpty);
	 
		listView = (PullToRefreshListView)findViewById(R.id.list);
        titleView = (TextView) findViewById(R.id.custom_title);
		backButton = (LinearLayout) findViewById(R.id.layout_back);
		// Chooses the request url, the type matched in message 1 and the title together.
		if(from.equals("like")){
			url = "http://api.sketchboard.example/messagev2/unread/like";
			type = 1;
			titleView.setText("赞过我的人");
		}else if(from.equals("comment")){
			url = "http://api.sketchboard.example/messagev2/unread/comment";
			type = 2;
			titleView.setText("评论过我的人");
		}
		
		
		// The end loading layout gets its own refreshing and release labels below.
		listView.setMode(Mode.PULL_FROM_END);
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("松开加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("正在加载");
		//下拉刷新，上拉加载更多
		
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pulling down reloads the first page, which replaces the adapter on message 1.
				getMessLike();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pulling up appends the next page through message 6.
				getMoreMessLike();
				
			}

		});
		
		backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// The top-right area opens MessSocialActivity on top of this screen.
		topRightLayout =(RelativeLayout) findViewById(R.id.topRightLayout);
		topRightLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(MessLikeActivity.this,
						MessSocialActivity.class);
                startActivity(intent);
				
			}
		});
		// 获取消息data
		getMessLike();
	}
	
	
		
}
