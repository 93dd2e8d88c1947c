/*
 * Base for plain activities that makes the status bar translucent on API 19 and later and tints it
 * transparent in dark mode. It makes sure the shared screen size and user info exist at creation
 * and again on every resume. Pause and resume also report page end and start to the analytics
 * agents and notify the push manager, all keyed by the subclass's getName().
 */
package com.evnelia.huapipi.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.util.StatusBarTintHelper;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BasePageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older versions skip it;
        // this matches the @TargetApi(19) on the helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
            setTranslucentStatus(true);  
        }  
        StatusBarTintHelper tintManager = new StatusBarTintHelper(this);  
        tintManager.setStatusBarTintEnabled(true);  
        tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
        tintManager.setStatusBarDarkMode(true, this);
        initScreenSize();
        ensureUserInfo();
	}
	
	/**
	 * Sets or clears only the translucent-status bit and writes the parameters back. The OR and
	 * AND-NOT masks leave every other window flag as it was.
	 */
	@TargetApi(19)  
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
    
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getName());
		MobclickAgent.onPause(this);
		// The second agent gets an "h_" prefix, so a subclass named "Album" is reported there as
		// "h_Album" but as "Album" to the first.
		TCAgent.onPageEnd(this, "h_" + getName());
		XGPushManager.onActivityStoped(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both checks run again on resume to cover shared values that are empty by then; each does
		// nothing when its value is already set.
		initScreenSize();
		ensureUserInfo();
		MobclickAgent.onPageStart(getName());
		MobclickAgent.onResume(this);
		TCAgent.onPageStart(this, "h_" + getName());
		XGPushManager.onActivityStarted(this);
	}
	
	/**
	 * 用户信息未初始化时手动初始化
	 */
	private void ensureUserInfo() {
		// A userId of 0 counts as not loaded, so UserPrefs.initUserInfo is asked to load it.
		if (AppState.userId == 0) {
			UserPrefs.initUserInfo(this);
		}
	}
	
	/**
	 * Measures the default display when no screen size exists yet or its width is still 0; both
	 * branches store the measured pixel width and height.
	 */
	private void initScreenSize() {
		if (ScreenConfig.screenSize == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			ScreenConfig.initScreenPixels(dm.widthPixels, dm.heightPixels);
		}else if (ScreenConfig.screenSize.width == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			ScreenConfig.initScreenPixels(dm.widthPixels, dm.heightPixels);
		}
	}
	
	/**
	 * Page name used as the analytics key on pause and resume.
	 */
	public abstract String getName();
}
