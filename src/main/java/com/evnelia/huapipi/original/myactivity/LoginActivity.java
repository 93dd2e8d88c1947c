/*
 * Logs the user in through QQ or Sina Weibo third-party authorisation. It also resolves a device
 * id and holds the server calls for login, registration and token refresh. onCreate records the
 * screen size in ScreenConfig, opens the "device_id_info" and "user_login_info" preferences and
 * creates the QQ auth objects. The click handlers must not run before that setup. loginType
 * records which path was taken: 0 for QQ, 1 for Sina. The response handlers receive this activity
 * and the request parameters.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.original.image.ImageReader;
import com.evnelia.huapipi.util.AppUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class LoginActivity extends BaseActivity
{
  private ImageView logoImage;
  private Button qqButton;
  private Button sinaButton;
  public UserInfo qqUserInfo;
  public Tencent tencent;
  /**
   * Static, so the auth object is shared by every instance; each onCreate replaces it through
   * initAuth.
   */
  private static QQAuth qqAuth;
  String deviceId;
  SharedPreferences.Editor editor;
  RequestParams params;
  private SharedPreferences deviceIdPrefs;
  SharedPreferences userLoginPrefs;
  UMSocialService socialService;
  LoginSession loginResult;
  int loginType = 0;

  Handler handler = new LoginHandler(this);

  private void initViews()
  {
    this.logoImage = ((ImageView)findViewById(R.id.logo_img));
    // The logo bitmap is released again in onDestroy.
    this.logoImage.setImageBitmap(ImageReader.read(this, R.drawable.logo));
    this.qqButton = ((Button)findViewById(R.id.qq_login_button));
    this.qqButton.setBackgroundResource(R.drawable.bg_login_button_orange);
    this.sinaButton = ((Button)findViewById(R.id.sina_login_button));
    this.sinaButton.setBackgroundResource(R.drawable.bg_login_button_red);
  }

  private void initAuth()
  {
    qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
  }

  /**
   * Sets the Sina SSO handler before starting OAuth; the authorisation result comes back through
   * onActivityResult and on to SinaAuthListener.
   */
  public void YmsinaLogin()
  {
    socialService.getConfig().setSsoHandler(new SinaSsoHandler());
    socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaAuthListener(this));
  }

  /**
   * A device id already cached in preferences is used first. Otherwise, when a network is
   * available, AppUtil.getMD5DeviceId is called with the preferences and the id is read back from
   * them. Both paths copy the id into AppState.deviceId. With no network it shows a toast,
   * finishes the activity and returns null.
   */
  public String getDeviceId_2()
  {
    if (this.deviceIdPrefs.contains("deviceId"))
    {
      String deviceId = this.deviceIdPrefs.getString("deviceId", "");
      AppState.deviceId = deviceId;
      return deviceId;
    }
    if (AppUtil.isNetWork(getApplicationContext()))
    {
      com.evnelia.huapipi.util.AppUtil.getMD5DeviceId(this.deviceIdPrefs, getApplicationContext());
      String deviceId = this.deviceIdPrefs.getString("deviceId", "");
      AppState.deviceId = deviceId;
      return deviceId;
    }
    Toast.makeText(getApplicationContext(), "请检查好网络", 1).show();
    finish();
    return null;
  }

  public void qqClick(View v)
  {
    this.loginType = 0;
    MobclickAgent.onEvent(getApplicationContext(), "Load_QQload");
    // With no valid QQ session it starts the QQ login flow; with a valid one it goes straight to
    // fetching the QQ profile.
    if (!qqAuth.isSessionValid())
    {
      QQLoginListener listener = new QQLoginListener(this);
      this.tencent.loginWithOEM(this, "all", listener, "10000144", "10000144", "xxxx");
    }
    else
    {
      getQQUserInfo();
    }
  }

  public void getQQUserInfo()
  {
    // The device id is resolved before the profile request. When the session is not valid, nothing
    // further happens here.
    this.deviceId = getDeviceId_2();
    if ((qqAuth != null) && (qqAuth.isSessionValid()))
    {
      QQUserInfoListener listener = new QQUserInfoListener(this);
      this.qqUserInfo = new UserInfo(this, qqAuth.getQQToken());
      this.qqUserInfo.getUserInfo(listener);
    }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result to the SSO handler registered for this request code; codes with no
    // handler are ignored.
    UMSsoHandler ssoHandler = this.socialService.getConfig().getSsoHandler(requestCode);
    if (ssoHandler != null)
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
  }

  public void sinaClick(View v)
  {
    this.loginType = 1;
    MobclickAgent.onEvent(getApplicationContext(), "Load_Weiboload");
    // The device id is resolved before Sina authorisation starts, so it is ready for the login
    // request.
    this.deviceId = getDeviceId_2();
    YmsinaLogin();
  }

  public void getLogin(RequestParams params, String plantform)
  {
    // LoginResponseHandler receives the platform name and the same params, so it has the original
    // request data.
    AppState.httpClient.post("http://user.paintapp.example/userinfo/login.do", params, new LoginResponseHandler(this, plantform, params));
  }

  public void getRegister(RequestParams params)
  {
    AppState.httpClient.post("http://user.paintapp.example/userinfo/regist.do", params, new RegisterResponseHandler(this));
  }

  /**
   * Builds the refresh request from the stored "userId" and "userAtoken", which default to 0 and
   * "", and the current AppState.deviceId. The params are kept in the params field.
   */
  public void updateAtoken()
  {
    this.params = new RequestParams();
    this.params.put("uid", new StringBuilder(String.valueOf(this.userLoginPrefs.getInt("userId", 0))).toString());
    this.params.put("deviceId", AppState.deviceId);
    this.params.put("atoken", this.userLoginPrefs.getString("userAtoken", ""));
    AppState.httpClient.post("http://user.paintapp.example/passport/userinfo/atoken/update.do", this.params, new UpdateAtokenResponseHandler(this));
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome_view);
    initViews();
    this.socialService = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
    getWindowManager();
    WindowManager wm = getWindowManager();
    // The display size is read here and passed to ScreenConfig.initScreenPixels; other screens,
    // such as DynamicDetailActivity, read ScreenConfig.screenSize.
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();
    ScreenConfig.initScreenPixels(width, height);
    this.deviceIdPrefs = getSharedPreferences("device_id_info", 0);
    this.userLoginPrefs = getSharedPreferences("user_login_info", 0);
    this.editor = this.userLoginPrefs.edit();
    // initAuth runs last, after socialService and the preferences exist, and must run before
    // qqClick, which uses qqAuth.
    initAuth();
  }

  public String getName()
  {
    return "WelcomeActivity";
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Clears the logo image and button backgrounds so the views no longer reference them once the
    // activity is destroyed.
    this.logoImage.setImageDrawable(null);
    this.qqButton.setBackgroundDrawable(null);
    this.sinaButton.setBackgroundDrawable(null);
  }
}
