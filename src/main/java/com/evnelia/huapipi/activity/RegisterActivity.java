/*
 * Runs two flows on one screen, chosen by the Intent's type extra: "regist" creates an account,
 * and any other value changes the password; both require an SMS code. onCreate settles the device
 * id first, then binds the views and opens the user_login_info preferences. The send-code button
 * starts a countdown thread and requests the code, and the submit text validates the form before
 * posting. Server replies go to separate handler classes that are given this activity.
 * getEASEMOBInfo and initMess request and use the chat credentials for EaseMob.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastUtils;
import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.DeviceInfo;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.util.PwdKeyListener;
import com.easemob.chat.EMChatManager;

import java.util.Timer;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 注册界面
 */
public class RegisterActivity extends BasePageActivity implements OnClickListener {
	
	private LinearLayout backLayout;
	private TextView titleView;
	EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private TextView submitView;
	private ImageView passwordToggle;
	private String type;
	Intent intent;
	Button sendCodeButton;
	LoginSession loginSession;
	SharedPreferences loginPrefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Seconds shown on the send-code button; it is reset to 60 on every send, before the countdown
	 * thread starts.
	 */
	public int countdown = 60; // 发送, 倒计时(s)
	/**
	 * Starts true, so the first toggle switches the field to hidden text.
	 */
	private boolean passwordVisible = true;//密码是否可见

	Handler handler = new RegisterHandler(this);

	/**
	 * Binds the form and header views. type must already be set, because a null type makes the
	 * title check throw.
	 */
	private void ensureUserInfo() {

		phoneEdit = (EditText) findViewById(R.id.layout_phone);
		codeEdit = (EditText) findViewById(R.id.layout_code);
		passwordEdit = (EditText) findViewById(R.id.layout_password);
		submitView = (TextView) findViewById(R.id.txtRightText);
		titleView = (TextView) findViewById(R.id.txtTitle);
		backLayout = (LinearLayout) findViewById(R.id.layoutBack);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		passwordToggle = (ImageView)findViewById(R.id.password_toggle);

		submitView.setVisibility(View.VISIBLE);
		submitView.setText("完成");
		if (type.equals("regist")) {
			titleView.setText("注册");
		} else {
			titleView.setText("获取验证码");
		}
		sendCodeButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		// PwdKeyListener is set here and again after every input type change, because setInputType
		// installs its own key listener.
		passwordEdit.setKeyListener(new PwdKeyListener());

	}
	
	/**
	 * Hands text to a RegisterSetTextRunnable on the UI thread, so this method can be called from
	 * any thread.
	 */
	final void showToastOnUi(final String text) {
		runOnUiThread(new RegisterSetTextRunnable(this, text));
	}
	
	/**
	 * Posts the new password for the mobile number, along with the SMS code and device details;
	 * submit always passes "MOBILE" as from.
	 */
	private void changePassword(String username, String from, String password, String mcode,
			Context context) {
		RequestParams params = new RequestParams();
		params.put("from", from);
		params.put("mobile", username);
		params.put("password", password);
		params.put("mcode", mcode);
		params.put("os", "android");
		params.put("imei", DeviceInfo.getIMEI());
		params.put("channel", DeviceInfo.getMobileBrand());
		// modify the new password
		AppState.httpClient.post("http://user.sketchapp.example/passport/userinfo/mdfpwd",
				params, new RegisterUserInfoFallbackResponseHandler(this));
	}


