/*
 * Runs the help and settings screen. It has a back button, a version-check screen, a feedback
 * screen and links opened in a WebView. Logout is confirmed in a dialog and then clears the stored
 * login. It shares the "user_login_info" preferences with LoginActivity, so clearing them here
 * wipes what LoginActivity stored.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.VersionCheckActivity;
import com.evnelia.huapipi.activitystack.ActivityStack;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.AppUtil;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import com.evnelia.huapipi.dialog.LoginDialog;

public class HelpActivity extends BaseActivity
  implements View.OnClickListener
{
  private LinearLayout backLayout;
  private Button versionButton;
  private Button weiboButton;
  private Button qqGroupButton1;
  private Button qqGroupButton2;
  private Button qqGroupButton3;
  private TextView feedbackText;
  private WebView webView;
  private Button logoutButton;
  SharedPreferences sharedPreferences;

  public void initView()
  {
    this.versionButton = ((Button)findViewById(R.id.version_text));
    this.backLayout = ((LinearLayout)findViewById(R.id.back_layout));
    this.weiboButton = ((Button)findViewById(R.id.weibo_button));
    this.qqGroupButton1 = ((Button)findViewById(R.id.qq_group_button1));
    this.qqGroupButton2 = ((Button)findViewById(R.id.qq_group_button2));
    this.qqGroupButton3 = ((Button)findViewById(R.id.qq_group_button3));
    this.feedbackText = ((TextView)findViewById(R.id.feedback_text));
    this.logoutButton = ((Button)findViewById(R.id.logout_button));
    // The WebView is built in code and never added to this screen's layout; the link buttons below
    // only call loadUrl on it.
    this.webView = new WebView(this);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setBuiltInZoomControls(true);
    this.webView.requestFocus();
    this.webView.setScrollBarStyle(33554432);
    this.webView.setDownloadListener(new HelpDownloadListener(this));
    this.backLayout.setOnClickListener(this);
    this.weiboButton.setOnClickListener(this);
    this.qqGroupButton1.setOnClickListener(this);
    this.qqGroupButton2.setOnClickListener(this);
    this.qqGroupButton3.setOnClickListener(this);
    this.feedbackText.setOnClickListener(this);
    this.logoutButton.setOnClickListener(this);
    this.versionButton.setOnClickListener(this);
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    default:
      break;
    case R.id.back_layout:
      finish();
      break;
    case R.id.version_text:
      Intent intent = new Intent();
      intent.setClass(getApplication(), VersionCheckActivity.class);
      startActivity(intent);
      break;
    case R.id.weibo_button:
      this.webView.loadUrl("http://social.example/u/1000000001");
      break;
    case R.id.qq_group_button1:
      this.webView.loadUrl("http://group.example/?_wv=1027&k=group1");
      break;
    case R.id.qq_group_button2:
      this.webView.loadUrl("http://group.example/?_wv=1027&k=group2");
      break;
    case R.id.qq_group_button3:
      this.webView.loadUrl("http://group.example/?_wv=1027&k=group3");
      break;
    case R.id.feedback_text:
      // Records an analytics event, adds a flag to this activity's own launch Intent, then opens
      // the feedback screen.
      MobclickAgent.onEvent(this, "SetActivity_feedback");
      getIntent().addFlags(268435456);
      FeedbackAgent agent = new FeedbackAgent(this);
      agent.startFeedbackActivity();
      break;
    case R.id.logout_button:
      // The logout work runs only when the dialog's doQueDing callback fires; showing the dialog
      // changes nothing by itself.
      new LoginDialog(this, R.style.dialog)
      {
        @Override
        public void doQueDing(){
        	dismiss();
            // commit() writes the cleared preferences synchronously before the in-memory user id
            // and token are reset.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();
            AppUtil.setVersion(HelpActivity.this, 0L);
            AppState.userId = 0;
            AppState.userToken = "";
            // Push is unregistered before the tags are swapped and registered again, so the device
            // is re-registered with the logged-out tag set.
            XGPushManager.unregisterPush(HelpActivity.this);
            XGPushManager.deleteTag(HelpActivity.this, "LOGGED_IN");
            XGPushManager.setTag(HelpActivity.this, "NOT_LOGGED_IN");
            XGPushManager.registerPush(HelpActivity.this);
            Intent intent = new Intent();
            // LoginActivity starts before ActivityStack.getInstance().exit() runs, so the login
            // screen is launched before the stacked activities are closed.
            intent.setClass(HelpActivity.this, LoginActivity.class);
            startActivity(intent);
            ActivityStack.getInstance().exit();
        }
      }
      .show();
      
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_view);
    // The sharedPreferences field must be set before any logout, since doQueDing clears it.
    sharedPreferences = getSharedPreferences("user_login_info", 0);
    initView();
  }

  public String getName()
  {
    return "HelpActivity";
  }
}
