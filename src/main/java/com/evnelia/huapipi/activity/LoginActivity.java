/*
 * Sign-in screen whose paths all meet in login, which posts the account, password and code to
 * login.do and hands the reply to LoginResponseHandler. Phone sign-in validates the fields first;
 * QQ, Weibo and WeChat start in their SDKs, whose listeners all get this activity and call back
 * into its public methods. Registration collects fields in registerParams, which login clears and
 * onRegister completes. Results reach the screen as message codes on uiHandler.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastUtils;
import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.DeviceInfo;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.ResizeLayout;
import com.easemob.chat.EMChatManager;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 登录界面: phone number (or pipi number) with password, phone with SMS code, or QQ / Weibo / WeChat.
 * A third-party account the server does not know (1001) is registered, then the chat login runs
 * and the main screen opens (LoginHandler).
 */
public class LoginActivity extends BasePageActivity implements View.OnClickListener {

	/**
	 * Static, and replaced with a new instance on every onCreate; the static initOpenidAndToken
	 * uses it, so it works only after a LoginActivity has been created.
	 */
	static Tencent tencent;

	/** Phone, pipi number, QQ open id, Weibo uid or WeChat open id. */
	String account;
	/** md5 of the typed password, "" for a code login, or the platform: "QQ", "WEIBO", "WEIXIN". */
	String password;
	/** QQ nickname, sent as "nickname" when registering. */
	String source;
	/** QQ portrait url, uploaded as "portraitFile" when registering. */
	String pendingOpenId;
	/** 1: phone login (an unknown user is not registered); 0: third-party login. */
	int loginStatus;
	boolean isFirst = true;
	LoginSession callback;
	/**
	 * Reset to an empty set by each login, so only fields added after that login, plus those that
	 * onRegister puts, reach regist.do.
	 */
	RequestParams registerParams = new RequestParams();
	/**
	 * Preferences named user_login_info; initMess reads the chat username and password from here.
	 */
	SharedPreferences loginInfo;
	/**
	 * One editor for loginInfo, opened in onCreate.
	 */
	SharedPreferences.Editor editor;
	LinearLayout loginLayout;
	ScrollView scrollView;
	LinearLayout thirdPartyLayout;

	/**
	 * Bound to the main looper, so codes sent from network or SDK threads are handled on the UI
	 * thread; this class sends 2 when offline and 30 when no chat credentials are stored.
	 */
	final Handler uiHandler = new LoginHandler(this, Looper.getMainLooper());

	private ResizeLayout rootLayout;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText codeEdit;
	private LinearLayout codeLayout;
	private Button signInButton;
	private Button requestCodeButton;
	private TextView modeSwitch;
	private TextView forgetView;
	private TextView registerView;
	private TextView protocolView;
	private Button qqButton;
	private Button weixinButton;
	private Button sinaButton;
	/**
	 * false shows the password field and true the SMS code row; the mode switch flips it and
	 * showMode applies it.
	 */
	private boolean codeMode = false;
	/**
	 * Set in onCreate and used by the Weibo and WeChat sign-in and by onActivityResult.
	 */
	private UMSocialService socialService;

	/**
	 * Finds the views and attaches the listeners, then calls showMode so the layout starts in
	 * password mode.
	 */
	private void initView() {
		rootLayout = (ResizeLayout) findViewById(R.id.activity_login);
		loginLayout = (LinearLayout) findViewById(R.id.login_top_layout);
		scrollView = (ScrollView) findViewById(R.id.login_scroll);
		thirdPartyLayout = (LinearLayout) findViewById(R.id.login_third);
		phoneEdit = (EditText) findViewById(R.id.phone);
		passwordEdit = (EditText) findViewById(R.id.password);
		codeLayout = (LinearLayout) findViewById(R.id.login_code_layout);
		codeEdit = (EditText) findViewById(R.id.login_code);
		requestCodeButton = (Button) findViewById(R.id.login_request_code);
		modeSwitch = (TextView) findViewById(R.id.login_mode_switch);
		signInButton = (Button) findViewById(R.id.phone_sign_in_button);
		forgetView = (TextView) findViewById(R.id.forget_password);
		registerView = (TextView) findViewById(R.id.login_register_phone);
		protocolView = (TextView) findViewById(R.id.login_user_protocol);
		qqButton = (Button) findViewById(R.id.btn_qq_login);
		weixinButton = (Button) findViewById(R.id.btn_weixin_login);
		sinaButton = (Button) findViewById(R.id.btn_sina_login);

		phoneEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		rootLayout.setOnResizeListener(new KeyboardResizeListener(this));
		requestCodeButton.setOnClickListener(this);
		modeSwitch.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		forgetView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		showMode();
	}

