/*
 * Lets the user pick friends and invite them into the group named by the "groupId" extra. onCreate
 * binds the title bar and the pull-to-refresh list, then requests the friend list with the current
 * friendVersion through GoodFriendListCallback. The confirm button submits the uids held in
 * selectedUids. When the "from" extra is "pipiGroup" it POSTs them to the ppgroup/userset
 * endpoint, and otherwise it sends a GET to friendAskUrl; each request has its own callback.
 * sendInviteMessages then pushes one "invite" command message per selected uid and closes the
 * screen.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.utils.ListUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.LoadingDialog;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChatGoodFriendActivity extends BasePageActivity implements View.OnClickListener{

	PullToRefreshListView friendList;
	
	private TextView inviteTitle;
	
	private LinearLayout backLayout;
	
	RelativeLayout emptyLayout;
	ImageView emptyImage;
	
	private Intent intent;
	
	GoodFriendAdapter friendAdapter;
	
	/**
	 * Bound to the main looper, so the messages it handles run on the UI thread whichever thread
	 * posts them.
	 */
	final Handler handler = new ChatGoodFriendHandler(this,Looper.getMainLooper());
	
	private String groupId;
	
	Toast toast;
	
	/**
	 * Sent as "ver" with each friend-list request. As a long field it starts at 0 until something
	 * else assigns it.
	 */
	long friendVersion;
	
	List<UserInfo2> likeUsers = new ArrayList<UserInfo2>();
	
	TextView confirmButton;
    int listIndex,enabledColor,disabledColor;
    
    String source;
	
	/**
	 * Holds the uids that the confirm button submits and that sendInviteMessages messages. It is
	 * created empty in onCreate before initView reads its size.
	 */
	List<String> selectedUids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hx_all_group);
		enabledColor = getResources().getColor(R.color.title_green);
		disabledColor = getResources().getColor(R.color.player_font_grey);
		this.intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		source = intent.getStringExtra("from");
		selectedUids = new ArrayList<String>();
		initView();
		
		getMyFriend();
	}
	
	@SuppressWarnings("deprecation")
	public void initView(){
		confirmButton = (TextView)findViewById(R.id.title_action_social_btn);
		confirmButton.setText("确定");
		
		confirmButton.setVisibility(View.VISIBLE);
		// selectedUids has just been created empty, so on first layout this takes the else branch
		// and the button starts in the disabled colour.
		if(selectedUids.size() > 0){
        	confirmButton.setClickable(true);
        	confirmButton.setTextColor(enabledColor);
        }else{
        	confirmButton.setTextColor(disabledColor);
        	confirmButton.setClickable(false);
        }			
		confirmButton.setOnClickListener(this);
		
		
		emptyImage = (ImageView) findViewById(R.id.empty_loading_btn);
		emptyLayout = (RelativeLayout) findViewById(R.id.loading_rl);
		
		friendList = (PullToRefreshListView) findViewById(R.id.list);
		
		inviteTitle = (TextView) findViewById(R.id.title_action1_btn);
		inviteTitle.setText("邀请好友");
		backLayout = (LinearLayout) findViewById(R.id.title_action_back_btn);
		inviteTitle.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		// With PULL_FROM_END, only pulling up past the last row triggers the refresh listener.
		// That is why both labels are set on the end proxy (false, true) only.
		friendList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		friendList.getLoadingLayoutProxy(false, true).setRefreshingLabel("松开加载更多");
		friendList.getLoadingLayoutProxy(false, true).setReleaseLabel("正在加载");
		ListView mActualListView = (ListView) friendList.getRefreshableView(); 
		mActualListView.setDividerHeight(0);
		friendList.setOnRefreshListener(new GoodFriendRefreshListener(this));
	}


	public boolean hasLikeData() {
		return CollectionUtils.isNotEmpty(likeUsers);
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_action_back_btn:
				finish();
				break;
			case R.id.title_action_social_btn:
				// Made unclickable before either request is sent, so further taps do nothing while
				// the flag stays off.
				confirmButton.setClickable(false);
				// StringUtils.equals is null-safe, so a missing "from" extra falls through to the
				// friendAskUrl branch.
				if(StringUtils.equals(source, "pipiGroup")){
					initScreenSize();
				}else{
					ensureUserInfo();
				}
				break;
			
			case 2131166467:
				// Moves the selection to position 1, and only when likeUsers holds at least one
				// entry.
				if (hasLikeData()) {
					((ListView) friendList.getRefreshableView()).setSelection(1);
				}
				break;
			default:
				break;
			}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog that initScreenSize may have opened, so it does not stay on
		// screen after the activity is gone.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}
	
	public void getMyFriend(){
		RequestParams params = new RequestParams();
		params.put("uid",String.valueOf(AppState.userId));
		params.put("deviceId", String.valueOf(AppState.deviceId));
		params.put("ver", String.valueOf(friendVersion));
		AppState.uploadQueue.get(ApiUrls.friendListUrl,params,new GoodFriendListCallback(this));
	}
	
	@Override
	public String getName() {
		return "ChatGoodFriendActivity";
	}
	private void ensureUserInfo(){
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", String.valueOf(AppState.deviceId));
		// ListUtils.toListString turns the selected uids into one parameter string; its format is
		// defined there.
		params.put("tuids", ListUtils.toListString(selectedUids));
		// String.valueOf on a null groupId sends the literal text "null".
		params.put("groupId", String.valueOf(groupId));
		AppState.uploadQueue.get(ApiUrls.friendAskUrl,params,new GoodFriendResponseHandler(this));

	}
    private void initScreenSize() {
		// The dialog is shown only when it is not already visible, and onDestroy dismisses it.
		if(!LoadingDialog.isShowing()){
			LoadingDialog.show(this, false, false);
		}
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", String.valueOf(AppState.deviceId));
		params.put("atoken", String.valueOf(AppState.userToken));
		params.put("tuids", ListUtils.toListString(selectedUids));
		// The same group id goes out under "groupno" here, while ensureUserInfo sends it as
		// "groupId".
		params.put("groupno", String.valueOf(groupId));
		params.put("type", "2");
		String url  = ApiUrls.groupApiHost + "ppgroup/userset";
		AppState.uploadQueue.post(url,params,new GoodFriendCallback(this));
		return;
    }
	final void sendInviteMessages() {
		// Builds one CMD message per selected uid, with the action string "invite" and that uid as
		// the receiver.
		for (String username : selectedUids) {
			EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
			CmdMessageBody cmdBody = new CmdMessageBody("invite");
			// 设置接收人
			cmdMsg.setReceipt(username);
			cmdMsg.addBody(cmdBody);

			// A failed send is only printed. The loop carries on with the remaining uids, and the
			// activity still finishes afterwards.
			try {
				// 调用发送消息的方法
				EMChatManager.getInstance().sendMessage(cmdMsg);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
