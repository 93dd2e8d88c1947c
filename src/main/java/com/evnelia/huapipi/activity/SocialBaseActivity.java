/*
 * Base for fragment activities that use social sharing. Like BasePageActivity, it makes the status
 * bar translucent and tinted on API 19 and later and ensures the shared screen size and user info
 * on create and resume. Activity results go to the sharing service's single sign-on handler, and
 * pause and resume are reported to the analytics agent.
 */
package com.evnelia.huapipi.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.util.StatusBarTintHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public abstract class SocialBaseActivity extends FragmentActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The service is looked up each time. Only a handler registered for this request code
		// receives the authorization result; other request codes pass through untouched.
		UMSocialService umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		UMSsoHandler sso = umSocialService.getConfig().getSsoHandler(requestCode);
		if (sso != null) {
			sso.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only KitKat (API 19) and later have the translucent status flag, which is why the helper
        // carries @TargetApi(19).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
            setTranslucentStatus(true);  
        }  
        StatusBarTintHelper tintManager = new StatusBarTintHelper(this);  
        tintManager.setStatusBarTintEnabled(true);  
        tintManager.setStatusBarTintResource(R.color.transparent);
        tintManager.setStatusBarDarkMode(true, this);
        initScreenSize();
        ensureUserInfo();
	}
	
	/**
	 * On ORs the translucent-status bit in and off masks it out; all other window flags are left
	 * as they were.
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
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Run again on resume; each check does nothing when its shared value is already set.
		initScreenSize();
		ensureUserInfo();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 用户信息未初始化时手动初始化
	 */
	private void ensureUserInfo() {
		// userId 0 counts as not loaded and triggers UserPrefs.initUserInfo.
		if (AppState.userId == 0) {
			UserPrefs.initUserInfo(this);
		}
	}
	
	/**
	 * A missing screen size, or one whose width is 0, leads to measuring the default display.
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
}