	/**
	 * Despite its name, this asks the server to send an SMS code to the typed number with zone
	 * 0086 and the current type, so the same request serves both flows.
	 */
	private void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("mobile", phoneEdit.getText().toString());
		params.put("zone", "0086");
		params.put("type", type);
		AppState.httpClient.get("http://user.sketchapp.example/smscode", params,
				new RegisterEmptyResponseHandler(this));
	}
	
	/**
	 * Checks run in order and stop at the first failure with a centred toast: a valid mobile
	 * number, then a non-empty code, then a password of 6 to 16 characters, so a 5-character
	 * password fails and a 16-character one passes.
	 */
	private void submit() {
		String phone = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String code = codeEdit.getText().toString();
		if (!StringUtils.isEmpty(phone) && isMobileNO(phone)) {
		} else {
			ToastUtils.showCenterToast("请填写正确手机号", RegisterActivity.this);
			return ;
		}

		if (StringUtils.isEmpty(code)) {
			ToastUtils.showCenterToast("验证码不能为空", RegisterActivity.this);
			return ;
		}

		if (password.length() >= 6 && password.length() <= 16) {
		} else {
			ToastUtils.showCenterToast("密码长度不对", RegisterActivity.this);
			return ;
		}
		
		if(!LoadingDialog.isShowing()){
			LoadingDialog.show(this, false, false);
		}
		
		// Both flows send the value returned by AppUtil.md5 rather than the typed password.
		if (type.equals("regist")) {
			onRegister(phone, AppUtil.md5(password), code);
		}else{
			changePassword(phone,"MOBILE",AppUtil.md5(password), code,
					RegisterActivity.this);
		}
	}

	// 发送, 启动倒计时
	private void  startCountdown() {
		new RegisterCountdownThread(this).start();
	}
	
	/**
	 * Accepts exactly 11 digits starting with 1: "13812345678" matches, while a 10-digit number or
	 * one starting with 2 does not.
	 */
	public static boolean isMobileNO(String mobiles) {  
	    String telRegex = "^(1[0-9])\\d{9}$";
	    return Pattern.compile(telRegex).matcher(mobiles).matches();
	}

	/**
	 * 获取环信信息
	 */
	public void getEASEMOBInfo() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post("http://user.sketchapp.example/easemob/userinfo", params,
				new EaseMobUserInfoResponseHandler(this));

	}
	
	@Override
	public String getName() {
		return "RegisterActivity";
	}

	/**
	 * Logs in to EaseMob only when both stored values are non-blank; otherwise nothing happens.
	 */
	public void initMess() {
		String easeUsername = loginPrefs.getString("easeUsername", "");
		String easePassword = loginPrefs.getString("easePassword", "");
		if (StringUtils.isNotBlank(easeUsername) && StringUtils.isNotBlank(easePassword)) {
			EMChatManager.getInstance().login(easeUsername, easePassword,
					new RegisterEaseMobCallback(this));
		}
	}

	/**
	 * Uses the stored deviceId when the device_id_info preferences have one. Otherwise, and only
	 * with network, those preferences are handed to AppUtil.getMD5DeviceId. With neither a stored
	 * id nor network, AppState.deviceId is left unchanged.
	 */
	public void isExitDevice() {
		SharedPreferences device_id_info = getSharedPreferences("device_id_info", 0);
		if (device_id_info.contains("deviceId")) {
			AppState.deviceId = device_id_info.getString("deviceId",
					AppUtil.getDeviceMD5(getApplicationContext()));
		} else {
			if(AppUtil.isNetWork(getApplicationContext())){
				AppUtil.getMD5DeviceId(device_id_info, getApplicationContext());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// back
		case R.id.layoutBack:
			finish();
			break;
		// 提交
		case R.id.txtRightText: // 提交
			submit();
			break;
		// 发送
		case R.id.send_code: // 发送
			// The number is checked before anything is sent; the button is disabled and the
			// countdown reset to 60 before the thread starts and the code is requested.
			if (isMobileNO(phoneEdit.getText().toString())) {
				sendCodeButton.setClickable(false);
				countdown = 60;
				startCountdown(); // 按钮倒计时
				initScreenSize(); //发送验证码
			} else {
				ToastUtils.showCenterToast("手机号码不正确", RegisterActivity.this);
			}
			break;
		//密码显示/隐藏
		case R.id.password_toggle:
			// Switches between hidden and visible password text and swaps the eye icon; afterwards
			// the cursor is placed at the end of the text.
			if(passwordVisible){
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
				passwordToggle.setBackgroundResource(R.drawable.eye_off);
				passwordEdit.setKeyListener(new PwdKeyListener());
				passwordVisible = false;
			}else{
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  
				passwordToggle.setBackgroundResource(R.drawable.eye);
				passwordEdit.setKeyListener(new PwdKeyListener());
				passwordVisible = true;
			}
			Editable etable = passwordEdit.getText();  
			Selection.setSelection(etable, etable.length());  
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Runs first so that AppState.deviceId is set before the register request reads it.
		isExitDevice();
		intent = getIntent();
		// type must be read before ensureUserInfo, which uses it to choose the title.
		type = intent.getStringExtra("type");
		ensureUserInfo();
		loginPrefs = getSharedPreferences("user_login_info", 0);
		prefsEditor = loginPrefs.edit();
		// RegisterShowKeyboardTask runs once, 500 ms later, on a Timer background thread.
		new Timer().schedule(new RegisterShowKeyboardTask(this), 500);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the shared loading dialog so it does not stay up after this activity is gone.
		if(LoadingDialog.isShowing()){
			LoadingDialog.dismiss();
		}
	}
	
	/**
	 * 注册
	 * 
	 * @param login_Account
	 * @param login_Password
	 * @param mcode
	 */
	public void onRegister(String login_Account, String login_Password, String mcode) {
		// Sends the md5 password value from submit, together with the SMS code, device details,
		// deviceId and referrer.
		RequestParams params = new RequestParams();
		params.put("username", login_Account);
		params.put("from", "MOBILE");
		params.put("password", login_Password);
		params.put("mcode", mcode);
		params.put("os", "android");
		params.put("imei", DeviceInfo.getIMEI());
		params.put("channel", DeviceInfo.getMobileBrand());
		params.put("deviceId", String.valueOf(AppState.deviceId));
		params.put("comeFrom", String.valueOf(AppState.referrer));
		AppState.httpClient.post("http://user.sketchapp.example/userinfo/regist.do", params,
				new RegisterUserInfoResponseHandler(this));
	}
}