	/**
	 * Exactly one of the password field and the code row is visible, and the switch text offers
	 * the other mode.
	 */
	private void showMode() {
		if (codeMode) {
			passwordEdit.setVisibility(View.GONE);
			codeLayout.setVisibility(View.VISIBLE);
			modeSwitch.setText("密码登录");
		} else {
			passwordEdit.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.GONE);
			modeSwitch.setText("验证码登录");
		}
	}

	/**
	 * Validates the phone field and then the code or password, showing a centred toast and sending
	 * nothing on the first empty one.
	 */
	private void phoneLogin() {
		String phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.showCenterToast("请填写手机号", this);
			return;
		}
		// These are set once the phone check passes, before the code or password check, so an
		// empty code still leaves loginStatus 1 and account set.
		loginStatus = 1;
		account = phone;
		if (codeMode) {
			String code = codeEdit.getText().toString().trim();
			if (StringUtils.isEmpty(code)) {
				ToastUtils.showCenterToast("验证码不能为空", this);
				return;
			}
			// A code login sends an empty password and the code as mcode.
			password = "";
			login(account, password, code, this);
		} else {
			String pwd = passwordEdit.getText().toString();
			if (StringUtils.isEmpty(pwd)) {
				ToastUtils.showCenterToast("密码不能为空", this);
				return;
			}
			// The password is hashed without trimming, while the phone number is trimmed.
			password = AppUtil.md5(pwd);
			login(account, password, "", this);
		}
	}

	/** The SMS code for a code login; the reply body is not read. */
	private void requestCode() {
		String phone = phoneEdit.getText().toString().trim();
		// The number must pass RegisterActivity.isMobileNO; otherwise a toast is shown and no
		// request is sent.
		if (!RegisterActivity.isMobileNO(phone)) {
			ToastUtils.showCenterToast("手机号码不正确", this);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("zone", "0086");
		params.put("type", "login");
		AppState.httpClient.get("http://user.paintapp.example/smscode", params, new JsonResponseHandler());
	}

	private void qqLogin() {
		loginStatus = 0;
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, false, false);
		}
		tencent.loginWithOEM(this, "all", new QqTokenListener(this, this), "10000144", "10000144", "xxxx");
	}

	private void platformLogin(SHARE_MEDIA media, String platform) {
		loginStatus = 0;
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, false, false);
		}
		// Weibo needs its SSO handler set on the shared config before the auth starts;
		// onActivityResult later finds it there by request code.
		if (media == SHARE_MEDIA.SINA) {
			socialService.getConfig().setSsoHandler(new SinaSsoHandler());
		}
		// LoginAuthListener gets this activity and the platform name, "WEIBO" or "WEIXIN".
		socialService.doOauthVerify(this, media, new LoginAuthListener(this, platform));
	}

	/**
	 * Opens RegisterActivity with type "mdfpwd" for a password reset or "regist" for a new
	 * account, as chosen in onClick.
	 */
	private void openRegister(String type) {
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	/** Closes the loading dialog after a third-party sign-in failed or was cancelled. */
	public void postToUiThread() {
		// runOnUiThread lets SDK callbacks on other threads call this.
		runOnUiThread(new DismissLoadingRunnable(this));
	}

	/** Keeps the QQ session the sign-in returned (access_token, expires_in, openid). */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		// getString throws when a key is missing, which is caught and printed, leaving tencent
		// unchanged; all three values must also be non-blank before any of them is set.
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (StringUtils.isNotBlank(token) && StringUtils.isNotBlank(expires)
					&& StringUtils.isNotBlank(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the token kept by initOpenidAndToken; QqLoginListener gets the user info.
	 */
	public void getQQUserInfo() {
		UserInfo userInfo = new UserInfo(this, tencent.getQQToken());
		userInfo.getUserInfo(new QqLoginListener(this));
	}

	/**
	 * Fetches the profile of an authorised Weibo or WeChat account; LoginDataListener gets this
	 * activity and the platform name.
	 */
	public void fetchPlatformInfo(SHARE_MEDIA media, String platform) {
		socialService.getPlatformInfo(this, media, new LoginDataListener(this, platform));
	}

	public void login(String account, String password, String code, Context context) {
		// When offline, only code 2 is sent: no dialog and no request.
		if (!AppUtil.isNetWork(context)) {
			uiHandler.sendEmptyMessage(2);
			return;
		}
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(context, false, false);
		}
		// Cleared before the request, so fields from an earlier attempt are never sent with a
		// later registration.
		registerParams = new RequestParams();
		RequestParams params = new RequestParams();
		params.put("username", account);
		params.put("password", password);
		// mcode is the SMS code, or empty for a password login.
		params.put("mcode", code);
		params.put("os", "android");
		params.put("imei", DeviceInfo.getIMEI());
		params.put("channel", DeviceInfo.getMobileBrand());
		params.put("deviceId", String.valueOf(AppState.deviceId));
		AppState.httpClient.post("http://user.paintapp.example/userinfo/login.do", params,
				new LoginResponseHandler(this));
	}

	/**
	 * Registers a third-party account; password is the platform ("QQ", "WEIBO", "WEIXIN"), which
	 * is also sent as "from".
	 */
	public void onRegister(String account, String password) {
		// Adds to whatever was collected since the last login, then posts everything to regist.do;
		// RegisterResponseHandler gets the reply.
		registerParams.put("username", account);
		registerParams.put("from", password);
		registerParams.put("password", password);
		registerParams.put("os", "android");
		registerParams.put("imei", DeviceInfo.getIMEI());
		registerParams.put("channel", DeviceInfo.getMobileBrand());
		registerParams.put("deviceId", String.valueOf(AppState.deviceId));
		registerParams.put("comeFrom", String.valueOf(AppState.referrer));
		AppState.httpClient.post("http://user.paintapp.example/userinfo/regist.do", registerParams,
				new RegisterResponseHandler(this));
	}

	/** 获取环信信息 */
	public void getEASEMOBInfo() {
		// Signed with the uid and token currently in AppState, so it must run after a login reply
		// has stored them; EaseUserInfoHandler gets the result.
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post("http://user.paintapp.example/easemob/userinfo", params,
				new EaseUserInfoHandler(this));
	}

	/** Chat login with the stored credentials; without them the main screen opens directly. */
	public void initMess() {
		String easeUsername = loginInfo.getString("easeUsername", "");
		String easePassword = loginInfo.getString("easePassword", "");
		if (StringUtils.isNotBlank(easeUsername) && StringUtils.isNotBlank(easePassword)) {
			// EaseLoginCallback gets this activity for the chat login result.
			EMChatManager.getInstance().login(easeUsername, easePassword, new EaseLoginCallback(this));
		} else {
			uiHandler.sendEmptyMessage(30);
		}
	}

	@Override
	public String getName() {
		return "LoginActivity";
	}

	/**
	 * Maps each button to its flow; the Weibo button passes "WEIBO" and the WeChat button "WEIXIN"
	 * as the platform name.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_sign_in_button:
			phoneLogin();
			break;
		case R.id.login_request_code:
			requestCode();
			break;
		case R.id.login_mode_switch:
			// Only flips the form; nothing typed is cleared.
			codeMode = !codeMode;
			showMode();
			break;
		case R.id.btn_qq_login:
			qqLogin();
			break;
		case R.id.btn_sina_login:
			platformLogin(SHARE_MEDIA.SINA, "WEIBO");
			break;
		case R.id.btn_weixin_login:
			platformLogin(SHARE_MEDIA.WEIXIN, "WEIXIN");
			break;
		case R.id.forget_password:
			openRegister("mdfpwd");
			break;
		case R.id.login_register_phone:
			openRegister("regist");
			break;
		case R.id.login_user_protocol:
			startActivity(new Intent(this, UserAgreementActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Forwards the result to the SSO handler that the social service has for this request code,
	 * which is how the Weibo sign-in returns; other results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Mode 0 is Context.MODE_PRIVATE.
		loginInfo = getSharedPreferences("user_login_info", 0);
		editor = loginInfo.edit();
		// tencent and socialService are created before initView attaches the listeners, so no
		// click can find them null.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog opened with this activity is closed when the screen goes away.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}
}
