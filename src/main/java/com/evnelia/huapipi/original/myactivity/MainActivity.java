package com.evnelia.huapipi.original.myactivity;

import android.annotation.SuppressLint;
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
import com.evnelia.huapipi.activity.BaseStatusBarActivity;
import com.evnelia.huapipi.activity.LoginActivity;
import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.activitystack.ActivityStack;
import com.evnelia.huapipi.chat.EaseHelper;
import com.evnelia.huapipi.fragment.FindFragment;
import com.evnelia.huapipi.fragment.HomeFragment;
import com.evnelia.huapipi.fragment.MessageFragment;
import com.evnelia.huapipi.fragment.MineOpusFragment;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.List;

import com.evnelia.huapipi.dialog.ChatDialog;
import com.evnelia.huapipi.dialog.SendContentDialog;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends BaseStatusBarActivity implements Handler.Callback,
		EMEventListener {
	public  int selectedTab = 0;
	public final int defaultTab = 2;
	private int currentTab = 0;
	private LinearLayout messageTab, profileTab, createTab, homeTab, discoverTab;
	private ImageView messageIcon, profileIcon, homeIcon, discoverIcon;
	ImageView unreadBadge;
	private Resources resources;
	private FragmentManager fragmentManager;
	private HomeFragment homeFragment;
	MessageFragment messageFragment;
	MineOpusFragment profileFragment;
	FindFragment discoverFragment;
	private long lastBackPressTime;
	public Handler handler;
	public boolean firstResume = true;

	public static boolean mainFlag = false;
	private void hideFragments(FragmentTransaction transaction){
		// Fragments are created lazily, so any that are still null are skipped.
		if(homeFragment != null){
			transaction.hide(homeFragment);
		}
		
		if(discoverFragment != null){
			transaction.hide(discoverFragment);
		}
		
		if(messageFragment != null){
			transaction.hide(messageFragment);
		}
		
		if(profileFragment != null){
			transaction.hide(profileFragment);
		}
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	public void clearStatus() {
		createTab.setBackgroundColor(resources.getColor(R.color.transparent));
		messageTab.setBackgroundColor(resources.getColor(R.color.transparent));
		profileTab.setBackgroundColor(resources.getColor(R.color.transparent));
		homeTab.setBackgroundColor(resources.getColor(R.color.transparent));
		discoverTab.setBackgroundColor(resources.getColor(R.color.transparent));

		discoverIcon.setBackgroundResource(R.drawable.nav_square);
		messageIcon.setBackgroundResource(R.drawable.nav_message);
		homeIcon.setBackgroundResource(R.drawable.nav_home);
		profileIcon.setBackgroundResource(R.drawable.nav_user);
	}

	public Handler getHandler() {
		return handler;
	}

	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		return unreadMsgCountTotal;
	}

	public void initView() {
		unreadBadge = (ImageView) findViewById(R.id.add_unread_badge);
		fragmentManager = this.getSupportFragmentManager();
		createTab = (LinearLayout) findViewById(R.id.tab_create);
		homeTab = (LinearLayout) findViewById(R.id.tab_home);
		messageTab = (LinearLayout) findViewById(R.id.tab_message);
		profileTab = (LinearLayout) findViewById(R.id.tab_profile);
		discoverTab = (LinearLayout) findViewById(R.id.tab_square);
		homeIcon = (ImageView) findViewById(R.id.tab_home_icon);
		messageIcon = (ImageView) findViewById(R.id.tab_message_icon);
		profileIcon = (ImageView) findViewById(R.id.tab_profile_icon);
		discoverIcon = (ImageView) findViewById(R.id.tab_square_icon);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig()
				.getSsoHandler(requestCode);
		// A null handler means the result did not come from an SSO authorization request.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);

		resources = getResources();
		initView();
		// Starts on the home tab, index 1.
		setTabSelection(1);
		// A userId of 0 means user info has not been loaded yet.
		if (AppState.userId == 0) {
			UserPrefs.initUserInfo(this);
		}

		ActivityStack.getInstance().addActivity(this);
		initScreenMetrics();

		// The activity is the handler's callback, and its handleMessage returns false for every
		// message.
		handler = new Handler(this);
		EMChatManager.getInstance().addConnectionListener(new ConnectionListener(this));
		// Marks chat initialization as finished so that chat events can be delivered.
		EMChat.getInstance().setAppInited();
		Intent intent = new Intent(this,BackgroundTaskService.class);
		startService(intent);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = null;
		if (event.getData() instanceof EMMessage) {
			message = (EMMessage) event.getData();
		}

		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
			boolean notifyIt = true;
			// Group messages from groups listed as notification-disabled only update the badge and
			// produce no notification.
			if (message.getChatType() == ChatType.GroupChat) {
				List<String> dndGroups = EMChatManager.getInstance()
						.getChatOptions().getGroupsOfNotificationDisabled();
				if (CollectionUtils.isNotEmpty(dndGroups)) {
					for (String group : dndGroups) {
						// Matches the message's recipient, which is the group id for group chats,
						// against the muted group ids.
						if (group.equals(message.getTo())) {
							notifyIt = false;
							break;
						}
					}
				}
			}

			if (!notifyIt) {
				refreshUnreadState();
			} else {
				// 提示有新消息
				EaseHelper.getInstance().getNotifier()
						.onNewMsg(message);
				refreshUnreadState();
			}

			break;

		case EventNewCMDMessage:
			CmdMessageBody body = (CmdMessageBody)message.getBody();
			String action = body.action;
			// Command messages are matched by exact action text. Other actions are ignored.
			if (action.equals("invite")) {
				AppState.isUploading = true;
				runOnUiThread(new InviteRunnable(this));
			}

			if (action.equals("scrip")) {
				AppState.isRefreshing = true;
				runOnUiThread(new ScripRunnable(this));
			}
			
			break;
			
		case EventOfflineMessage:
			refreshUnreadState();
			break;
		case EventConversationListChanged:
			refreshUnreadState();
			break;
		default:
			break;
		}
	}

	private void refreshUnreadState() {
		// Chat events can arrive off the UI thread, so the badge update is posted to the UI
		// thread.
		MainActivity.this.runOnUiThread(new RefreshUnreadTask(MainActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long thisBackPressTime = System.currentTimeMillis();
			// Two back presses within 2000 ms exit the app. The first press, or any press after a
			// longer gap, only shows the hint and restarts the timer.
			if (thisBackPressTime - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Ends analytics for the current tab before closing every activity on the stack.
				MobclickAgent.onKillProcess(this);
				talkingData(false);
				ActivityStack.getInstance().exit();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Makes later getIntent calls return this newest intent instead of the one that started
		// the activity.
		setIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();

		talkingData(false);
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		EMChatManager.getInstance().activityResumed();
		updateUnreadLabel();
		
		EMChatManager.getInstance().activityResumed();
		
		((EaseHelper) EaseHelper.getInstance()).pushActivity(this);
		//注册消息监听，便于处理消息和更新未读消息数
        EMChatManager.getInstance().registerEventListener(
                this,
                new EMNotifierEvent.Event[] {
                		EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged, EMNotifierEvent.Event.EventNewCMDMessage
                });
		
		// 重新初始化一次屏幕尺寸
        initScreenMetrics();

		if (AppState.userId == 0) {
			UserPrefs.initUserInfo(this);
		}

		int requestedTab = AppState.brushSize;
		AppState.brushSize = 0;

		// 处理push消息
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {// 判断是否来自信鸽的推送

			// A push opens the theme screen only for a signed-in user. A userId of 0 sends the
			// user to login instead.
			if (AppState.userId != 0) {
				String custom = click.getCustomContent();
				if (custom != null && custom.length() != 0) {
					try {
						JSONObject json = new JSONObject(custom);
						// The custom content must be JSON with an integer "channelId". Anything
						// else is logged, and the push is dropped.
						int channelId = json.getInt("channelId");
						Intent intent = new Intent(this,
								ThemeDetailActivity.class);
						intent.putExtra("channelId", channelId);
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
		}
		
		// Runs only on the first resume of this activity instance.
		if (firstResume) {
			firstResume = false;
			SharedPreferences prefs = getSharedPreferences("user_info", 0);
			// Muted groups are restored only if they were saved for the user now signed in.
			// Another user's list is ignored.
			if (prefs.getInt("notf_user", 0) == AppState.userId) {
				String[] notNotifictionGroupIds = prefs.getString(
						"notNotifictionGroups", "").split(",");
				List<String> list = Arrays.asList(notNotifictionGroupIds);
				if (CollectionUtils.isNotEmpty(list)) {
					EMChatManager.getInstance().getChatOptions()
							.setGroupsOfNotificationDisabled(list);
				}
			}
		}

		if (AppState.launchCount == 1) {
			// The refresh flag is cleared only once the home fragment exists. Until then it stays
			// set and is retried on a later resume.
			if (homeFragment != null) {
				setTabSelection(1);
				homeFragment.Ndic();
				AppState.launchCount = 0;
			}
		} else {
			if (requestedTab == 4) {
				setTabSelection(4);
			} else {
				talkingData(true);
			}
		}
	}

	
	
	@Override
	protected void onStop() {
		// Unregisters the listener that onResume registers, so chat events reach this activity
		// only while it is between onResume and onStop.
		EMChatManager.getInstance().unregisterEventListener(this);
		((EaseHelper) EaseHelper.getInstance()).popActivity(this);
		super.onStop();
	}

	public void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hides every created fragment before one is shown, so only the selected tab's fragment
		// stays visible in the shared container.
		hideFragments(transaction);
		// Resets all tabs to their inactive look so that only the selected tab is highlighted
		// afterwards.
		clearStatus();
		switch (index) {
		case 1:
			currentTab = 1;
			homeIcon.setBackgroundResource(R.drawable.nav_home_active);
			if (homeFragment == null) {
				homeFragment = new HomeFragment();

				transaction.add(R.id.fragment_container, homeFragment);
				transaction.commit();
			} else {
				transaction.show(homeFragment);
				transaction.commit();
			}
			break;

		case 2:
			currentTab = 2;
			discoverIcon.setBackgroundResource(R.drawable.nav_square_active);
			if (discoverFragment == null) {
				// 如果discoverFragment为空，则创建一个并添加到界面上
				discoverFragment = new FindFragment();
	
				transaction.add(R.id.fragment_container, discoverFragment);
				transaction.commit();
				
				// Loading for a new fragment is posted 500 ms after commit, so it runs after the
				// fragment has been added.
				new Handler().postDelayed(new DelayedDiscoverLoad(this), 500);
			} else {
				// 如果discoverFragment不为空，则直接将它显示出来
				transaction.show(discoverFragment);
				transaction.commit();
			}
			break;
		case 3:
			currentTab = 3;
			messageIcon.setBackgroundResource(R.drawable.nav_message_active);
			if (messageFragment == null) {
				messageFragment = new MessageFragment();
				transaction.add(R.id.fragment_container, messageFragment);
				transaction.commit();
				
				new Handler().postDelayed(new DelayedMessageLoad(this), 500);
			} else {
				// A fragment that already exists is shown again and asked to refresh its messages.
				transaction.show(messageFragment);
				messageFragment.getMesssge();
				transaction.commit();
			}
			break;
		case 4:
			currentTab = 4;
			profileIcon.setBackgroundResource(R.drawable.nav_user_active);
			if (profileFragment == null) {
				profileFragment = new MineOpusFragment();
				transaction.add(R.id.fragment_container, profileFragment);
				transaction.commit();
				new Handler().postDelayed(new DelayedProfileLoad(this), 500);
			} else {
				transaction.show(profileFragment);
				transaction.commit();
				// The profile is reloaded only when the flag is set, and the flag is cleared so
				// the next show does not reload it.
				if (AppState.hasUnread) {
					profileFragment.getBasicInfo();
					AppState.hasUnread = false;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Tab views map to indices 1 home, 2 discover, 3 message and 4 profile. The create tab opens a
	 * dialog and leaves the selected tab as it is.
	 */
	public void tabClick(View v) {
		switch (v.getId()) {

		case R.id.tab_home:
			TCAgent.onEvent(getApplication(), "h_dibulan_shouye");
			MobclickAgent.onEvent(getApplication(), "MAIN_SQUARE");
			setTabSelection(1);
			break;
		case R.id.tab_square:

			TCAgent.onEvent(getApplication(), "h_dibulan_faxian");
			MobclickAgent.onEvent(getApplication(), "MAIN_DISCOVER");
			setTabSelection(2);
			break;
		case R.id.tab_message:
			TCAgent.onEvent(getApplication(), "h_dibulan_xiaoxi");
			MobclickAgent.onEvent(getApplication(), "MAIN_MESSAGE");
			setTabSelection(3);
			break;
		case R.id.tab_profile:
			TCAgent.onEvent(getApplication(), "h_dibulan_wode");
			MobclickAgent.onEvent(getApplication(), "MAIN_PROFILE");
			setTabSelection(4);
			break;
		case R.id.tab_create:
			TCAgent.onEvent(getApplication(), "h_dibulan_faqi");
			MobclickAgent.onEvent(getApplication(), "MAIN_CREATE_ENTRANCE");
			SendContentDialog dialog = new SendContentDialog(this, R.style.dialog);
			Window w = dialog.getWindow();
			// The dialog is anchored to the bottom of the screen and uses the bottom animation
			// style.
			w.setGravity(Gravity.BOTTOM);
			w.setWindowAnimations(R.style.AnimBottom);
			dialog.show();
			break;
		default:
			break;
		}
	}

	public void talkingData(boolean status) {
		// Forwards analytics state to the fragment of the current tab. A currentTab of 0 means no
		// tab is selected, and then nothing is reported.
		if (currentTab == 1) {
			homeFragment.homeTalkingData(status);
		} else if (currentTab == 2) {
			discoverFragment.statusChange(status);
		} else if (currentTab == 3) {
			messageFragment.statusChange(status);
		} else if (currentTab == 4) {
			profileFragment.statusChange(status);
		}
	}

	public void updateUnreadLabel() {
		int count = getUnreadMsgCountTotal();
		// The badge shows for any unread chat message or a received invite, and is hidden only
		// when neither applies.
		if (count > 0) {
			unreadBadge.setVisibility(View.VISIBLE);
		} else if (AppState.isUploading) {
			unreadBadge.setVisibility(View.VISIBLE);
		} else {
			unreadBadge.setVisibility(View.GONE);
		}
	}

	// 屏幕尺寸尚未初始化时，按当前显示尺寸初始化
	private void initScreenMetrics() {
		// Screen size is measured only when it has not been recorded yet, or when its state is
		// still 0.
		if(ScreenConfig.screenSize != null){
			if(ScreenConfig.screenSize.width == 0){
				DisplayMetrics dm = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				ScreenConfig.initScreenPixels(dm.widthPixels, dm.heightPixels);
			}
			
		}else{
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			ScreenConfig.initScreenPixels(dm.widthPixels, dm.heightPixels);
		}
	}
	
	final void showAccountConflictDialog(){
		ChatDialog cd = new ChatDialog(this,R.style.dialog,"账号在别处登录","登录","退出登录",false){
			@Override
	        public void baseDialogCancle(){
				// Cancel logs out of chat, opens login and closes this activity.
				super.baseDialogCancle();
				dismiss();
				EMChatManager.getInstance().logout();
				Intent intent = new Intent(MainActivity.this,LoginActivity.class);
				MainActivity.this.startActivity(intent);
				MainActivity.this.finish();
			}
			
			@Override
	        public void baseDialogOk(){
				super.baseDialogOk();
				dismiss();
				// OK signs in again with the saved chat credentials.
				autoLogin();
				
			}
		};
		
		cd.show();
		
	}
	
	final void autoLogin(){
		SharedPreferences spf = getSharedPreferences("user_login_info", 0);
		String easeUsername = spf.getString("easeUsername", "");
		String easePassword = spf.getString("easePassword", "");
		// A login is attempted only when both stored credentials are non-blank. Otherwise this
		// does nothing.
		if(StringUtils.isNotBlank(easeUsername) && StringUtils.isNotBlank(easePassword)){
			EMChatManager.getInstance().login(easeUsername, easePassword, new LoginCallback(this));
		}
	}
}
