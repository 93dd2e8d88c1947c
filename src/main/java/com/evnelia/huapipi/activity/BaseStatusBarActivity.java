/*
 * Base for activities that tint the status bar and report their lifecycle to analytics and push
 * services. onCreate makes the status bar translucent on KitKat and later, then tints it with a
 * drawable in dark mode. onPause and onResume pair the MobclickAgent and XGPushManager calls, and
 * onResume also resets the ActivityStackManager notifier.
 */
package com.evnelia.huapipi.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.chat.ActivityStackManager;
import com.evnelia.huapipi.util.StatusBarTintHelper;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseStatusBarActivity extends FragmentActivity {

  /**
   * Sets or clears FLAG_TRANSLUCENT_STATUS on a copy of the window attributes, which must be
   * written back with setAttributes before the change takes effect.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void setTranslucentStatus(boolean on) {
    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The flag exists only from API 19, so older devices skip it but still get the tint below.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      setTranslucentStatus(true);
    }
    StatusBarTintHelper tintHelper = new StatusBarTintHelper(this);
    tintHelper.setStatusBarTintEnabled(true);
    tintHelper.setStatusBarTintResource(R.drawable.top_title_bar_blue);
    tintHelper.setStatusBarDarkMode(true, this);
  }


  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    XGPushManager.onActivityStoped(this);
  }

  protected void onResume() {
    super.onResume();
    ActivityStackManager.getInstance().getNotifier().reset();
    MobclickAgent.onResume(this);
    XGPushManager.onActivityStarted(this);
  }
}
