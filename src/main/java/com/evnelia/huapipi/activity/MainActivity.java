package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activitystack.ActivityStack;
import com.evnelia.huapipi.chat.ActivityStackManager;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.dialog.ChatDialog;
import com.evnelia.huapipi.dialog.SendContentDialog;
import com.evnelia.huapipi.fragment.FindFragment;
import com.evnelia.huapipi.fragment.HomeFragment;
import com.evnelia.huapipi.fragment.MessageFragment;
import com.evnelia.huapipi.fragment.MineOpusFragment;
import com.evnelia.huapipi.fragment.NoticeListener;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Main tab host. It switches between four lazily created fragments, listens for chat SDK events to
 * keep the unread dot current, and shows the create dialog from the centre tab.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseStatusBarActivity implements Handler.Callback,NoticeListener,EMEventListener {
	
	private FragmentManager fragmentManager;
	private HomeFragment homeFragment;
	FindFragment discoverFragment;
	private ImageView discoverIcon, squareIcon, messageIcon, profileIcon;
	private LinearLayout discoverTab, squareTab, messageTab, profileTab, createTab;
	private Resources resources;
	public Handler uiHandler;
	MessageFragment messageCenterFragment;
	MineOpusFragment profileFragment;
	private Intent launchIntent;
	
	public static boolean statusFlag = false;
	/**
	 * Set in onCreate to the latest created instance and never cleared here.
	 */
	public static MainActivity instance  =  null;
	private long lastBackPressTime;
	public   int  counter = 0;
	public final int defaultTab = 2;
	private int currentTab = 0;
	/**
	 * Lets onResume restore the muted group list only on the first resume of this instance.
	 */
	public boolean firstResume = true;
	//所有未读icon
	ImageView unreadDot;
	
	/**
	 * 隐藏所有Fragment
	 */
	private void hideFragments(FragmentTransaction transaction) {
		
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (discoverFragment != null) {
			transaction.hide(discoverFragment);
		}
		if (messageCenterFragment != null) {
			transaction.hide(messageCenterFragment);
		}
		if (profileFragment != null) {
			transaction.hide(profileFragment);
		}
	}
	
	

	/**
	 * Measures the display only when ScreenConfig has no size yet or its width is still 0, so
	 * values already stored are kept.
	 */
	private void initScreenMetrics(){
		if(ScreenConfig.screenSize != null) {
			if (ScreenConfig.screenSize.width == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int heigth = dm.heightPixels;
				ScreenConfig.initScreenPixels(width, heigth);
			}
		}else {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int heigth = dm.heightPixels;
			ScreenConfig.initScreenPixels(width, heigth);
		}
	}
	
	/**
	 * 显示帐号在别处登录dialog
	 */
	final void showAccountConflictDialog(){
		new ChatDialog(MainActivity.this,2131296267,"账号在别处登录"
				,"登录","退出登录",false) {
			@Override
			public void baseDialogCancle() {
				super.baseDialogCancle();
				dismiss();
			
				EMChatManager.getInstance().logout();
				Intent intent = new Intent(MainActivity.this,LoginActivity.class);
				MainActivity.this.startActivity(intent);
				MainActivity.this.finish();
				
			}
			@Override
			public void baseDialogOk() {
				super.baseDialogOk();
				dismiss();
				loginWithSavedAccount();
			}
		}.show();
	}
	
	/**
	 * 从本地取  用户名和密码 登录环信
	 */
	final void loginWithSavedAccount(){
		SharedPreferences spf = getSharedPreferences("user_login_info",Context.MODE_PRIVATE);
		String username = spf.getString("easeUsername","");
		String password = spf.getString("easePassword","");
		if(StringUtils.isNotBlank(username) && StringUtils.isNotBlank(password)){
			EMChatManager.getInstance().login(username, password,new MainEventListener(this));
		}
	}
	
	//更新未读标签 
	private void refreshUnread(){
		runOnUiThread(new RefreshUnreadRunnable(this));
	}
	/**
	 * 把所有图标设为未选中状态
	 */
	public void clearStatus() {
		
		createTab.setBackgroundColor(resources.getColor(R.color.help_tb));
		messageTab.setBackgroundColor(resources.getColor(R.color.help_tb));
		profileTab.setBackgroundColor(resources.getColor(R.color.help_tb));
		squareTab.setBackgroundColor(resources.getColor(R.color.help_tb));
		discoverTab.setBackgroundColor(resources.getColor(R.color.help_tb));
		discoverIcon.setBackgroundResource(R.drawable.board_discover);
		messageIcon.setBackgroundResource(R.drawable.board_message);
		squareIcon.setBackgroundResource(R.drawable.board_square);
		profileIcon.setBackgroundResource(R.drawable.board_profile);
	}
	
	public Handler getHandler() {
		return uiHandler;
	}

	/**
	 * 获取未读消息数
	 */
	public int getUnreadMsgCountTotal() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	

	@Override
	public void have() {
		// Shows the dot unconditionally; hiding it goes through no(), which checks the unread
		// count first.
		unreadDot.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		unreadDot = (ImageView) findViewById(R.id.unread_dot);
		fragmentManager = getSupportFragmentManager();
		createTab = (LinearLayout)findViewById(R.id.square_top);
		squareTab = (LinearLayout)findViewById(R.id.board_layout_square);
		messageTab = (LinearLayout)findViewById(R.id.board_layout_message1);
		profileTab = (LinearLayout)findViewById(R.id.board_layout_profile);
		discoverTab = (LinearLayout)findViewById(R.id.board_layout_discover);
		squareIcon = (ImageView) findViewById(R.id.board_square);
		messageIcon = (ImageView) findViewById(R.id.board_message);
		profileIcon = (ImageView) findViewById(R.id.board_profile);
		discoverIcon = (ImageView) findViewById(R.id.board_discover);
	}

	@Override
	public void no() {
		//没有未读数据
	    if(getUnreadMsgCountTotal() <= 0){
	   
	    	unreadDot.setVisibility(View.GONE);
	    }
	}
	
	
	/**
	 * 回调分享结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**使用SSO授权必须添加如下代码 */
		super.onActivityResult(requestCode, resultCode, data);
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		resources = getResources();
		initView();
		//取启动标识，是直接创建还是显示某个fragment
		launchIntent = getIntent();
		// Defaults to tab 1 when the launching intent carries no "type" extra.
		int launchTab = launchIntent.getIntExtra("type", 1);
		setTabSelection(launchTab);
		// A userId of 0 means user info hasn't been loaded into AppState yet.
		if (AppState.userId == 0) {
			UserPrefs.initUserInfo(this);
		}
		ActivityStack.getInstance().addActivity(this);
		initScreenMetrics();
		uiHandler = new Handler(this);
		
		//记录用户在别的地方登录状态
		EMChatManager.getInstance().addConnectionListener(new ConnectionStateListener(this));
		//初始化环信sdk
		EMChat.getInstance().setAppInited();
		startService(new Intent(this, BackgroundTaskService.class));
	}
	
	@Override
	public void onEvent(EMNotifierEvent event) {
		// message stays null when the event data is not an EMMessage.
		EMMessage message = null;
		if (event.getData() instanceof EMMessage) {
			message = (EMMessage) event.getData();
		}
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
		{
			boolean disabledNotification = false;
			// Group messages sent to a group on the notification-disabled list only refresh the
			// badge and get no notification.
			if (message.getChatType() == ChatType.GroupChat) {
				//群聊消息
				List<String> ids	= EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
				if(CollectionUtils.isNotEmpty(ids)){
					for (String id : ids) {
						if (id.equals(message.getTo())) {
							disabledNotification = true;
							break;
						}
					}
				}
			}
			if(disabledNotification){
				refreshUnread();
				break;
			}
			//其它情况，消息放到通知栏
			ActivityStackManager.getInstance().getNotifier().onNewMsg(message);
			refreshUnread();
		}
			break;
		case EventNewCMDMessage: // 命令消息
			String action = ((CmdMessageBody) message.getBody()).action;
			// "invite" sets isUploading, which makes updateUnreadLabel keep the dot visible even
			// with zero unread messages.
			if(action.equals("invite")){
				AppState.isUploading = true;
				runOnUiThread(new UnreadBadgeRunnable(this));
			}
			if(action.equals("scrip")){
				AppState.isRefreshing = true;
				runOnUiThread(new UnreadBadgeUpdateRunnable(this));
			}
			break;
		case EventOfflineMessage: 
			//更新未读label
			refreshUnread();
			break;
		case EventConversationListChanged:
			//更新未读label
			refreshUnread();
			break;
		default:
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows a toast and records the time; a second press within 2000 ms
			// exits. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
			// show the toast again.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MobclickAgent.onKillProcess(this);
				talkingData(false);
				ActivityStack.getInstance().exit(); 
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//新设置的intent 变成 activity 的intent
		setIntent(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the current tab as paused; onResume reports it resumed only when it doesn't
		// redirect to another tab.
		talkingData(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registration here is paired with unregistration in onStop, so events reach this activity
		// only while it is started.
		updateUnreadLabel();
		
		EMChatManager.getInstance().activityResumed();
		
		((ActivityStackManager) ActivityStackManager.getInstance()).pushActivity(this);
		//注册环信消息接收器
		EMChatManager.getInstance().registerEventListener(this,new Event[] { Event.EventNewMessage,
					Event.EventOfflineMessage, Event.EventConversationListChanged
					,Event.EventNewCMDMessage});
		initScreenMetrics();
		if (AppState.userId == 0) {
			UserPrefs.initUserInfo(this);
		}
		
		if(firstResume){
			firstResume = false;
		   SharedPreferences spf = getSharedPreferences("user_info",Context.MODE_PRIVATE);
		   // Muted groups are restored only if they were saved for the current user. The stored
		   // value is comma-separated, so "12,34" becomes ["12","34"]; an empty string becomes
		   // [""], which still passes the non-empty check.
		   if(spf.getInt("notf_user",0) == AppState.userId){
		      String groupIdsString	  = spf.getString("notNotifictionGroups","");
		      List<String> notNotifictionGroups =  Arrays.asList(groupIdsString.split(","));
		      if(CollectionUtils.isNotEmpty(notNotifictionGroups)){
					EMChatManager.getInstance().getChatOptions().setGroupsOfNotificationDisabled(notNotifictionGroups);
		      }
		   }
		}
		
		
 		// The launchCount flag is cleared only once homeFragment exists, so it is retried on the
 		// next resume otherwise. A brushSize of 4 redirects to the profile tab once.
 		if(AppState.launchCount == 1){
 		    if(homeFragment != null){
 		    	setTabSelection(1);
 		    	homeFragment.Ndic();
 		     	AppState.launchCount = 0;
 		    }
 		} else if(AppState.brushSize == 4 ){
 		    setTabSelection(4);
 		    AppState.brushSize = 0;
 		}else{
 		    talkingData(true);
 		}
	}
	
	/**
	 * Undoes the listener and stack registration made in onResume.
	 */
	@Override
	protected void onStop() {
		//移除环信的消息接收器
		EMChatManager.getInstance().unregisterEventListener(this);
		((ActivityStackManager) ActivityStackManager.getInstance()).popActivity(this);
		super.onStop();
	}

	/**
	 * 刷新消息
	 */
	public void refreshMe() {
		if (messageCenterFragment != null) {
			messageCenterFragment.getMesssge();
		} 
	}


	public void setMessgaeCenterFragment(MessageFragment fragment) {
		this.messageCenterFragment = fragment;
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 */
	public void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		clearStatus();
		switch (index) {
		case 1:
			currentTab = 1;
			squareIcon.setBackgroundResource(R.drawable.board_square_selected);
			if (homeFragment == null) {
				// 如果homeFragment为空，则创建一个并添加到界面上
				homeFragment = new HomeFragment();
				transaction.add(R.id.content, homeFragment);
				transaction.commit();
			} else {
				// 如果homeFragment不为空，则直接将它显示出来
				transaction.show(homeFragment);
				transaction.commit();
			}
			break;
		case 2:
			currentTab = 2;
			discoverIcon.setBackgroundResource(R.drawable.board_discover_selected);
			if (discoverFragment == null) {
				discoverFragment = new FindFragment();
				transaction.add(R.id.content,discoverFragment);
				transaction.commit();
				Handler handler = new Handler();
				// commit() is asynchronous, so the 500 ms delay posts this work after the newly
				// added fragment has had time to attach.
				handler.postDelayed(new ContactsStatusRunnable(this), 500L);
			} else {
				transaction.show(discoverFragment);
				transaction.commit();
			}
			break;
		case 3:
			currentTab = 3;
			messageIcon.setBackgroundResource(R.drawable.board_message_selected);
			if (messageCenterFragment == null) {
				messageCenterFragment = new MessageFragment();
				transaction.add(R.id.content,messageCenterFragment);
				transaction.commit();
				Handler handler = new Handler();
				handler.postDelayed(new ChatListStatusRunnable(this), 500L);
			} else {
				transaction.show(messageCenterFragment);
				// An existing message list is reloaded each time its tab is shown again.
				messageCenterFragment.getMesssge();
				transaction.commit();
			}
			break;
		case 4:
			currentTab = 4;
			profileIcon.setBackgroundResource(R.drawable.board_profile_selected);
			if (profileFragment == null) {
				profileFragment = new MineOpusFragment();
				transaction.add(R.id.content, profileFragment);
				transaction.commit();
				Handler handler = new Handler();
				handler.postDelayed(new DiscoverStatusRunnable(this), 500L);
			} else {
				transaction.show(profileFragment);
				transaction.commit();
				// The hasUnread flag triggers a single reload of profile info and is then cleared.
				if(AppState.hasUnread){
					profileFragment.getBasicInfo();
					AppState.hasUnread = false;
				}
			}
			break;
		}
	}

	public void tabClick(View v) {
		switch (v.getId()) {
		//首页
		case R.id.board_layout_square:
			TCAgent.onEvent(getApplication(), "h_dibulan_shouye");
			MobclickAgent.onEvent(this.getApplication(),"MAIN_SQUARE");
			setTabSelection(1);
			break;
			//发现
		case R.id.board_layout_discover:
			TCAgent.onEvent(getApplication(), "h_dibulan_faxian");
			MobclickAgent.onEvent(this.getApplication(),"MAIN_DISCOVER");
			setTabSelection(2);
			break;
			//消息
		case R.id.board_layout_message1:
			TCAgent.onEvent(getApplication(), "h_dibulan_xiaoxi");
			MobclickAgent.onEvent(this.getApplication(),"MAIN_MESSAGE");
			setTabSelection(3);
			break;
			//我的画
		case R.id.board_layout_profile:
			TCAgent.onEvent(getApplication(), "h_dibulan_wode");
			MobclickAgent.onEvent(this.getApplication(),"MAIN_PROFILE");
			setTabSelection(4);
			break;
			//发起
		case R.id.square_top:
			TCAgent.onEvent(getApplication(), "h_dibulan_faqi");
			MobclickAgent.onEvent(this.getApplication(),"MAIN_CREATE_ENTRANCE");
			// The create entry opens a bottom-anchored dialog instead of switching tabs.
			SendContentDialog dialog = new SendContentDialog(this,R.style.DialogNoFloating);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			//设置窗口弹出动画
			window.setWindowAnimations(R.style.AddStyle);
			dialog.show();
			break;
		}
	}

	/**
	 * 管理talkingadta
	 */
	public void talkingData(boolean isOnResumed){
		// Forwards to the fragment of the current tab. With currentTab 0, before any tab is
		// selected, nothing is reported.
		if (currentTab == 1) {
			homeFragment.homeTalkingData(isOnResumed);
		} else if (currentTab == 2) {
			discoverFragment.statusChange(isOnResumed);
		} else if (currentTab == 3) {
			messageCenterFragment.statusChange(isOnResumed);
		} else if (currentTab == 4) {
			profileFragment.statusChange(isOnResumed);
		}
	}

	/**
	 * 更新未读消息数
	 */
	public void updateUnreadLabel() {
		
		// The dot shows for unread chat messages or while isUploading is set by an "invite"
		// command.
		if (getUnreadMsgCountTotal() > 0) {
			unreadDot.setVisibility(View.VISIBLE);
		}else{
			if(AppState.isUploading){
			     unreadDot.setVisibility(View.VISIBLE);
			}else{
			     unreadDot.setVisibility(View.GONE);
			}
		}
		
	}
	
}
