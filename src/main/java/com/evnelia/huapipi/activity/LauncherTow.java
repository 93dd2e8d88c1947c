/*
 * Secondary splash screen that fills the display with an image decoded from a local path passed in
 * the intent, then hands off to LauncherTowNavigateTask after one second. ensureUserInfo repeats
 * the startup routing used by Launcher: with an existing chat login it loads conversations, and
 * otherwise it posts the login-info request to TowEaseMobLoginCallback; either way it opens
 * MainActivity and finishes.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import org.apache.commons.lang3.StringUtils;

public class LauncherTow extends BasePageActivity{
	Intent mainIntent;
	private ImageView imageView;
	private String imageUrl;
	private String sdPath;
	boolean showSplash;
	
	/**
	 * In the logged-out branch MainActivity opens without waiting for the posted request, so the
	 * callback handles the response after this activity has finished.
	 */
	final void ensureUserInfo() {
		
		if (EMChat.getInstance().isLoggedIn()) {
			EMChatManager.getInstance().loadAllConversations();
			mainIntent = new Intent(LauncherTow.this, MainActivity.class);
			startActivity(mainIntent);
			finish();
			return;
			
		} else {
			com.evnelia.huapipi.original.asny.HttpParams params = new com.evnelia.huapipi.original.asny.HttpParams();

			params.put("uid", com.evnelia.huapipi.common.AppState.userId + "");
			params.put("deviceId", com.evnelia.huapipi.common.AppState.deviceId);
			params.put("atoken", com.evnelia.huapipi.common.AppState.userToken);

			com.evnelia.huapipi.common.AppState.uploadQueue.post("http://user.drawing-app.example/easemob/userinfo", params, new TowEaseMobLoginCallback(this));
		}
		mainIntent = new Intent(LauncherTow.this, MainActivity.class);
		startActivity(mainIntent);
		finish();
	}

	@Override
	public String getName() {
		return "LauncherTow";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		imageUrl = getIntent().getStringExtra("url");
		sdPath = getIntent().getStringExtra("l_sd");
		showSplash = getIntent().getBooleanExtra("isSplash", false);
		imageView = (ImageView)findViewById(R.id.splash);
		// The display's full width and height are applied both as layout size and as maximum size,
		// so the image view covers the screen.
		int width =getWindowManager().getDefaultDisplay().getWidth();
		int height =getWindowManager().getDefaultDisplay().getHeight();
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams(); 
		layoutParams.width = width;
		layoutParams.height =height;
		imageView.setLayoutParams(layoutParams);
		imageView.setMaxWidth(width);
		imageView.setMaxHeight(height);
		// With a blank "l_sd" extra no bitmap is decoded and the view keeps whatever its layout
		// gives it.
		if(StringUtils.isNotBlank(sdPath)){
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 1 decodes at full resolution with no downscaling.
			opts.inSampleSize = 1;
			Bitmap bm = BitmapFactory.decodeFile(sdPath,opts);
			imageView.setImageBitmap(bm); 
		}
		// Navigation runs one second later whether or not an image was decoded.
		new Handler().postDelayed(new LauncherTowNavigateTask(this), 1000);
	}

}
