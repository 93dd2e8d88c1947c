/*
 * Settings screen for notifications, links, feedback, app recommendations and logout. onCreate
 * opens the "device_id_info" and "user_login_info" preference files and fetches the chat manager's
 * options and the notifier's ChatConfig model. It then calls initView, which binds the views,
 * builds a WebView in code and requests the server settings. Last, it sets the notification icons
 * from the model. The notification toggle keeps the icons, chatOptions, the "isOpenNotifi"
 * preference and the two notification singletons in step. Logout goes through a confirmation
 * dialog.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activitystack.ActivityStack;
import com.evnelia.huapipi.chat.ChatConfig;
import com.evnelia.huapipi.chat.ChatNotifierManager;
import com.evnelia.huapipi.chat.ChatPreferences;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.dialog.LoginDialog;
import com.evnelia.huapipi.model.Banner;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Settings
 * 
 */
public class SetActivity  extends BasePageActivity implements View.OnClickListener{
	/**
	 * 微博以及反馈设置
	 */
	private Button weiboButton,versionButton;
	private TextView feedbackButton;
	private Button logoutButton;
	private LinearLayout backLayout;
	private WebView webView;
	RelativeLayout appRecommend;
	
	private RelativeLayout notifyToggle;
	private ImageView notifyOnIcon;
	private ImageView notifyOffIcon;
	private SharedPreferences devicePrefs;
	private SharedPreferences.Editor prefsEditor;
	SharedPreferences loginPrefs;
	private EMChatOptions chatOptions;
	private ChatConfig model;
	/**
	 * Created when the activity is constructed; removeOauth uses it to remove a platform's stored
	 * authorization.
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	Banner shareHelper;

	/**
	 * Asks for the settings of the current uid and deviceId with os "android". SetInfoCallback
	 * handles the reply and receives this activity.
	 */
	private void ensureUserInfo() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("os", "android");
		AppState.httpClient.get("http://api.sketchapp.example/setting/info", params,
				new SetInfoCallback(this));
	}
	
	
	/**
	 * UnbindPlatformListener is given both this activity and the medium, so the completion
	 * callback knows which platform was unbound.
	 */
	final void removeOauth(final SHARE_MEDIA medium) {
		shareService.deleteOauth(this, medium,
				new UnbindPlatformListener(this, medium));
	}
	
	@Override
	public String getName() {
		return "SetActivity";
	}

	public void initView() {
		notifyToggle = (RelativeLayout) findViewById(R.id.notify_toggle);
		notifyOnIcon = (ImageView) findViewById(R.id.notify_on_icon);
		notifyOffIcon = (ImageView) findViewById(R.id.notify_off_icon);
		notifyToggle.setOnClickListener(this);
		
		versionButton=(Button) findViewById(R.id.check_update_button);
		backLayout=(LinearLayout) findViewById(R.id.back);
		weiboButton=(Button) findViewById(R.id.weibo_button);
		feedbackButton=(TextView) findViewById(R.id.feedback_button);
		logoutButton=(Button) findViewById(R.id.logout_button);
		appRecommend=(RelativeLayout) findViewById(R.id.appmanage);
		appRecommend.setOnClickListener(this);
		// This WebView is created in code and not added to any layout in this class. Pages it
		// loads can start downloads, and those go to WebDownloadListener.
		webView=new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setDownloadListener(new WebDownloadListener(this));
		
		backLayout.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		versionButton.setOnClickListener(this);
		// Called only after every view above has been bound.
		ensureUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.notify_toggle:
			// The visibility of the "on" icon stands for the current state: if it shows,
			// notifications are turned off, otherwise on. Each branch swaps the icons, sets the
			// sound/vibrate and notification flags on chatOptions, and stores "isOpenNotifi" with
			// a synchronous commit. It then passes the same value to ChatPreferences, the chat
			// manager and the notifier model.
			if (notifyOnIcon.getVisibility() == View.VISIBLE) {
				notifyOnIcon.setVisibility(View.INVISIBLE);
				notifyOffIcon.setVisibility(View.VISIBLE);
				chatOptions.setNotifyBySoundAndVibrate(false);
				chatOptions.setNotificationEnable(false);
				prefsEditor.putBoolean("isOpenNotifi",
						false);
				prefsEditor.commit();
				ChatPreferences.getInstance().setSettingMsgNotification(false);
				// Hands the changed options object back to the chat manager after its flags are
				// set.
				EMChatManager.getInstance().setChatOptions(chatOptions);
				ChatNotifierManager.getInstance().getModel()
						.setSettingMsgNotification(false);
			} else {
				notifyOnIcon.setVisibility(View.VISIBLE);
				notifyOffIcon.setVisibility(View.INVISIBLE);
				chatOptions.setNotifyBySoundAndVibrate(true);
				chatOptions.setNotificationEnable(true);
				prefsEditor.putBoolean("isOpenNotifi",
						true);
				prefsEditor.commit();
				ChatPreferences.getInstance().setSettingMsgNotification(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				ChatNotifierManager.getInstance().getModel()
						.setSettingMsgNotification(true);
			}
			break;
		case R.id.weibo_button:
			webView.loadUrl("http://weibo.com/u/1000000001");
			break;
		case R.id.check_update_button:
			Intent version = new Intent();
			version.setClass(getApplication(),VersionCheckActivity.class);
			startActivity(version);
			break;
		case R.id.feedback_button:
			MobclickAgent.onEvent(this, "SetActivity_feedback");
			getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new FeedbackAgent(this).startFeedbackActivity();
			break;
		case R.id.appmanage:
			Intent intent = new Intent(SetActivity.this,SetShowappActivity.class);
			intent.putExtra("name", "应用推荐");
			startActivity(intent);
			break;
		case R.id.logout_button:
			// An anonymous LoginDialog subclass; its doQueDing runs only when the user confirms
			// logout.
			new LoginDialog(
					SetActivity.this, R.style.MyDialog) {
				@Override
				public void doQueDing() {
					dismiss();
					// Push is unregistered, the "LOGGED_IN" tag is swapped for "NOT_LOGGED_IN",
					// and push is registered again.
					XGPushManager.unregisterPush(SetActivity.this);
					XGPushManager.deleteTag(SetActivity.this,"LOGGED_IN");
					XGPushManager.setTag(SetActivity.this,"NOT_LOGGED_IN");
					XGPushManager.registerPush(SetActivity.this);
					EMChatManager.getInstance().logout();
					// Clearing user_login_info and setting userId to 0 and userToken to "" removes
					// both the stored and the in-memory session. The version is also reset to 0L.
					SharedPreferences.Editor editor = loginPrefs.edit();
					editor.clear();
					editor.commit();

					AppUtil.setVersion(SetActivity.this, 0L);
					AppState.userId = 0;
					AppState.userToken = "";
					Intent intent = new Intent();
					intent.setClass(SetActivity.this, LoginActivity.class);
					SetActivity.this.startActivity(intent);
					// LoginActivity is started before ActivityStack.exit is called. The WEIXIN
					// authorization is removed last, after the exit call.
					TCAgent.onPageEnd(getContext(), SetActivity.this.getName());
					ActivityStack.getInstance().exit();
					removeOauth(SHARE_MEDIA.WEIXIN);
				}

			}.show();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		
		devicePrefs = getSharedPreferences(
				"device_id_info",
				Context.MODE_PRIVATE);
		prefsEditor = devicePrefs.edit();
		loginPrefs = getSharedPreferences(
				"user_login_info", Context.MODE_PRIVATE);

		// Fetched once here. The notification toggle then changes this same object and passes it
		// back through setChatOptions.
		chatOptions = EMChatManager.getInstance().getChatOptions();
		model = (ChatConfig) ChatNotifierManager.getInstance().getModel();

		initView();
		// The starting icon state comes from the notifier model, not from the "isOpenNotifi"
		// preference; the toggle is what keeps the two in agreement.
		if (model.getSettingMsgNotification()) {
			notifyOnIcon.setVisibility(View.VISIBLE);
			notifyOffIcon.setVisibility(View.INVISIBLE);
		} else {
			notifyOnIcon.setVisibility(View.INVISIBLE);
			notifyOffIcon.setVisibility(View.VISIBLE);
		}
	}
	
}
