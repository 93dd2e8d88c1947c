/*
 * Base for activities backed by an OrmLite database helper: on create and on every resume it fills
 * in the shared screen size and user info when they are still unset, and it reports page start and
 * end to two analytics agents under the name each subclass supplies.
 */
package com.evnelia.huapipi.canves;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends OrmLiteBaseActivity<AppDatabaseHelper> {
	
	/**
	 * Page name for both agents; the TCAgent calls use it with an "h_" prefix, and pause and
	 * resume must send the same name so each start pairs with its end.
	 */
	public abstract String getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initScreenSize();
		loadUserInfo();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		
		MobclickAgent.onPageEnd(this.getName());
		MobclickAgent.onPause(this);
		TCAgent.onPageEnd(this,"h_"+this.getName());
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initScreenSize();
		loadUserInfo();
		
		MobclickAgent.onPageStart(this.getName());
		MobclickAgent.onResume(this);
		TCAgent.onPageStart(this,"h_"+this.getName());
	}

	private void loadUserInfo() {
		if (AppState.userId == 0) {
			UserPrefs.initUserInfo(this);
		}
	}

	/**
	 * Reads the default display's pixel size into ScreenConfig only when no size is stored or its
	 * width is still 0, so later resumes skip the lookup.
	 */
	private void initScreenSize() {
		if ((ScreenConfig.screenSize != null)) {
			if (ScreenConfig.screenSize.width == 0) {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				ScreenConfig.initScreenPixels(metrics.widthPixels,
						metrics.heightPixels);
			}
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			ScreenConfig.initScreenPixels(metrics.widthPixels,
					metrics.heightPixels);
		}
	}
}
